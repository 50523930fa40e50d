/*
 * Pairs an ad source id with that source's app id string, plus a boxed row id that may be null. It
 * can be made empty or with all three fields.
 */
package com.vallaria.ad.bean;

/**
 * The app id of one ad source (SDK). A row of the AD_SOURCE_CONFIG_LIST_BEAN table.
 */
public class AdSourceConfigListBean {
    private Long id;
    private int adSourceId;
    private String appId;

    public AdSourceConfigListBean() {
    }

    /**
     * Sets all three fields; id may be null, while adSourceId, being an int, always has a value.
     */
    public AdSourceConfigListBean(Long id, int adSourceId, String appId) {
        this.id = id;
        this.adSourceId = adSourceId;
        this.appId = appId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(int adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
