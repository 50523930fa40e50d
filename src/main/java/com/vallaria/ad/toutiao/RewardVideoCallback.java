/*
 * Receives the reward-video load started by getRewardVideo and keeps the ad on the provider as
 * rewardVideoAd, with a ToutiaoAd wrapper in rewardAd. The cached flag picks the SDK callback that
 * completes the request: onRewardVideoAdLoad when false, onRewardVideoCached(ad) when true, and
 * the other one returns at once. The chosen path attaches LoadedRewardInteraction or
 * CachedRewardInteraction, turns on the download bar, and then either sends adSuccess plus status
 * 11 on the main provider or stores a RewardVideoAdWrapper in adResults at resultIndex. onError
 * stamps the end time and calls adFail with code_message.
 */
package com.vallaria.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.RewardVideoAdWrapper;
import com.vallaria.yoyoplat.util.LogUtil;

class RewardVideoCallback implements TTAdNative.RewardVideoAdListener {
    final ToutiaoAdProvider provider;
    final SdkInfo info;
    final int requestCode;
    final long callbackId;
    /**
     * Fixed per request; the short form of getRewardVideo passes false.
     */
    final boolean cached;
    final String codeId;
    final int position;
    /**
     * Read by the interaction classes in onRewardArrived, whose callback carries no name.
     */
    final String rewardName;

    RewardVideoCallback(ToutiaoAdProvider provider, SdkInfo info, int requestCode, long callbackId, boolean cached, String codeId, int position, String rewardName) {
        this.provider = provider;
        this.info = info;
        this.requestCode = requestCode;
        this.callbackId = callbackId;
        this.cached = cached;
        this.codeId = codeId;
        this.position = position;
        this.rewardName = rewardName;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.log("onError " + message);
        // Unlike the other ad types' error handlers, no status code is reported here.
        info.setRequestEndTime(System.currentTimeMillis());
        if (provider.rewardVideoListener != null) {
            provider.rewardVideoListener.adFail(info, requestCode, callbackId, code + "_" + message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // With cached set, the request finishes in onRewardVideoCached(ad) instead, so this
        // callback returns at once.
        if (cached) {
            return;
        }
        info.setRequestEndTime(System.currentTimeMillis());
        provider.rewardVideoAd = ad;
        provider.rewardAd = new ToutiaoAd(provider.rewardVideoAd, codeId);
        provider.rewardAd.setSdkInfo(info);
        if (provider.rewardVideoAd == null) {
            return;
        }
        provider.rewardVideoAd.setRewardAdInteractionListener(new LoadedRewardInteraction(this));
        provider.rewardVideoAd.setShowDownLoadBar(true);
        if (provider.isMain) {
            if (provider.rewardVideoListener != null) {
                provider.rewardVideoListener.adSuccess(info, requestCode, callbackId, provider.rewardAd);
            }
            provider.reportStatus(position, 11);
        } else {
            provider.adResults.get(provider.resultIndex).setYYRewardVideoAd(new RewardVideoAdWrapper(provider.context, provider.rewardVideoAd));
        }


    }


    @Override
    public void onRewardVideoCached() {

    }


    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // Without cached, onRewardVideoAdLoad has already done this work, so this callback returns
        // at once.
        if (!cached) {
            return;
        }
        info.setRequestEndTime(System.currentTimeMillis());
        provider.rewardVideoAd = ad;
        provider.rewardAd = new ToutiaoAd(provider.rewardVideoAd, codeId);
        provider.rewardAd.setSdkInfo(info);
        if (provider.rewardVideoAd == null) {
            return;
        }
        provider.rewardVideoAd.setRewardAdInteractionListener(new CachedRewardInteraction(this));
        provider.rewardVideoAd.setShowDownLoadBar(true);
        if (provider.isMain) {
            if (provider.rewardVideoListener != null) {
                provider.rewardVideoListener.adSuccess(info, requestCode, callbackId, provider.rewardAd);
            }
            provider.reportStatus(position, 11);
        } else {
            provider.adResults.get(provider.resultIndex).setYYRewardVideoAd(new RewardVideoAdWrapper(provider.context, provider.rewardVideoAd));
        }
    }
}
