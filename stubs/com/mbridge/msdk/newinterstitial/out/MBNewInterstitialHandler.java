// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial video: ready once loaded; showing it plays it through at once and closes, once. Nothing plays, so muting changes nothing. */
public class MBNewInterstitialHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteState) {
    }

    public void load() {
        main.post(() -> {
            ready = true;
            listener.onLoadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        main.post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }
}
