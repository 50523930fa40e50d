/*
 * Handles the express native request from getExpressAd. Each returned ad is wrapped in a ToutiaoAd
 * with its own SdkInfo, built from the request's code id, position, place, start time and attempt
 * count, and gets a NativeExpressInteraction as its express listener. The wrappers replace
 * provider.expressAds, which destroy() releases. On the main provider adView receives adSuccess
 * with the list and status 11 follows; otherwise the list goes into adResults at resultIndex.
 * Errors and empty batches report status 4 and call adView.adFail.
 */
package com.vallaria.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class NativeExpressCallback implements TTAdNative.NativeExpressAdListener {
    final ToutiaoAdProvider provider;
    final int position;
    final SdkInfo info;
    final int requestCode;
    final long callbackId;
    final String codeId;
    final int requestPlace;
    final long requestStartTime;
    final int requestTimes;

    NativeExpressCallback(ToutiaoAdProvider provider, int position, SdkInfo sdkInfo, int requestCode, long id, String codeId, int requestPlace, long requestStartTime, int requestTimes) {
        this.provider = provider;
        this.position = position;
        this.info = sdkInfo;
        this.requestCode = requestCode;
        callbackId = id;
        this.codeId = codeId;
        this.requestPlace = requestPlace;
        this.requestStartTime = requestStartTime;
        this.requestTimes = requestTimes;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logWithTag("LogUtil", "yoyo ad tt fail " + message);
        provider.reportStatus(position, 4);
        info.setRequestEndTime(System.currentTimeMillis());
        if (provider.adView != null) {
            provider.adView.adFail(info, requestCode, callbackId, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // getExpressAd asks for min(count, 3) ads, so a count of 5 asks for 3; the loop wraps
        // whatever comes back, in order.
        int size = ads.size();
        if (size > 0) {
            provider.expressAds = new ArrayList<>(size);
            for (TTNativeExpressAd ad : ads) {
                SdkInfo sdkInfo = provider.createSdkInfo(codeId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
                sdkInfo.setRequestStartTime(requestStartTime);
                // Each per-ad end time is taken as that ad is wrapped, so ads in one batch can
                // differ by a few milliseconds.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                sdkInfo.setRequestTimes(requestTimes);
                ToutiaoAd toutiaoAd = new ToutiaoAd(ad, codeId);
                toutiaoAd.setSdkInfo(sdkInfo);
                // The per-ad SdkInfo and wrapper go to the listener, so each ad's clicks and shows
                // are reported against its own info while status reports use the shared position.
                ad.setExpressInteractionListener(new NativeExpressInteraction(this, sdkInfo, toutiaoAd));
                provider.expressAds.add(toutiaoAd);
            }
            if (provider.isMain) {
                LogUtil.logWithTag("LogUtil", "yoyo ad tt success main");
                // The request-level info gets its end time just before adSuccess.
                info.setRequestEndTime(System.currentTimeMillis());
                if (provider.adView != null) {
                    provider.adView.adSuccess(info, requestCode, callbackId, provider.expressAds);
                }
                provider.reportStatus(position, 11);
            } else {
                LogUtil.logWithTag("LogUtil", "yoyo ad tt success");
                // On this path there is no status report and no adView call; adResults must
                // already hold an entry at resultIndex.
                provider.adResults.get(provider.resultIndex).setList(provider.expressAds);
            }
        } else {
            LogUtil.logWithTag("LogUtil", "yoyo ad tt fail no ad");
            provider.reportStatus(position, 4);
            info.setRequestEndTime(System.currentTimeMillis());
            if (provider.adView != null) {
                provider.adView.adFail(info, requestCode, callbackId, "no ad");
            }
        }
    }
}
