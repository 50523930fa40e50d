/*
 * Routes the exposure, click and error events of one loaded native ad to three places in turn: a
 * status report on the adapter, the adapter's adView when one is set, and the GdtAd wrapper built
 * for that ad. The request identity (position, requestCode, requestId) is read back from the
 * NativeAdListener that created the instance, so all ads from one load report under the same
 * request. On exposure the ad's eCPM is first copied into the per-ad SdkInfo, so both show
 * notifications carry it.
 */
package com.vallaria.ad.tencent;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.vallaria.ad.bean.SdkInfo;

/**
 * Per-ad event listener. It reaches the adapter, position, requestCode and requestId through the
 * NativeAdListener that created it.
 */
class NativeAdEventListener implements NativeADEventListener {
    final NativeUnifiedADData gdtNativeAd;
    final NativeAdListener nativeAdListener;
    /**
     * Per-ad SdkInfo built in NativeAdListener.onADLoaded. It is separate from the batch-level
     * sdkInfo that the creating listener holds.
     */
    final SdkInfo sdk;
    final GdtAd gdtAd;

    NativeAdEventListener(NativeAdListener nativeAdListener, NativeUnifiedADData gdtNativeAd, SdkInfo sdk, GdtAd gdtAd) {
        this.nativeAdListener = nativeAdListener;
        this.gdtNativeAd = gdtNativeAd;
        this.sdk = sdk;
        this.gdtAd = gdtAd;
    }

    @Override
    public void onADExposed() {
        nativeAdListener.tencentAdAdapter.reportStatus(nativeAdListener.position, 3);
        // The eCPM is read at exposure time and written before adView and gdtAd are told of the
        // show, so both receive it in sdk.
        if (gdtNativeAd != null) {
            sdk.setECPM(String.valueOf(gdtNativeAd.getECPM()));
            sdk.setECPMLevel(gdtNativeAd.getECPMLevel());
        }
        if (nativeAdListener.tencentAdAdapter.adView != null) {
            nativeAdListener.tencentAdAdapter.adView.adShow(sdk, nativeAdListener.requestCode, nativeAdListener.requestId);
        }
        gdtAd.onAdShow(sdk, nativeAdListener.requestCode, nativeAdListener.requestId);
    }

    @Override
    public void onADClicked() {
        // Click reports status 5 and then notifies adView before gdtAd, the same order used for
        // exposure. No view is passed on.
        nativeAdListener.tencentAdAdapter.reportStatus(nativeAdListener.position, 5);
        if (nativeAdListener.tencentAdAdapter.adView != null) {
            nativeAdListener.tencentAdAdapter.adView.onAdClick(sdk, nativeAdListener.requestCode, nativeAdListener.requestId, null);
        }
        gdtAd.onAdClick(sdk, nativeAdListener.requestCode, nativeAdListener.requestId, null);
    }

    @Override
    public void onADError(AdError error) {
        nativeAdListener.tencentAdAdapter.reportStatus(nativeAdListener.position, 4);
        // Only the numeric SDK error code reaches sdk. The message handed on below is always the
        // fixed text "no ad".
        if (error != null && sdk != null) {
            sdk.setErrorCode(error.getErrorCode());
        }
        if (nativeAdListener.tencentAdAdapter.adView != null) {
            nativeAdListener.tencentAdAdapter.adView.adFail(sdk, nativeAdListener.requestCode, nativeAdListener.requestId, "no ad");
        }
        gdtAd.onAdFail(sdk, nativeAdListener.requestCode, nativeAdListener.requestId, "no ad");
    }

    @Override
    public void onADStatusChanged() {

    }
}
