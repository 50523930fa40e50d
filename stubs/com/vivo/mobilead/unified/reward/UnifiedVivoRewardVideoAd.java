// Stand-in for the Vivo ad SDK (not served): loads a reward video for any position; showAd() plays it through at
// once: shown, video complete, reward, closed.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener = new MediaListener() {
    };

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(1, "no position id"));
                return;
            }
            listener.onAdReady();
            listener.onVideoCached();
        });
    }

    public int getECPM() {
        return 90;
    }

    /**
     * This stub shows no video and fires every callback at once in one posted step, while the Vivo
     * SDK plays the video on screen and sends these callbacks as playback goes on.
     */
    public void showAd(Activity activity) {
        main.post(() -> {
            listener.onAdShow();
            listener.onVideoPlay();
            mediaListener.onVideoStart();
            listener.onVideoComplete();
            mediaListener.onVideoComplete();
            listener.onReward();
            listener.onAdClose();
        });
    }
}
