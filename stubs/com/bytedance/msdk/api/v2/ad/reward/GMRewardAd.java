// Stand-in for the GroMore mediation SDK (not served): a reward video for any ad unit, or through the custom network
// adapter its ad unit names; the stand-in's own plays through at once when shown.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.StandInAds;

import java.util.List;
import java.util.Map;

public class GMRewardAd {
    private final Activity activity;
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private GMCustomBaseAdapter.Host host;
    private GMCustomBaseAdapter custom;
    private GMAdSlotRewardVideo slot;
    private GMAdEcpmInfo ecpm;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        host = new GMCustomBaseAdapter.Host() {
            @Override
            public void loaded(List<GMCustomNativeAd> ads, GMAdEcpmInfo info) {
                ecpm = info;
                ready = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }

            @Override
            public void loadFailed(AdError error) {
                callback.onRewardVideoLoadFail(error);
            }

            @Override
            public void shown() {
                if (listener != null) listener.onRewardedAdShow();
            }

            @Override
            public void clicked() {
                if (listener != null) listener.onRewardClick();
            }

            @Override
            public void completed() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void rewarded(RewardItem item) {
                if (listener != null) listener.onRewardVerify(item);
            }

            @Override
            public void skipped() {
                if (listener != null) listener.onSkippedVideo();
            }

            @Override
            public void closed() {
                if (listener != null) listener.onRewardedAdClosed();
            }
        };
        custom = GMCustomBaseAdapter.load(activity, adUnitId, slot, host);
    }

    /** Loaded and not yet shown or destroyed. */
    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /** A custom network shows its own ad; the stand-in's is shown, played to the end, grants the slot's reward, closes. */
    public void showRewardAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        if (custom != null) {
            custom.showAd(activity);
            return;
        }
        StandInAds.post(() -> {
            host.shown();
            host.completed();
            host.rewarded(new SlotReward(slot));
            host.closed();
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    private static final class SlotReward implements RewardItem {
        private final GMAdSlotRewardVideo slot;

        SlotReward(GMAdSlotRewardVideo slot) {
            this.slot = slot;
        }

        @Override
        public boolean rewardVerify() {
            return true;
        }

        @Override
        public float getAmount() {
            return slot.getRewardAmount();
        }

        @Override
        public String getRewardName() {
            return slot.getRewardName();
        }

        @Override
        public Map<String, Object> getCustomData() {
            return slot.getParams();
        }
    }
}
