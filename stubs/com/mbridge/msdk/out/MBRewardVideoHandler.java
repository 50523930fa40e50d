// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A reward video: ready once loaded; showing it plays it through at once and rewards, once. Nothing plays, so the play settings change nothing. */
public class MBRewardVideoHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardPlus(boolean rewardPlus) {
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
            listener.onRewardVerify();
            listener.onAdClose();
        });
    }
}
