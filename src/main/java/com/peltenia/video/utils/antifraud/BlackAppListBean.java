/*
 * Blacklist payload holding a server time and list entries of unspecified type, which
 * BlackListUtils stores as JSON and reads back.
 */
package com.peltenia.video.utils.antifraud;

import java.io.Serializable;
import java.util.List;

public class BlackAppListBean implements Serializable {
    private long systemTime;
    private List<Object> appBlacklist;

    public List<Object> getAppBlacklist() {
        return appBlacklist;
    }

    @Override
    public String toString() {
        return "timeStamp = " + systemTime + ", appBlacklist = " + appBlacklist;
    }
}
