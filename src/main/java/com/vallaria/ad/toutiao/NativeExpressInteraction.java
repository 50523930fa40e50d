/*
 * Forwards events of one express ad created by NativeExpressCallback, using that ad's own SdkInfo
 * but the batch's request code, callback id and position. Click and show each report a status code
 * (5 and 3) before any listener runs. A render failure only reports status 4 and calls no
 * listener, and a render success does nothing here.
 */
package com.vallaria.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vallaria.ad.bean.SdkInfo;

/**
 * Events for one express ad from NativeExpressCallback. Clicks and shows reach both adView
 * and the ad's wrapper.
 */
class NativeExpressInteraction implements TTNativeExpressAd.ExpressAdInteractionListener {
    final NativeExpressCallback outer;
    final SdkInfo info;
    /**
     * The wrapper passed to adView's list; notifying it lets code that holds a single ad hear its
     * own clicks and shows.
     */
    final ToutiaoAd toutiaoAd;

    NativeExpressInteraction(NativeExpressCallback outer, SdkInfo sdkInfo, ToutiaoAd toutiaoAd) {
        this.outer = outer;
        info = sdkInfo;
        this.toutiaoAd = toutiaoAd;
    }

    @Override
    public void onAdClicked(View view, int type) {
        outer.provider.reportStatus(outer.position, 5);
        if (outer.provider.adView != null) {
            outer.provider.adView.onAdClick(info, outer.requestCode, outer.callbackId, view);
        }
        if (toutiaoAd != null) {
            toutiaoAd.notifyAdClick(info, outer.requestCode, outer.callbackId, view);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        outer.provider.reportStatus(outer.position, 3);
        if (outer.provider.adView != null) {
            outer.provider.adView.adShow(info, outer.requestCode, outer.callbackId);
        }
        if (toutiaoAd != null) {
            toutiaoAd.notifyAdShow(info, outer.requestCode, outer.callbackId);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        outer.provider.reportStatus(outer.position, 4);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

    }
}
