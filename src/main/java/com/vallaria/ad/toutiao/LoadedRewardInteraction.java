/*
 * Relays playback events of a reward video delivered through onRewardVideoAdLoad, the path taken
 * when the request was made without cached. Show, click and reward each go to rewardVideoListener,
 * then to the provider's status report, then to the ToutiaoAd in provider.rewardAd. A close
 * reaches only the listener and the wrapper. A skip reports status 6 and then tells the listener.
 * A video error reports status 4 and tells only the wrapper. Its handlers do the same as
 * CachedRewardInteraction's.
 */
package com.vallaria.ad.toutiao;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class LoadedRewardInteraction implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoCallback outer;

    LoadedRewardInteraction(RewardVideoCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShow() {
        if (outer.provider.rewardVideoListener != null) {
            outer.provider.rewardVideoListener.adShow(outer.info, outer.requestCode, outer.callbackId);
        }
        // The status report follows the listener call, so an exception from the listener also
        // skips the status and the wrapper.
        outer.provider.reportStatus(outer.position, 3);
        if (outer.provider.rewardAd != null) {
            outer.provider.rewardAd.notifyAdShow(outer.info, outer.requestCode, outer.callbackId);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (outer.provider.rewardVideoListener != null) {
            outer.provider.rewardVideoListener.adClick(outer.info, outer.requestCode, outer.callbackId);
        }
        outer.provider.reportStatus(outer.position, 5);
        if (outer.provider.rewardAd != null) {
            // The bar-click callback has no view, so the wrapper is told with null.
            outer.provider.rewardAd.notifyAdClick(outer.info, outer.requestCode, outer.callbackId, null);
        }
    }

    @Override
    public void onAdClose() {
        if (outer.provider.rewardVideoListener != null) {
            outer.provider.rewardVideoListener.adClose(outer.info, outer.requestCode, outer.callbackId);
        }
        if (outer.provider.rewardAd != null) {
            outer.provider.rewardAd.notifyAdDismissed(outer.info, outer.requestCode, outer.callbackId);
        }
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {
        outer.provider.reportStatus(outer.position, 4);
        if (outer.provider.rewardAd != null) {
            outer.provider.rewardAd.notifyAdFail(outer.info, outer.requestCode, outer.callbackId, "onVideoError()");
        }
    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
        // Each call builds a new one-element list; verify true, amount 10 and name coins give one
        // RewardVideoBean(true, 10, coins). The name here is the one the SDK passes.
        List<RewardVideoBean> beans = new ArrayList<>();
        beans.add(new RewardVideoBean(verify, amount, name));
        LogUtil.log("rewardVerify " + verify);
        if (outer.provider.rewardVideoListener != null) {
            outer.provider.rewardVideoListener.adRewardVerify(outer.info, outer.requestCode, outer.callbackId, beans);
        }
        outer.provider.reportStatus(outer.position, 12);
        if (outer.provider.rewardAd != null) {
            outer.provider.rewardAd.notifyRewardVerify(outer.info, outer.requestCode, outer.callbackId);
        }
    }

    @Override
    public void onRewardArrived(boolean verify, int amount, Bundle bundle) {
        List<RewardVideoBean> beans = new ArrayList<>();
        // This callback has no name argument, so the rewardName given to getRewardVideo is used.
        // It sends the same listener call and status 12 as onRewardVerify, so if the SDK fires
        // both, the listener receives two reward events.
        beans.add(new RewardVideoBean(verify, amount, outer.rewardName));
        LogUtil.log("rewardVerify " + verify);
        if (outer.provider.rewardVideoListener != null) {
            outer.provider.rewardVideoListener.adRewardVerify(outer.info, outer.requestCode, outer.callbackId, beans);
        }
        outer.provider.reportStatus(outer.position, 12);
        if (outer.provider.rewardAd != null) {
            outer.provider.rewardAd.notifyRewardVerify(outer.info, outer.requestCode, outer.callbackId);
        }
    }

    @Override
    public void onSkippedVideo() {
        // A skip reports status before the listener, the reverse of show and click, and does not
        // reach the wrapper.
        outer.provider.reportStatus(outer.position, 6);
        if (outer.provider.rewardVideoListener != null) {
            outer.provider.rewardVideoListener.adSkip(outer.info, outer.requestCode, outer.callbackId);
        }
    }
}
