/*
 * Forwards click and impression events of one native ad to the adapter's status report, to adView
 * and to the ad's wrapper. The request code, request id and position come from the
 * NativeLoadListener that created it.
 */
package com.vallaria.ad.ks;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdClick;

class NativeClickListener implements IAdClick {
    final NativeLoadListener parent;
    final SdkInfo info;
    final KsAdWrapper wrapper;
    final KsNativeAd ad;

    NativeClickListener(NativeLoadListener parent, SdkInfo info, KsAdWrapper wrapper, KsNativeAd ad) {
        this.parent = parent;
        this.info = info;
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public void onAdClick(View view) {
        // Status 5 is sent before any listener is called, so it is reported even without adView.
        parent.adapter.reportStatus(parent.position, 5);
        if (parent.adapter.adView != null) {
            parent.adapter.adView.onAdClick(info, parent.requestCode, parent.requestId, view);
        }
        if (wrapper != null) {
            wrapper.notifyClick(info, parent.requestCode, parent.requestId, view);
        }
    }

    @Override
    public void onAdShow() {
        parent.adapter.reportStatus(parent.position, 3);
        if (ad != null) {
            // The ECPM is read at show time and stored in this ad's own SdkInfo before adView and
            // the wrapper receive that info.
            info.setECPM(String.valueOf(ad.getECPM()));
        }
        if (parent.adapter.adView != null) {
            parent.adapter.adView.adShow(info, parent.requestCode, parent.requestId);
        }
        if (wrapper != null) {
            wrapper.notifyShow(info, parent.requestCode, parent.requestId);
        }
    }
}
