/*
 * Handles the express interstitial load started by getInteraction. For a non-empty list the first
 * ad is wrapped in a ToutiaoAd kept as provider.interstitialAd, given an InterstitialInteraction
 * and rendered. The listener's adReady comes later, from InterstitialInteraction.onRenderSuccess,
 * not from here. Errors and empty results report status 4 and call interactionListener.adFail with
 * the message alone.
 */
package com.vallaria.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

class InterstitialCallback implements TTAdNative.NativeExpressAdListener {
    final ToutiaoAdProvider provider;
    final int position;
    final SdkInfo info;
    final int requestCode;
    final String codeId;
    final long callbackId;

    InterstitialCallback(ToutiaoAdProvider provider, int position, SdkInfo info, int requestCode, String codeId, long id) {
        this.provider = provider;
        this.position = position;
        this.info = info;
        this.requestCode = requestCode;
        this.codeId = codeId;
        callbackId = id;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.log("onError " + message);

        provider.reportStatus(position, 4);
        info.setRequestEndTime(System.currentTimeMillis());
        if (provider.interactionListener != null) {
            provider.interactionListener.adFail(info, requestCode, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // The end time is set before the empty check. An empty or null list is reported as a
        // failure, as onError does.
        info.setRequestEndTime(System.currentTimeMillis());
        if (ads == null || ads.size() <= 0) {
            provider.reportStatus(position, 4);
            if (provider.interactionListener != null) {
                provider.interactionListener.adFail(info, requestCode, "no ad");
            }
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        // The wrapper is stored before render() so the interaction callbacks, which read
        // provider.interstitialAd, find it when they fire.
        provider.interstitialAd = new ToutiaoAd(ad, codeId);
        provider.interstitialAd.setSdkInfo(info);
        ad.setExpressInteractionListener(new InterstitialInteraction(this));
        // No status 11 is reported on this path, unlike the banner, feed and reward paths on the
        // main provider.
        ad.render();

    }

}
