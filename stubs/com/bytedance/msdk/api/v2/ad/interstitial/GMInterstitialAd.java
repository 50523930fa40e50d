// Stand-in for the GroMore mediation SDK (not served): the half-screen interstitial type, which nothing here loads.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

public interface GMInterstitialAd {
    boolean isReady();

    void showAd(Activity activity);

    void destroy();
}
