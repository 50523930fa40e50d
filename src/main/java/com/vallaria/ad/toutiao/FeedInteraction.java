package com.vallaria.ad.toutiao;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdClick;

/**
 * Click and show handler for one feed ad. A click goes to adView and then to the ad's own
 * listener; a show goes only to the ad's own listener.
 */
class FeedInteraction implements IAdClick {
    final FeedCallback outer;
    final SdkInfo info;
    final ToutiaoAd toutiaoAd;

    FeedInteraction(FeedCallback outer, SdkInfo sdkInfo, ToutiaoAd toutiaoAd) {
        this.outer = outer;
        info = sdkInfo;
        this.toutiaoAd = toutiaoAd;
    }

    @Override
    public void onAdClick(View view) {
        outer.provider.reportStatus(outer.position, 5);
        if (outer.provider.adView != null) {
            outer.provider.adView.onAdClick(info, outer.requestCode, outer.callbackId, view);
        }
        if (toutiaoAd != null) {
            toutiaoAd.notifyAdClick(info, outer.requestCode, outer.callbackId, view);
        }
    }

    @Override
    public void onAdShow() {
        outer.provider.reportStatus(outer.position, 3);
        if (toutiaoAd != null) {
            toutiaoAd.notifyAdShow(info, outer.requestCode, outer.callbackId);
        }
    }
}
