// Stand-in for the Pangle ad SDK (not served): a splash view that reports its showing and taps, and ends on its own countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private View view;
    private AdInteractionListener listener;
    private boolean sdkCountdown = true;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, String codeId) {
        view = StandInAds.adView(context, codeId, () -> {
            if (listener != null) {
                listener.onAdClicked(view, 0);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
            if (sdkCountdown) {
                StandInAds.post(() -> {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }, StandInAds.SPLASH_MILLIS);
            }
        });
    }

    /** The app runs its own countdown and ends the splash itself. */
    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in's ads download nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        return view;
    }
}
