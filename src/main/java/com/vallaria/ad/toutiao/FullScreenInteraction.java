/*
 * Relays show, click and close events of the full-screen video to provider.interactionListener and
 * to the ToutiaoAd wrapper in provider.interstitialAd; completion and skip are only logged. Both
 * targets are read from the provider when each event arrives, so if a later interstitial request
 * has replaced interstitialAd, events go to the newer wrapper. No status code is reported for any
 * of these events.
 */
package com.vallaria.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vallaria.yoyoplat.util.LogUtil;

class FullScreenInteraction implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    final FullScreenCallback outer;

    FullScreenInteraction(FullScreenCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShow() {

        LogUtil.logWithTag(ToutiaoAdProvider.TAG, "Callback --> onAdShow");
        // On show the wrapper is told before the listener; click and close call the listener
        // first.
        if (outer.provider.interstitialAd != null) {
            outer.provider.interstitialAd.notifyAdShow(outer.info, outer.requestCode, outer.callbackId);
        }

        if (outer.provider.interactionListener != null) {
            outer.provider.interactionListener.adShow(outer.info, outer.requestCode);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtil.logWithTag(ToutiaoAdProvider.TAG, "Callback --> onAdVideoBarClick");
        if (outer.provider.interactionListener != null) {
            outer.provider.interactionListener.adClick(outer.info, outer.requestCode);
        }
        if (outer.provider.interstitialAd != null) {
            // This callback supplies no view, so the click reaches the wrapper with null.
            outer.provider.interstitialAd.notifyAdClick(outer.info, outer.requestCode, outer.callbackId, null);
        }
    }

    @Override
    public void onAdClose() {
        //广告关闭
        LogUtil.logWithTag(ToutiaoAdProvider.TAG, "Callback --> onAdClose");
        if (outer.provider.interactionListener != null) {
            outer.provider.interactionListener.adDismissed(outer.info, outer.requestCode);
        }
        if (outer.provider.interstitialAd != null) {
            outer.provider.interstitialAd.notifyAdDismissed(outer.info, outer.requestCode, outer.callbackId);
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtil.logNotice(ToutiaoAdProvider.TAG, "Callback --> FullVideoAd complete");
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.logNotice(ToutiaoAdProvider.TAG, "Callback --> FullVideoAd skipped");
    }
}
