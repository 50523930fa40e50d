/*
 * Reads debug switches from DebugFlags: system-property lookups with a default, and the debug-mode
 * flag.
 */
package com.vallaria.yoyoplat.util;

import android.text.TextUtils;

import com.peltenia.video.ads.DebugFlags;

public class DebugHelper {

    /**
     * getProperty and getSystemProperty make the same call, as do isDebugMode and isDebug.
     */
    public static String getProperty(String key, String defaultValue) {
        return DebugFlags.getSystemProperty(key, defaultValue);
    }

    public static String getSystemProperty(String key, String defaultValue) {
        return DebugFlags.getSystemProperty(key, defaultValue);
    }

    public static boolean isDebugMode() {
        return DebugFlags.isDebugMode();
    }

    /**
     * Debug switch handed to the ad SDKs.
     */
    public static boolean isDebug() {
        return DebugFlags.isDebugMode();
    }

    /**
     * Only "1" turns the anti-fraud checks off.
     */
    public static boolean isIgnoreAntiFraud() {
        // Falls back to "0" when the property is unset, and TextUtils.equals tolerates null, so an
        // unset property or a value such as "true" leaves the checks on.
        return TextUtils.equals("1", getProperty("debug.open.ignore.antifraud", "0"));
    }
}
