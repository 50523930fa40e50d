/*
 * Data of the event endpoint: device id, event id, a cache flag, server time, a risk level as a
 * string, and a type. getTimestamp returns systemTime.
 */
package com.peltenia.video.utils.antifraud;

import java.io.Serializable;

public class SmResultBean implements Serializable{

    private String deviceId;
    private String eventId;
    private boolean cacheData;
    private long systemTime;
    private String riskLevel;
    private String type;

    public String getDeviceId() {
        return deviceId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public String getType() {
        return type;
    }

    public boolean isCacheData() {
        return cacheData;
    }

    public long getTimestamp() {
        return systemTime;
    }
}
