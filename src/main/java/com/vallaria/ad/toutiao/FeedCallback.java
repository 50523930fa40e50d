/*
 * Handles the result of the feed request from ToutiaoAdProvider.getNativeAd. Each returned ad gets
 * a fresh SdkInfo that copies the request's start time and attempt count, plus a FeedInteraction
 * as its click listener, and the resulting list replaces provider.feedAds, which destroy()
 * releases. On the main provider adView gets adSuccess with the whole list and status 11 follows.
 * Otherwise the list is stored without any adView call. An error or an empty list reports status 4
 * and calls adView.adFail.
 */
package com.vallaria.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a batch of feed ads as ToutiaoAd objects, each with its own SdkInfo. The list goes either
 * to adView or into adResults.
 */
class FeedCallback implements TTAdNative.FeedAdListener {
    final ToutiaoAdProvider provider;
    final int position;
    final SdkInfo info;
    final int requestCode;
    final long callbackId;
    final String codeId;
    /**
     * requestPlace, requestStartTime and requestTimes are kept only to build per-ad SdkInfo
     * objects that match the request's own.
     */
    final int requestPlace;
    final long requestStartTime;
    final int requestTimes;

    FeedCallback(ToutiaoAdProvider provider, int position, SdkInfo info, int requestCode, long id, String codeId, int requestPlace, long requestStartTime, int requestTimes) {
        this.provider = provider;
        this.position = position;
        this.info = info;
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
    public void onFeedAdLoad(List<TTFeedAd> ttFeedAds) {
        int size = ttFeedAds.size();
        if (size > 0) {
            // The list is sized to the batch and keeps its order: three feed ads become three
            // ToutiaoAd entries.
            provider.feedAds = new ArrayList<>(size);
            for (TTFeedAd ttFeedAd : ttFeedAds) {
                SdkInfo sdkInfo = provider.createSdkInfo(codeId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
                sdkInfo.setRequestStartTime(requestStartTime);
                // Each end time is taken as that ad is wrapped, so ads in one batch can differ by
                // a few milliseconds.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                sdkInfo.setRequestTimes(requestTimes);
                ToutiaoAd toutiaoAd = new ToutiaoAd(ttFeedAd, codeId, null);
                toutiaoAd.setSdkInfo(sdkInfo);
                toutiaoAd.setClickListener(new FeedInteraction(this, sdkInfo, toutiaoAd));
                provider.feedAds.add(toutiaoAd);
            }
            if (provider.isMain) {
                LogUtil.logWithTag("LogUtil", "yoyo ad tt success main");
                // The request-level info gets its end time just before adSuccess; the per-ad infos
                // already have theirs.
                info.setRequestEndTime(System.currentTimeMillis());
                if (provider.adView != null) {
                    provider.adView.adSuccess(info, requestCode, callbackId, provider.feedAds);
                }
                provider.reportStatus(position, 11);
            } else {
                LogUtil.logWithTag("LogUtil", "yoyo ad tt success");
                // On this path no status is reported and info gets no end time; adResults must
                // already hold an entry at resultIndex.
                provider.adResults.get(provider.resultIndex).setList(provider.feedAds);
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
