/*
 * Carries one ad request's parameters: position, request code, size, place, timeouts and a height
 * percentage. One constructor covers requests with timeouts and a height share, and the other
 * covers requests with a width. Fields a constructor skips keep 0, 0.0 or null. heightPercent and
 * both timeouts have no setters, so they are fixed once the object is built.
 */
package com.vallaria.ad.bean;

/**
 * Parameters of one ad request to AdFactoryManager.
 */
public class RequestAdInfo {
    private int position;
    private int requestCode;
    private int width;
    private int height;
    private int requestPlace;
    private String noticeType;
    private String dialogAction;
    private double heightPercent;
    private long timeOutMillis;
    private int sdkTimeOutMillis;

    public RequestAdInfo() {
    }

    /**
     * Leaves width and height at 0, and leaves both string fields null.
     */
    public RequestAdInfo(int position, int requestCode, double heightPercent, long timeOutMillis, int sdkTimeOutMillis, int requestPlace) {
        this.position = position;
        this.requestCode = requestCode;
        this.heightPercent = heightPercent;
        this.timeOutMillis = timeOutMillis;
        this.sdkTimeOutMillis = sdkTimeOutMillis;
        this.requestPlace = requestPlace;
    }

    /**
     * Leaves height, heightPercent and both timeouts at 0, so a caller reading them gets zero
     * rather than any default.
     */
    public RequestAdInfo(int position, int requestCode, int width, int requestPlace) {
        this.position = position;
        this.requestCode = requestCode;
        this.width = width;
        this.requestPlace = requestPlace;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRequestPlace() {
        return requestPlace;
    }

    public void setRequestPlace(int requestPlace) {
        this.requestPlace = requestPlace;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getDialogAction() {
        return dialogAction;
    }

    public double getHeightPercent() {
        return heightPercent;
    }

    public long getTimeOutMillis() {
        return timeOutMillis;
    }

    public int getSdkTimeOutMillis() {
        return sdkTimeOutMillis;
    }
}
