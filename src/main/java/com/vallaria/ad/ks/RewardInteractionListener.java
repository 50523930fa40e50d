/*
 * Relays rewarded-video playback callbacks to the adapter's rewardVideoListener and then to the
 * KsAdWrapper. The wrapper is null when RewardLoadListener takes its non-main path, and then only
 * rewardVideoListener is told. Request data is read through the parent load listener, so every
 * event of one ad shares the same SdkInfo object.
 */
package com.vallaria.ad.ks;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.Arrays;

/**
 * Playback events of one rewarded video. Each is forwarded to rewardVideoListener and then the wrapper,
 * keyed by the load's position and request id.
 */
class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    final RewardLoadListener parent;
    final KsAdWrapper wrapper;
    final KsRewardVideoAd ad;

    RewardInteractionListener(RewardLoadListener parent, KsAdWrapper wrapper, KsRewardVideoAd ad) {
        this.parent = parent;
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // rewardVideoListener is told before the wrapper; the click carries no view, so the
        // wrapper gets null.
        if (parent.adapter.rewardVideoListener != null) {
            parent.adapter.rewardVideoListener.adClick(parent.info, parent.requestCode, parent.requestId);
        }
        if (wrapper != null) {
            wrapper.notifyClick(parent.info, parent.requestCode, parent.requestId, null);
        }
    }

    @Override
    public void onPageDismiss() {
        // Unlike the full-screen listener, the close reaches the wrapper whether or not
        // rewardVideoListener is set.
        if (parent.adapter.rewardVideoListener != null) {
            parent.adapter.rewardVideoListener.adClose(parent.info, parent.requestCode, parent.requestId);
        }
        if (wrapper != null) {
            wrapper.notifyClose(parent.info, parent.requestCode, parent.requestId);
        }
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
        // Step verification is only logged; no listener receives it.
        LogUtil.d(parent.adapter.logTag, "onRewardStepVerify " + "taskType, = " + taskType + ", currentTaskStatus = " + currentTaskStatus);

    }

    @Override
    public void onRewardVerify() {
        LogUtil.d(parent.adapter.logTag, "onRewardVerify ");
        if (parent.adapter.rewardVideoListener != null) {
            // Arrays.asList() with no arguments yields an empty list, so this path never passes
            // any reward items to adRewardVerify.
            parent.adapter.rewardVideoListener.adRewardVerify(parent.info, parent.requestCode, parent.requestId, Arrays.asList());
        }
        if (wrapper != null) {
            wrapper.notifyRewardVerify(parent.info, parent.requestCode, parent.requestId);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        // Play end is only logged; reward and close arrive through their own callbacks.
        LogUtil.d(parent.adapter.logTag, "onVideoPlayEnd");
    }

    @Override
    public void onExtraRewardVerify(int extraRewardType) {

    }

    /**
     * A playback failure is sent with the fixed message "play error"; the code and extra values
     * are not forwarded.
     */
    @Override
    public void onVideoPlayError(int code, int extra) {
        if (parent.adapter.rewardVideoListener != null) {
            parent.adapter.rewardVideoListener.adFail(parent.info, parent.requestCode, parent.requestId, "play error");
        }
        if (wrapper != null) {
            wrapper.notifyError(parent.info, parent.requestCode, parent.requestId, "play error");
        }
    }

    @Override
    public void onVideoPlayStart() {
        // The ECPM is written into the shared SdkInfo before either show notice, so both listeners
        // receive it.
        if (ad != null) {
            parent.info.setECPM(String.valueOf(ad.getECPM()));
        }
        if (parent.adapter.rewardVideoListener != null) {
            parent.adapter.rewardVideoListener.adShow(parent.info, parent.requestCode, parent.requestId);
        }
        if (wrapper != null) {
            wrapper.notifyShow(parent.info, parent.requestCode, parent.requestId);
        }

    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        // A skip to the end is only logged with its play duration.
        LogUtil.d(parent.adapter.logTag, "onVideoSkipToEnd " + playDuration);

    }

}
