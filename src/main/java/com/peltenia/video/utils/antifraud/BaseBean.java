/*
 * Shared response status fields; getCode returns resp_status, which the response subclasses
 * inherit.
 */
package com.peltenia.video.utils.antifraud;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private String resp_info;
    private String errorCode;
    private String resp_status;

    public String getCode() {
        return resp_status;
    }
}
