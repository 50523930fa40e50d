// Stand-in for the GroMore mediation SDK (not served): a splash's show listener.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdSkip();

    void onAdDismiss();

    void onAdShow();

    void onAdShowFail(AdError error);

    void onAdClicked();
}
