package com.vallaria.ad.utils;

/**
 * Envelope of the anti-fraud server's replies.
 */
public class StatusBean {
    private String resp_status;

    public String getResp_status() {
        return resp_status;
    }
}
