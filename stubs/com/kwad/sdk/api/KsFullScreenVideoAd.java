// Stand-in for the Kuaishou ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.kwad.sdk.api;

import android.app.Activity;

/** A full-screen video: showing it plays it through at once and closes its page. */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public int getECPM() {
        return StandIn.ECPM;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandIn.post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onAdClicked();

        void onSkippedVideo();

        void onPageDismiss();
    }
}
