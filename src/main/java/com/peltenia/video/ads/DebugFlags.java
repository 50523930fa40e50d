/*
 * Reads debug switches from Android system properties, each on only when its property equals "1".
 * isIgnoreAdb, isLogEnabled and isWhiteList cache their first result in a static Boolean for the
 * life of the process. isDebugMode reads through DebugHelper on every call.
 */
package com.peltenia.video.ads;

import android.text.TextUtils;

import com.vallaria.yoyoplat.util.DebugHelper;

public class DebugFlags {

    /**
     * A null field means the property has not been read yet. After the first read, later property
     * changes are not seen.
     */
    private static Boolean cachedLogEnabled;
    private static Boolean cachedIgnoreAdb;
    private static Boolean cachedWhiteList;

    /**
     * Reads an Android system property through reflection on android.os.SystemProperties. Any
     * failure returns the default value.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // get is static, so the object passed to invoke is ignored. A missing class or method
            // falls to the default.
            return (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, key, defaultValue);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public static boolean isDebugMode() {
        // Not cached, so a changed property takes effect on the next call.
        String prop = DebugHelper.getProperty("debug.systanti.debug.mode", "0");
        return TextUtils.equals("1", prop);
    }

    public static boolean isIgnoreAdb() {
        Boolean result = cachedIgnoreAdb;
        if (result != null) {
            return result;
        }
        String prop = getSystemProperty("debug.open.ignore.adb", "0");
        cachedIgnoreAdb = TextUtils.equals("1", prop);
        return cachedIgnoreAdb;
    }

    public static boolean isLogEnabled() {
        Boolean result = cachedLogEnabled;
        if (result != null) {
            return result;
        }
        String prop = getSystemProperty("debug.uu.log.enabled", "0");
        cachedLogEnabled = TextUtils.equals("1", prop);
        return cachedLogEnabled;
    }

    public static boolean isWhiteList() {
        Boolean result = cachedWhiteList;
        if (result != null) {
            return result;
        }
        String prop = getSystemProperty("debug.open.is_white_list", "0");
        cachedWhiteList = TextUtils.equals("1", prop);
        return cachedWhiteList;
    }
}
