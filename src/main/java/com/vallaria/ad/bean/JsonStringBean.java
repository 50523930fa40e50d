package com.vallaria.ad.bean;

/**
 * Response of the ad server's upload and count calls.
 */
public class JsonStringBean {
    private String resp_status;
    private String resp_info;
    private Object resp_data;

    public String getResp_status() {
        return resp_status;
    }

    public String getResp_info() {
        return resp_info;
    }

    public Object getResp_data() {
        return resp_data;
    }
}
