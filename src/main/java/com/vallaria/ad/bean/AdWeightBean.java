package com.vallaria.ad.bean;

/**
 * Weight and date window (yyyyMMdd) of one ad, from the config response.
 */
public class AdWeightBean {
    private Long id;
    private Long adId;
    private int weight;
    private int startTime;
    private int endTime;

    public Long getId() {
        return id;
    }

    public Long getAdId() {
        return adId;
    }

    public int getWeight() {
        return weight;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
