// Stand-in for the GroMore mediation SDK (not served): a full-screen interstitial for any ad unit, or through the custom
// full-video or interstitial adapter its ad unit names; the stand-in's own plays through at once when shown.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.sdk.openadsdk.StandInAds;

import java.util.List;

public class GMInterstitialFullAd {
    private final Activity activity;
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;
    private GMCustomBaseAdapter.Host host;
    private GMCustomBaseAdapter custom;
    private GMAdEcpmInfo ecpm;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        host = new GMCustomBaseAdapter.Host() {
            @Override
            public void loaded(List<GMCustomNativeAd> ads, GMAdEcpmInfo info) {
                ecpm = info;
                ready = true;
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            }

            @Override
            public void loadFailed(AdError error) {
                callback.onInterstitialFullLoadFail(error);
            }

            @Override
            public void shown() {
                if (listener != null) listener.onInterstitialFullShow();
            }

            @Override
            public void clicked() {
                if (listener != null) listener.onInterstitialFullClick();
            }

            @Override
            public void completed() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void closed() {
                if (listener != null) listener.onInterstitialFullClosed();
            }
        };
        custom = GMCustomBaseAdapter.load(activity, adUnitId, slot, host);
    }

    /** Loaded and not yet shown or destroyed. */
    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /** A custom network shows its own ad; the stand-in's is shown, played to the end, closed. */
    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        if (custom != null) {
            custom.showAd(activity);
            return;
        }
        StandInAds.post(() -> {
            host.shown();
            host.completed();
            host.closed();
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
