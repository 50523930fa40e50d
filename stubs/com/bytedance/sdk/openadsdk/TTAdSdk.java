// Stand-in for the Pangle ad SDK (not served): starts at once for any app id and reports back on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** An empty app id fails; any other starts the SDK. */
    public static void init(Context context, String appId, InitCallback callback) {
        boolean ok = !TextUtils.isEmpty(appId);
        StandInAds.post(() -> {
            initSuccess = ok;
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.success();
            } else {
                callback.fail(4000, "app id is empty");
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
