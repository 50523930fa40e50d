/*
 * Reports two device-state flags read from system services.
 */
package com.vallaria.yoyoplat.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneStateUtil {

    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = manager == null ? TelephonyManager.SIM_STATE_UNKNOWN : manager.getSimState();
        // A missing telephony service counts as an unknown state. Both absent and unknown give
        // false, and any other SIM state gives true.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean isAdbEnabled(Context context) {
        // ADB_ENABLED defaults to 0 when the setting is missing, which gives false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }
}
