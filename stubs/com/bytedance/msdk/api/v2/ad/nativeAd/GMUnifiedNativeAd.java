// Stand-in for the GroMore mediation SDK (not served): loads native ads for any ad unit, or through the custom network
// adapter its ad unit names.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        GMCustomBaseAdapter.load(context, adUnitId, slot, new GMCustomBaseAdapter.Host() {
            @Override
            public void loaded(List<GMCustomNativeAd> custom, GMAdEcpmInfo ecpm) {
                List<GMNativeAd> ads = new ArrayList<>();
                if (custom == null) {
                    for (int i = 0; i < slot.getAdCount(); i++) {
                        ads.add(new GMNativeAd(context, adUnitId, ecpm));
                    }
                } else {
                    for (GMCustomNativeAd ad : custom) {
                        ads.add(new GMNativeAd(ad, ecpm));
                    }
                }
                callback.onAdLoaded(ads);
            }

            @Override
            public void loadFailed(AdError error) {
                callback.onAdLoadedFail(error);
            }
        });
    }
}
