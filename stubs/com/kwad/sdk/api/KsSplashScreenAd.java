// Stand-in for the Kuaishou ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A splash: its view starts showing when handed out, a tap is a click, and it ends after the display time. */
public class KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return StandIn.ECPM;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setText(String.valueOf(posId));
        view.setOnClickListener(v -> listener.onAdClicked());
        StandIn.post(() -> {
            listener.onAdShowStart();
            StandIn.postDelayed(listener::onAdShowEnd, StandIn.SPLASH_MS);
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowStart();

        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
