// Stand-in for Umeng's common SDK (an analytics service that phones home): init only logs its app key
// and channel when logging is on; nothing is gathered or sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        log("preInit appkey=" + appKey + " channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        log("init appkey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i("UMLog", message);
        }
    }
}
