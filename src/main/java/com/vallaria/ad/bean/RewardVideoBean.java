package com.vallaria.ad.bean;

/**
 * A reward granted by a reward video.
 */
public class RewardVideoBean {
    private boolean verify;
    private int amount;
    private String name;

    public RewardVideoBean(boolean verify, int amount, String name) {
        this.verify = verify;
        this.amount = amount;
        this.name = name;
    }
}
