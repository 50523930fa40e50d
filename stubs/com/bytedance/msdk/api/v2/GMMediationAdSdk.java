// Stand-in for the GroMore mediation SDK (not served): nothing to start, and a device id kept for the install.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GMMediationAdSdk {

    /** The stand-in serves no network, so there is nothing to set up. */
    public static void initialize(Context context, GMAdConfig config) {
    }

    /** This install's device id: made once, then read back. */
    public static String getZbh(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("gromore_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
