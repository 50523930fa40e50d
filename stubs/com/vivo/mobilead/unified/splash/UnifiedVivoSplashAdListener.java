// Stand-in for the Vivo ad SDK (not served): the splash ad's listener.
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdReady(View splashView);

    void onAdFailed(VivoAdError error);

    void onADExposure();

    void onADClicked();

    void onADDismissed();
}
