/*
 * Gathers device identifiers and phone-state flags, mostly by handing off to the app's own
 * DeviceIdUtil and to PhoneStateUtil. getDeviceId picks an id and stores it under "device_id" in
 * the private "yoyo_device" preferences. getCachedDeviceId reads that entry back, so it returns an
 * empty string until getDeviceId has run at least once.
 */
package com.vallaria.yoyoplat.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Device ids for the ad and anti-fraud requests; IMEI and Android id come from the app's
 * DeviceIdUtil.
 */
public class DeviceIdUtil {
    private static final String PREFS = "yoyo_device";

    public static String getImei(Context context) {
        return com.peltenia.video.app.util.DeviceIdUtil.INSTANCE.getImei(context);
    }

    public static String getAndroidId(Context context) {
        return com.peltenia.video.app.util.DeviceIdUtil.INSTANCE.getAndroidId(context);
    }

    /**
     * The valid IMEI, else the Android id; kept for getCachedDeviceId.
     */
    public static String getDeviceId(Context context) {
        String id = com.peltenia.video.app.util.DeviceIdUtil.INSTANCE.getValidImei(context);
        // When no valid IMEI comes back (null or empty), the Android id is used instead.
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId(context);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("device_id", id).apply();
        return id;
    }

    public static String getCachedDeviceId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("device_id", "");
    }

    public static String getUserAgent(Context context) {
        // Reads the JVM's http.agent property, or an empty string when it is unset; the context is
        // not used.
        return System.getProperty("http.agent", "");
    }

    public static boolean hasSimCard(Context context) {
        return PhoneStateUtil.hasSimCard(context);
    }

    public static boolean isAdbEnabled(Context context) {
        return PhoneStateUtil.isAdbEnabled(context);
    }
}
