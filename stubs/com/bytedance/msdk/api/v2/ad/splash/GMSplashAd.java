// Stand-in for the GroMore mediation SDK (not served): a splash for any ad unit; its view reports its showing and taps,
// and its end after its countdown. Shown with no container, the show fails.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.sdk.openadsdk.StandInAds;

import java.util.Collections;
import java.util.List;

/**
 * This stub's load always succeeds on the main thread and ignores the slot, whereas the real
 * GroMore SDK requests an ad over the network and can call onSplashAdLoadFail or onAdLoadTimeout.
 */
public class GMSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private GMAdEcpmInfo ecpm;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        StandInAds.post(() -> {
            ecpm = GMAdEcpmInfo.standIn(adUnitId);
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        if (container == null) {
            StandInAds.post(() -> {
                if (listener != null) listener.onAdShowFail(new AdError(4011, "no container"));
            });
            return;
        }
        // No skip control is drawn, so onAdSkip never fires here; the real splash offers a skip
        // button.
        View view = StandInAds.adView(activity, adUnitId, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onAdShow();
            StandInAds.post(() -> {
                if (listener != null) listener.onAdDismiss();
            }, StandInAds.SPLASH_MILLIS);
        });
        container.removeAllViews();
        container.addView(view);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public List<GMAdEcpmInfo> getAdLoadInfoList() {
        return ecpm == null ? Collections.emptyList() : Collections.singletonList(ecpm);
    }

    public String getAdNetworkPlatformId() {
        return ecpm == null ? null : ecpm.getAdNetworkPlatformName();
    }

    public String getAdNetworkRitId() {
        return ecpm == null ? null : ecpm.getAdNetworkRitId();
    }

    public String getPreEcpm() {
        return ecpm == null ? null : ecpm.getPreEcpm();
    }
}
