// Stand-in for the Pangle content (DP) SDK (not served): starts from its settings file in assets and reports back on the main thread.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class DPSdk {
    private static boolean initSuccess;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** Succeeds when the settings file can be read from assets. */
    public static void init(Context context, String settingAssetName, DPSdkConfig config) {
        boolean ok;
        try (InputStream in = context.getAssets().open(settingAssetName)) {
            ok = true;
        } catch (IOException e) {
            ok = false;
        }
        initSuccess = ok;
        boolean result = ok;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.initListener != null) {
                config.initListener.onInitComplete(result);
            }
        });
    }
}
