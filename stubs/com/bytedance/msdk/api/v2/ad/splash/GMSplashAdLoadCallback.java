// Stand-in for the GroMore mediation SDK (not served): a splash load's result.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onAdLoadTimeout();

    void onSplashAdLoadSuccess();

    void onSplashAdLoadFail(AdError error);
}
