package com.vallaria.yoyoplat.util;

/**
 * Days since a time, such as the install time.
 */
public class ActiveDaysUtil {

    public static long getActiveDays(long since) {
        return (System.currentTimeMillis() - since) / 86400000L;
    }
}
