// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A reward video: ready once loaded; showing it plays it through at once and rewards, once. */
public class RewardVideoAd {
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public String getECPMLevel() {
        return StandIn.ECPM_LEVEL;
    }

    public void load() {
        StandIn.post(() -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        StandIn.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean verified);

        void onAdSkip(float progress);

        void onAdClose(float progress);

        void onAdFailed(String reason);
    }
}
