/*
 * Holds one ad entry: its ad id and place id, the source that serves it, the position config it
 * belongs to, a weight and a start and end window. There is an empty constructor and a full one
 * that sets every field except sort. All fields have getters and setters, and toString prints them
 * all, sort included.
 */
package com.vallaria.ad.bean;

/**
 * One ad of one position: which source serves it under which place id, with its weight and its
 * date window (yyyyMMdd). A row of the AD_CONFIG_LIST_BEAN table.
 */
public class AdConfigListBean {
    /**
     * Boxed, so id can be null, unlike the int fields, which default to 0 when unset.
     */
    private Long id;
    private Long adId;
    private String adPlaceId;
    private int adPositionConfigId;
    private int adSourceId;
    private int positionType;
    private int weight;
    /**
     * As yyyyMMdd ints, the window compares numerically, and a later day is always the larger
     * number.
     */
    private int startTime;
    private int endTime;
    /**
     * Order of a drawn source in a request; not stored.
     */
    private transient int sort;

    public AdConfigListBean() {
    }

    /**
     * Sets every stored field; sort stays 0 until setSort is called.
     */
    public AdConfigListBean(Long id, Long adId, String adPlaceId, int adPositionConfigId, int adSourceId,
                            int positionType, int weight, int startTime, int endTime) {
        this.id = id;
        this.adId = adId;
        this.adPlaceId = adPlaceId;
        this.adPositionConfigId = adPositionConfigId;
        this.adSourceId = adSourceId;
        this.positionType = positionType;
        this.weight = weight;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public int getAdPositionConfigId() {
        return adPositionConfigId;
    }

    public void setAdPositionConfigId(int adPositionConfigId) {
        this.adPositionConfigId = adPositionConfigId;
    }

    public int getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(int adSourceId) {
        this.adSourceId = adSourceId;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Prints sort as well, so a row made only through the full constructor shows sort=0.
        return "AdConfigListBean{id=" + id + ", adId=" + adId + ", adPlaceId='" + adPlaceId
                + "', adPositionConfigId=" + adPositionConfigId + ", adSourceId=" + adSourceId
                + ", positionType=" + positionType + ", weight=" + weight + ", startTime=" + startTime
                + ", endTime=" + endTime + ", sort=" + sort + "}";
    }
}
