// Stand-in for the Vivo ad SDK (not served): loads one express ad for any position and hands it to both ready
// callbacks (as a view and as an ad with texts).
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                VivoAdError error = new VivoAdError(1, "no position id");
                listener.onAdFailed(error, null);
                listener.onAdFailed(error);
                return;
            }
            UnifiedVivoNativeExpressAdExt ad = new UnifiedVivoNativeExpressAdExt(activity, params, listener);
            listener.onAdReady((VivoNativeExpressView) ad);
            listener.onAdReady(ad);
        });
    }
}
