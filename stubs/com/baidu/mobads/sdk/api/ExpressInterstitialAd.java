// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/** An interstitial: ready once loaded; showing it exposes it and closes it, once. */
public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public String getECPMLevel() {
        return StandIn.ECPM_LEVEL;
    }

    public void load() {
        StandIn.post(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        StandIn.post(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
    }
}
