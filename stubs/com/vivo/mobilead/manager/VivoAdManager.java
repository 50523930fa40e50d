// Stand-in for the Vivo ad SDK (not served): init succeeds for any media id (there is no ad service to start).
package com.vivo.mobilead.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, VAdConfig config, VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.getMediaId())) {
                callback.failed(new VivoAdError(1, "no media id"));
            } else {
                callback.suceess();
            }
        });
    }
}
