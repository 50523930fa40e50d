package com.peltenia.video.utils.antifraud;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper returned by postBlackAppList. fetchBlackList logs getStatus and stores getData.
 */
public class ApiResult<T> {
    @SerializedName("resp_status")
    private String status;
    @SerializedName("resp_data")
    private T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
