/*
 * Handles the full-screen video load started by getInteraction2. Only the cached callback that
 * carries the ad completes the request: it stores the ad in provider.fullScreenAd, wraps it in a
 * ToutiaoAd kept as provider.interstitialAd, attaches a FullScreenInteraction and sends adReady
 * with that wrapper. The load callback and the cached callback without an ad only log, so the
 * listener hears nothing until the video is cached. Errors report status 4 and pass the message
 * alone, without the code, to adFail.
 */
package com.vallaria.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

class FullScreenCallback implements TTAdNative.FullScreenVideoAdListener {
    final ToutiaoAdProvider provider;
    final String codeId;
    final int position;
    final SdkInfo info;
    final int requestCode;
    final long callbackId;

    FullScreenCallback(ToutiaoAdProvider provider, String codeId, int position, SdkInfo sdkInfo, int requestCode, long id) {
        this.provider = provider;
        this.codeId = codeId;
        this.position = position;
        info = sdkInfo;
        this.requestCode = requestCode;
        callbackId = id;
    }

    @Override
    public void onError(int code, String message) {
        // The log line carries both the code and the message; the listener gets only the message.
        LogUtil.logWithTag(ToutiaoAdProvider.TAG, "adPlaceId:" + codeId + ",onError " + message + ",i:" + code);
        provider.reportStatus(position, 4);
        info.setRequestEndTime(System.currentTimeMillis());
        if (provider.interactionListener != null) {
            provider.interactionListener.adFail(info, requestCode, message);
        }

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        //缓存完成
        LogUtil.logNotice(ToutiaoAdProvider.TAG, "Callback --> onFullScreenVideoCached(TTFullScreenVideoAd ad)");
        info.setRequestEndTime(System.currentTimeMillis());
        provider.fullScreenAd = ad;
        // interstitialAd is also written by InterstitialCallback, so whichever interstitial
        // request completes last owns this field.
        provider.interstitialAd = new ToutiaoAd(provider.fullScreenAd, codeId);
        provider.interstitialAd.setSdkInfo(info);
        // The listener is attached before adReady, so events from a show triggered inside adReady
        // are already handled.
        provider.fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteraction(this));
        if (provider.interactionListener != null) {
            provider.interactionListener.adReady(info, requestCode, provider.interstitialAd);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        LogUtil.logWithTag(ToutiaoAdProvider.TAG, "Callback --> onFullScreenVideoAdLoad");
    }

    @Override
    public void onFullScreenVideoCached() {
        //缓存完成
        LogUtil.logNotice(ToutiaoAdProvider.TAG, "Callback --> onFullScreenVideoCached()");
    }
}
