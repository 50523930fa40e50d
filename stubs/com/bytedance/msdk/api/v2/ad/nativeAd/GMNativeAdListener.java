// Stand-in for the GroMore mediation SDK (not served): a native ad's show and click listener.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
