/*
 * Models the ad config envelope: a status, an info string and a Data body. That body holds a
 * change flag, media settings, per-source app ids, per-position ad entries and weight windows.
 * Every field is private with a getter only, so nothing in these types changes a value once it is
 * filled.
 */
package com.vallaria.ad.bean;

import java.util.List;

/**
 * Response of router/qryAdConfigShowList, and the form of the local yoyo_ad_config.json.
 */
public class AdConfig {
    private String resp_status;
    private String resp_info;
    private Data resp_data;

    public String getResp_status() {
        return resp_status;
    }

    public String getResp_info() {
        return resp_info;
    }

    public Data getResp_data() {
        return resp_data;
    }

    public static class Data {
        /**
         * As a primitive, it reads false whenever it is never set.
         */
        private boolean hasChange;
        private Media media;
        private List<AdSourceConfigListBean> adSourceConfigList;
        private List<AdConfigListBean> adConfigList;
        /**
         * Despite its name, each entry is a weight record that holds an ad id, a weight and a date
         * window.
         */
        private List<AdWeightBean> adVersionList;

        public boolean isHasChange() {
            return hasChange;
        }

        public Media getMedia() {
            return media;
        }

        public List<AdSourceConfigListBean> getAdSourceConfigList() {
            return adSourceConfigList;
        }

        public List<AdConfigListBean> getAdConfigList() {
            return adConfigList;
        }

        public List<AdWeightBean> getAdVersionList() {
            return adVersionList;
        }
    }

    public static class Media {
        /**
         * Boxed types let each value stay null when it is absent; unboxing a null one into a
         * primitive throws a NullPointerException.
         */
        private Long lastConfigTime;
        private Integer mediaId;
        private Integer overtime;
        private Integer probability;

        public Long getLastConfigTime() {
            return lastConfigTime;
        }

        public Integer getMediaId() {
            return mediaId;
        }

        public Integer getOvertime() {
            return overtime;
        }

        public Integer getProbability() {
            return probability;
        }
    }
}
