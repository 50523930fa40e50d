// Stand-in for the GroMore mediation SDK (not served): a loaded native ad, either a placeholder template view of the
// stand-in's own (render reports its showing, a tap on it a click) or a custom network's ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.sdk.openadsdk.StandInAds;

import java.util.List;

public class GMNativeAd {
    private final GMCustomNativeAd custom;
    private final GMAdEcpmInfo ecpm;
    private View view;
    private GMNativeAdListener listener;
    private boolean shown;

    GMNativeAd(Context context, String adUnitId, GMAdEcpmInfo ecpm) {
        this.custom = null;
        this.ecpm = ecpm;
        view = StandInAds.adView(context, adUnitId, () -> {
            if (listener != null) listener.onAdClick();
        }, null);
    }

    GMNativeAd(GMCustomNativeAd custom, GMAdEcpmInfo ecpm) {
        this.custom = custom;
        this.ecpm = ecpm;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
        if (custom != null) custom.setNativeAdListener(listener);
    }

    /** The stand-in's own ads show no dislike dialog. */
    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        if (custom != null) custom.setDislikeCallback(callback);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    /** The app renders the ad as it exposes it: the stand-in's own ad reports its showing then, once. */
    public void render() {
        if (custom != null) {
            custom.render();
        } else if (!shown) {
            shown = true;
            StandInAds.post(() -> {
                if (listener != null) listener.onAdShow();
            });
        }
    }

    public View getExpressView() {
        return custom != null ? custom.getExpressView() : view;
    }

    public boolean isExpressAd() {
        return getExpressView() != null;
    }

    /** No ad here offers an app download. */
    public int getInteractionType() {
        return 0;
    }

    /** No image mode: the ad's images, if any, are in its view or its image list. */
    public int getAdImageMode() {
        return -1;
    }

    public String getTitle() {
        return custom != null ? custom.getTitle() : null;
    }

    public String getDescription() {
        return custom != null ? custom.getDescription() : null;
    }

    public String getSource() {
        return custom != null ? custom.getSource() : null;
    }

    public String getIconUrl() {
        return custom != null ? custom.getIconUrl() : null;
    }

    public String getImageUrl() {
        return custom != null ? custom.getImageUrl() : null;
    }

    public List<String> getImageList() {
        return custom != null ? custom.getImageList() : null;
    }

    public void destroy() {
        setNativeAdListener(null);
    }
}
