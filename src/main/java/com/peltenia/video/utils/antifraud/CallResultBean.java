/*
 * Data of the call endpoint: getRiskLevel returns level, and getTimestamp returns the server time.
 */
package com.peltenia.video.utils.antifraud;

import java.io.Serializable;

public class CallResultBean implements Serializable{

    private int level;
    private long systemTime;

    public int getRiskLevel() {
        return level;
    }

    public long getTimestamp() {
        return systemTime;
    }
}
