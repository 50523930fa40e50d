/*
 * Response of AntifraudApi.call: the BaseBean status fields plus resp_data, which Gson parses into
 * CallResultBean.
 */
package com.peltenia.video.utils.antifraud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallResultResp extends BaseBean implements Serializable{
    @SerializedName("resp_data")
    private CallResultBean callResultBean;

    public CallResultBean getData() {
        return callResultBean;
    }
}
