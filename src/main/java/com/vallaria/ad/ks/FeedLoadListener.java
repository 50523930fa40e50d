/*
 * Receives the result of one loadConfigFeedAd request started by KsAdAdapter.getExpressAd and
 * turns each returned ad into a KsAdWrapper. The request's context (position, codes, start time,
 * retry count) is held in final fields, so each ad can get its own SdkInfo and each
 * FeedClickListener can reach back to these values. Results go to adView when the adapter is main,
 * or into the adResults slot at resultIndex otherwise.
 */
package com.vallaria.ad.ks;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class FeedLoadListener implements KsLoadManager.FeedAdListener {
    final KsAdAdapter adapter;
    final int position;
    final SdkInfo info;
    final int requestCode;
    final long requestId;
    final String posId;
    final int requestPlace;
    final long startTime;
    final int requestTimes;

    FeedLoadListener(KsAdAdapter adapter, int position, SdkInfo info, int requestCode, long requestId, String posId, int requestPlace, long startTime, int requestTimes) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
        this.requestCode = requestCode;
        this.requestId = requestId;
        this.posId = posId;
        this.requestPlace = requestPlace;
        this.startTime = startTime;
        this.requestTimes = requestTimes;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.d("LogUtil", "yoyo ad ks fail " + msg);
        // Status 4 and the end time are recorded before adView is told, so adFail receives info
        // that already holds the end time.
        adapter.reportStatus(position, 4);
        info.setRequestEndTime(System.currentTimeMillis());
        if (adapter.adView != null) {
            adapter.adView.adFail(info, requestCode, requestId, msg);
        }
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        // The request-level end time is set first, before the list is checked, so it is set on
        // both the success and the "no ad" path.
        info.setRequestEndTime(System.currentTimeMillis());
        if (list != null && !list.isEmpty()) {
            // Each successful load starts a fresh list in adapter.ads, and destroy() later walks
            // that list to release the wrappers.
            adapter.ads = new ArrayList<>();
            for (KsFeedAd ksFeedAd : list) {
                // Each ad gets its own SdkInfo with the request's shared start time and retry
                // count, but its end time is taken when its wrapper is built.
                SdkInfo sdkInfo = adapter.createSdkInfo(posId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
                sdkInfo.setRequestStartTime(startTime);
                sdkInfo.setRequestTimes(requestTimes);
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                KsAdWrapper wrapper = new KsAdWrapper(adapter.context, posId, ksFeedAd);
                wrapper.setClickListener(new FeedClickListener(this, sdkInfo, wrapper, ksFeedAd));
                wrapper.setSdkInfo(sdkInfo);
                adapter.ads.add(wrapper);
            }
            // adSuccess receives the request-level info, not the per-ad SdkInfo objects, which
            // travel inside each wrapper.
            if (adapter.isMain) {
                adapter.reportStatus(position, 11);
                if (adapter.adView != null) {
                    adapter.adView.adSuccess(info, requestCode, requestId, adapter.ads);
                }
            } else {
                // On this path no status is reported and adView is not told; the list is only
                // stored in the result slot.
                adapter.adResults.get(adapter.resultIndex).setList(adapter.ads);
            }
        } else {
            // A null or empty list is treated as a failure with status 4 and the fixed message "no
            // ad".
            LogUtil.d("LogUtil", "yoyo ad ks fail no ad");
            adapter.reportStatus(position, 4);
            if (adapter.adView != null) {
                adapter.adView.adFail(info, requestCode, requestId, "no ad");
            }
        }
    }
}
