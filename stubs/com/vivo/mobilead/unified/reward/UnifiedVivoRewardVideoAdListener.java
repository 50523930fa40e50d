// Stand-in for the Vivo ad SDK (not served): the reward video's listener.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoCached();

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(VivoAdError error);

    void onReward();
}
