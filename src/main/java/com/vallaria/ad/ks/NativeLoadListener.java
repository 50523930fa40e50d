/*
 * Receives the result of one loadNativeAd request from KsAdAdapter.getNativeAd and wraps each
 * returned ad in a KsAdWrapper with its own SdkInfo and NativeClickListener. The request's
 * position, codes, start time and retry count are kept in final fields for those per-ad objects.
 * The wrappers go to adView.adSuccess in main mode, or into the adapter's adResults slot at
 * resultIndex otherwise.
 */
package com.vallaria.ad.ks;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class NativeLoadListener implements KsLoadManager.NativeAdListener {
    final KsAdAdapter adapter;
    final int position;
    final SdkInfo info;
    final int requestCode;
    final long requestId;
    final String posId;
    final int requestPlace;
    final long startTime;
    final int requestTimes;

    NativeLoadListener(KsAdAdapter adapter, int position, SdkInfo info, int requestCode, long requestId, String posId, int requestPlace, long startTime, int requestTimes) {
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
        // Status 4 and the end time are set before adView.adFail, so the failure callback sees the
        // final timing.
        adapter.reportStatus(position, 4);
        info.setRequestEndTime(System.currentTimeMillis());
        if (adapter.adView != null) {
            adapter.adView.adFail(info, requestCode, requestId, msg);
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // The request-level end time is set before the list is checked, so both success and "no
        // ad" carry it.
        info.setRequestEndTime(System.currentTimeMillis());
        if (list != null && !list.isEmpty()) {
            // A new list replaces adapter.ads on each successful load; destroy() releases what it
            // holds at that time.
            adapter.ads = new ArrayList<>();
            for (KsNativeAd ksNativeAd : list) {
                // Per-ad SdkInfo reuses the request's start time and retry count, but each gets
                // its own end time when its wrapper is built.
                SdkInfo sdkInfo = adapter.createSdkInfo(posId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
                sdkInfo.setRequestStartTime(startTime);
                sdkInfo.setRequestTimes(requestTimes);
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                KsAdWrapper wrapper = new KsAdWrapper(adapter.context, posId, ksNativeAd);
                wrapper.setClickListener(new NativeClickListener(this, sdkInfo, wrapper, ksNativeAd));
                wrapper.setSdkInfo(sdkInfo);
                adapter.ads.add(wrapper);
            }
            // Only main mode reports status 11 and notifies adView, passing the request-level info
            // with the whole list.
            if (adapter.isMain) {
                adapter.reportStatus(position, 11);
                if (adapter.adView != null) {
                    adapter.adView.adSuccess(info, requestCode, requestId, adapter.ads);
                }
            } else {
                // The non-main path only stores the list; no status or listener call happens here.
                adapter.adResults.get(adapter.resultIndex).setList(adapter.ads);
            }
        } else {
            // A null or empty list is reported as status 4 with the message "no ad".
            LogUtil.d("LogUtil", "yoyo ad ks fail no ad");
            adapter.reportStatus(position, 4);
            if (adapter.adView != null) {
                adapter.adView.adFail(info, requestCode, requestId, "no ad");
            }
        }
    }
}
