/*
 * Receives click and show events for one loaded native ad and relays them, with that ad's own
 * SdkInfo, to the factory's status report, the factory-level adView and the GroMoreAd. Request
 * context such as position, requestCode and requestId is read through the NativeAdLoader that
 * created it, so all ads from one load share those values.
 */
package com.vallaria.ad.gromore;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

/**
 * Per-ad event forwarder. Each event goes to the factory's adView and to the GroMoreAd's
 * own listeners. The factory listener is read at event time, not at load time.
 */
class NativeAdEventListener implements GMNativeAdListener {
    /**
     * Source of the factory, position, adPlaceId, requestCode and requestId; shared by every
     * listener from the same load.
     */
    final NativeAdLoader loader;
    /**
     * Per-ad SdkInfo, distinct from the loader's batch SdkInfo, and filled with eCPM data on show.
     */
    final SdkInfo info;
    final GroMoreAd gromoreAd;
    final GMNativeAd nativeAd;

    NativeAdEventListener(NativeAdLoader loader, SdkInfo info, GroMoreAd gromoreAd, GMNativeAd nativeAd) {
        this.loader = loader;
        this.info = info;
        this.gromoreAd = gromoreAd;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdClick() {
        LogUtil.info("GroMoreAdFactory", "onAdClick position = " + loader.position + ", adPlaceId = " + loader.adPlaceId);
        // Status 5 is reported first. Then adView and the GroMoreAd's own listeners are each told,
        // with null as the last argument.
        loader.factory.reportStatus(loader.position, 5); // 点击
        if (loader.factory.adView != null)
            loader.factory.adView.onAdClick(info, loader.requestCode, loader.requestId, null);
        if (gromoreAd != null)
            gromoreAd.notifyAdClick(info, loader.requestCode, loader.requestId, null);
    }

    @Override
    public void onAdShow() {
        LogUtil.info("GroMoreAdFactory", "onAdShow position = " + loader.position + ", adPlaceId = " + loader.adPlaceId);
        loader.factory.reportStatus(loader.position, 3); // 展示
        // The SdkInfo is updated before either listener call, so both see this ad's pre-eCPM,
        // network name, ad place id and bidding type whenever getShowEcpm returns data.
        if (nativeAd != null) {
            GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
            LogUtil.info("GroMoreAdFactory", "NativeAd position = " + loader.position + ", GMAdEcpmInfo = " + showEcpm);
            if (showEcpm != null) {
                info.setECPM(showEcpm.getPreEcpm());
                info.setGromoreSource(showEcpm.getAdNetworkPlatformName());
                info.setGromoreAdPlaceId(showEcpm.getAdNetworkRitId());
                info.setGromoreBiddingType(showEcpm.getReqBiddingType());
            }
        }
        if (loader.factory.adView != null)
            loader.factory.adView.adShow(info, loader.requestCode, loader.requestId);
        if (gromoreAd != null)
            gromoreAd.notifyAdShow(info, loader.requestCode, loader.requestId);
    }
}
