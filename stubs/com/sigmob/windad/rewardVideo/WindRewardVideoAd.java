// Stand-in for the Sigmob ad SDK (not served): loads a reward video for any placement; show() plays it through at
// once: started, reward, closed. A second show of the same ad is a play error.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(request.placementId)) {
                listener.onRewardAdLoadError(new WindAdError(1, "no placement id"), request.placementId);
                return;
            }
            ready = true;
            listener.onRewardAdLoadSuccess(request.placementId);
        });
    }

    public String getEcpm() {
        return "110";
    }

    public void show(HashMap<String, String> options) {
        main.post(() -> {
            if (!ready) {
                listener.onRewardAdPlayError(new WindAdError(2, "ad not ready"), request.placementId);
                return;
            }
            ready = false;
            listener.onRewardAdPlayStart(request.placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(true), request.placementId);
            listener.onRewardAdClosed(request.placementId);
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
