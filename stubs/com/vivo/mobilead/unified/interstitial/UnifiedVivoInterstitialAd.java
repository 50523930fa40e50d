// Stand-in for the Vivo ad SDK (not served): loadAd() loads an image interstitial for any position, shown by showAd();
// loadVideoAd() a video one, which showVideoAd() plays through at once: shown, video complete, closed. A show call
// of the other kind shows nothing.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener = new MediaListener() {
    };
    private boolean video;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        video = false;
        load();
    }

    public void loadVideoAd() {
        video = true;
        load();
    }

    private void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(1, "no position id"));
            } else {
                listener.onAdReady();
            }
        });
    }

    public int getECPM() {
        return 90;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void sendWinNotification(int price) {
        // no ad server to tell
    }

    public void sendLossNotification(int reason, int price) {
        // no ad server to tell
    }

    public void showAd() {
        if (video) {
            return;
        }
        main.post(() -> {
            listener.onAdShow();
            listener.onAdClose();
            listener.onAdDismiss();
        });
    }

    public void showVideoAd(Activity activity) {
        if (!video) {
            return;
        }
        main.post(() -> {
            listener.onAdShow();
            mediaListener.onVideoStart();
            mediaListener.onVideoBegin();
            mediaListener.onVideoComplete();
            listener.onAdClose();
            listener.onAdDismiss();
        });
    }
}
