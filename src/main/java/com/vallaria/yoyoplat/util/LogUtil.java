/*
 * Wraps android.util.Log at debug, verbose, info, warn and error levels. Each message passes
 * through String.valueOf first, so a null message is logged as the text "null". The aliases all
 * end in d, i, e or a direct Log.w call: debug, log and logWithTag log at debug level, info and
 * logNotice at info level, and logError at error level.
 */
package com.vallaria.yoyoplat.util;

import android.util.Log;

/**
 * Logging of the ad library under its own tags; the one-argument forms use the tag "LogUtil".
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void logNotice(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}
