/*
 * Receives the result of one native unified ad load and turns each returned ad into a GdtAd that
 * is handed on. For every ad it builds a fresh SdkInfo stamped with the shared start time, one
 * common end time and the retry count, then attaches a NativeAdEventListener so later events find
 * their way back to the adapter. Loaded ads are also appended to the adapter's nativeAdList, which
 * resume() and destroy() walk. The batch goes to adView when the adapter is main, or otherwise
 * into the adapter's result slot; an empty batch or onNoAD is reported as a failure on the
 * batch-level sdkInfo.
 */
package com.vallaria.ad.tencent;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.gromore.adapter.tencent.ErrorCode;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class NativeAdListener implements NativeADUnifiedListener {
    final String adPlaceId;
    /**
     * Request start in milliseconds, taken in getNativeAd2 just before loadData and copied into
     * each per-ad SdkInfo.
     */
    final long start;
    final int position;
    final long requestId;
    final int requestCode;
    final int requestPlace;
    final int requestTimes;
    final TencentAdAdapter tencentAdAdapter;
    /**
     * Batch-level SdkInfo, used for the success notification and for failures. Per-ad events use
     * their own SdkInfo instead.
     */
    final SdkInfo sdkInfo;

    NativeAdListener(TencentAdAdapter tencentAdAdapter, String adPlaceId, int position, int requestPlace, long start, int requestTimes, int requestCode, long requestId, SdkInfo sdkInfo) {
        this.tencentAdAdapter = tencentAdAdapter;
        this.adPlaceId = adPlaceId;
        this.position = position;
        this.requestPlace = requestPlace;
        this.start = start;
        this.requestTimes = requestTimes;
        this.requestCode = requestCode;
        this.requestId = requestId;
        this.sdkInfo = sdkInfo;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        final int N = list.size();
        if (N > 0) {
            // The list is created lazily and is only appended to here, so ads from several loads
            // accumulate in it.
            if (tencentAdAdapter.nativeAdList == null) {
                tencentAdAdapter.nativeAdList = new ArrayList<>();
            }
            tencentAdAdapter.nativeAdList.addAll(list);
            final List<YoYoAd> adList = new ArrayList<YoYoAd>(N);
            // One end time serves the whole batch, so every ad from this load reports the same
            // request duration.
            long end = System.currentTimeMillis();
            for (NativeUnifiedADData gdtNativeAd : list) {
                final SdkInfo sdk = tencentAdAdapter.createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
                sdk.setRequestStartTime(start);
                sdk.setRequestEndTime(end);
                sdk.setRequestTimes(requestTimes);
                final GdtAd gdtAd = new GdtAd(tencentAdAdapter.context, adPlaceId, gdtNativeAd);
                gdtAd.setSdkInfo(sdk);
                // Passing this lets the event listener read the adapter, position, requestCode and
                // requestId later.
                gdtNativeAd.setNativeAdEventListener(new NativeAdEventListener(this, gdtNativeAd, sdk, gdtAd));
                adList.add(gdtAd);
            }
            if (tencentAdAdapter.isMain) {
                tencentAdAdapter.reportStatus(position, 11);
                if (tencentAdAdapter.adView != null) {
                    // Success carries the batch-level sdkInfo, not the per-ad ones built in the
                    // loop.
                    tencentAdAdapter.adView.adSuccess(sdkInfo, requestCode, requestId, adList);
                }
            } else {
                // Off the main path the list is stored in the slot at resultIndex, and no listener
                // is called here.
                tencentAdAdapter.adResults.get(tencentAdAdapter.resultIndex).setList(adList);
            }
        } else {
            // An empty list is treated as a failed load: status 4, error code CODE_103 and the
            // message "no ad".
            sdkInfo.setRequestEndTime(System.currentTimeMillis());
            tencentAdAdapter.reportStatus(position, 4);
            if (sdkInfo != null) {
                sdkInfo.setErrorCode(ErrorCode.CODE_103);
            }
            if (tencentAdAdapter.adView != null) {
                tencentAdAdapter.adView.adFail(sdkInfo, requestCode, requestId, "no ad");
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (adError != null) {
            LogUtil.log("onNoAD " + adError.getErrorMsg());
        }
        sdkInfo.setRequestEndTime(System.currentTimeMillis());
        // Delegates to the adapter's shared failure path.
        tencentAdAdapter.reportAdFailure(sdkInfo, adError, position, requestCode, requestId);
    }
}
