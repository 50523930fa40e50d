/*
 * Holds one tip key's shown count and the epoch-second time its limit was hit, stored as JSON by
 * TipsLimiter.
 */
package com.peltenia.video.notification.bean;

/**
 * Tips数据缺省类
 */
public class ClickRecord {
    //点击次数
    public int clickCount;
    //最新点击时间
    public long lastClickTime;

    public ClickRecord() {

    }

    public ClickRecord(String key, int clickCount, long lastClickTime) {
        this.clickCount = clickCount;
        this.lastClickTime = lastClickTime;
    }

}
