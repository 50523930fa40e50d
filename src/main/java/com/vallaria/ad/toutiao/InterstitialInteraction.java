/*
 * Relays events of the express interstitial rendered by InterstitialCallback to
 * provider.interactionListener and to the ToutiaoAd wrapper in provider.interstitialAd. A
 * successful render is what makes the ad ready: onRenderSuccess sends adReady with the wrapper,
 * and the rendered view is not attached anywhere here. A render failure goes to the listener's
 * adFail and the wrapper's notifyAdFail with the message alone. No status code is reported for any
 * event.
 */
package com.vallaria.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class InterstitialInteraction implements TTNativeExpressAd.AdInteractionListener {
    final InterstitialCallback outer;

    InterstitialInteraction(InterstitialCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (outer.provider.interactionListener != null) {
            outer.provider.interactionListener.adClick(outer.info, outer.requestCode);
        }
        if (outer.provider.interstitialAd != null) {
            outer.provider.interstitialAd.notifyAdClick(outer.info, outer.requestCode, outer.callbackId, view);
        }

    }

    @Override
    public void onAdShow(View view, int type) {
        // Show notifies the wrapper first; click, render failure and dismiss call the listener
        // first.
        if (outer.provider.interstitialAd != null) {
            outer.provider.interstitialAd.notifyAdShow(outer.info, outer.requestCode, outer.callbackId);
        }

        if (outer.provider.interactionListener != null) {
            outer.provider.interactionListener.adShow(outer.info, outer.requestCode);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (outer.provider.interactionListener != null) {
            outer.provider.interactionListener.adFail(outer.info, outer.requestCode, msg);
        }
        if (outer.provider.interstitialAd != null) {
            outer.provider.interstitialAd.notifyAdFail(outer.info, outer.requestCode, outer.callbackId, msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (outer.provider.interactionListener != null) {
            // The wrapper is read from the provider now, so the listener gets whichever
            // interstitial was stored last, including one from getInteraction2.
            outer.provider.interactionListener.adReady(outer.info, outer.requestCode, outer.provider.interstitialAd);
        }
    }

    @Override
    public void onAdDismiss() {
        if (outer.provider.interactionListener != null) {
            outer.provider.interactionListener.adDismissed(outer.info, outer.requestCode);
        }
        if (outer.provider.interstitialAd != null) {
            outer.provider.interstitialAd.notifyAdDismissed(outer.info, outer.requestCode, outer.callbackId);
        }
    }

}
