// Stand-in for the GroMore mediation SDK (not served): a full-screen interstitial's show listener.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError error);

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onVideoError();

    void onVideoComplete();

    void onSkippedVideo();

    void onRewardVerify(RewardItem item);
}
