/*
 * Response of AntifraudApi.event: the BaseBean status fields plus resp_data parsed into
 * SmResultBean.
 */
package com.peltenia.video.utils.antifraud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmResultResp extends BaseBean implements Serializable{
    @SerializedName("resp_data")
    private SmResultBean smResultBean;

    public SmResultBean getData() {
        return smResultBean;
    }
}
