/*
 * Completes a native feed request started by GroMoreAdFactory.loadExpressAd. On success it wraps
 * each GMNativeAd in a GroMoreAd with its own SdkInfo and a NativeAdEventListener, and replaces
 * the factory's ads list. It then either reports the batch to adView when the factory is the main
 * source, or stores it in the factory's adResults. An empty list or a load error reports status 4
 * and adFail. The adView calls receive the batch SdkInfo passed in, while each ad carries a
 * separate one.
 */
package com.vallaria.ad.gromore;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class NativeAdLoader implements GMNativeAdLoadCallback {
    final GroMoreAdFactory factory;
    final int position;
    final String adPlaceId;
    /**
     * Batch-level SdkInfo: it gets the end time on any result and is the one passed to adSuccess
     * and adFail.
     */
    final SdkInfo info;
    final int requestPlace;
    final int requestTimes;
    /**
     * Start time of the request, copied into every per-ad SdkInfo so all ads in a batch share it.
     */
    final long requestStartTime;
    /**
     * Only style 1 passes true as the boolean flag of the GroMoreAd constructor; style 2 from
     * getNativeAd2 passes false.
     */
    final int style;
    final int requestCode;
    final long requestId;

    NativeAdLoader(GroMoreAdFactory factory, int position, String adPlaceId, SdkInfo info, int requestPlace, int requestTimes, long requestStartTime, int style, int requestCode, long requestId) {
        this.factory = factory;
        this.position = position;
        this.adPlaceId = adPlaceId;
        this.info = info;
        this.requestPlace = requestPlace;
        this.requestTimes = requestTimes;
        this.requestStartTime = requestStartTime;
        this.style = style;
        this.requestCode = requestCode;
        this.requestId = requestId;
    }

    @Override
    public void onAdLoaded(@NonNull List<GMNativeAd> list) {
        LogUtil.info("GroMoreAdFactory", "onAdLoaded position = " + position + ", adPlaceId = " + adPlaceId);
        info.setRequestEndTime(System.currentTimeMillis());
        int size = list.size();
        // An empty list counts as a failure, reported with status 4 and the message "no ad".
        if (size > 0) {
            // A fresh list replaces the factory's previous one. Each ad gets its own SdkInfo so
            // show-time eCPM data stays separate between ads.
            factory.ads = new ArrayList<>(size);
            for (final GMNativeAd nativeAd : list) {
                // 2: 信息流广告类型
                final SdkInfo adInfo = factory.createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
                adInfo.setRequestTimes(requestTimes);
                adInfo.setRequestStartTime(requestStartTime);
                adInfo.setRequestEndTime(System.currentTimeMillis());
                final GroMoreAd groMoreAd = new GroMoreAd(factory.context, nativeAd, adPlaceId, style == 1);
                groMoreAd.setSdkInfo(adInfo);
                // The event listener is attached before the list is handed to adView or stored in
                // adResults.
                nativeAd.setNativeAdListener(new NativeAdEventListener(this, adInfo, groMoreAd, nativeAd));
                factory.ads.add(groMoreAd);
            }

            // A main request reports the whole batch to adView. A non-main request only
            // stores the list into adResults at resultIndex, with no listener call and no status
            // recorded.
            if (factory.isMain) {
                LogUtil.debug("GroMoreAdFactory", "yoyo ad GroMore success main");
                if (factory.adView != null)
                    factory.adView.adSuccess(info, requestCode, requestId, factory.ads);
                factory.reportStatus(position, 11); // 就绪
            } else {
                LogUtil.debug("GroMoreAdFactory", "yoyo ad GroMore success");
                AdResult adResult = factory.adResults.get(factory.resultIndex);
                adResult.setList(factory.ads);
            }
        } else {
            LogUtil.debug("GroMoreAdFactory", "yoyo ad GroMore fail no ad");
            factory.reportStatus(position, 4); // 失败
            if (factory.adView != null)
                factory.adView.adFail(info, requestCode, requestId, "no ad");
        }
    }

    @Override
    public void onAdLoadedFail(@NonNull AdError adError) {
        // Same failure reporting as an empty result, but with the SDK's message, or "adError is
        // null" when none is given.
        String msg = adError != null ? adError.message : "adError is null";
        LogUtil.debug("GroMoreAdFactory", "yoyo ad GroMore fail " + msg);
        info.setRequestEndTime(System.currentTimeMillis());
        factory.reportStatus(position, 4); // 失败
        if (factory.adView != null)
            factory.adView.adFail(info, requestCode, requestId, msg);
    }
}
