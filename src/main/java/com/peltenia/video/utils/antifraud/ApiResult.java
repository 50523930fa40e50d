package com.peltenia.video.utils.antifraud;

/**
 * Wrapper returned by postBlackAppList. fetchBlackList reads only getStatus, for its log.
 */
public class ApiResult<T> {

    public String getStatus() {
        throw null;
    }
}
