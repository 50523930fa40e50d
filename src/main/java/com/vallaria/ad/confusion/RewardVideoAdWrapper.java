package com.vallaria.ad.confusion;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.vallaria.ad.utils.ActivityManager;

/**
 * A loaded reward video of one SDK, kept so that AdFactoryManager can show it when the request
 * times out.
 */
public class RewardVideoAdWrapper {
    private Context context;
    private RewardVideoAd baiduAd;
    private RewardVideoAD gdtAd;
    private TTRewardVideoAd ttAd;
    private KsRewardVideoAd ksAd;

    public RewardVideoAdWrapper(RewardVideoAd ad) {
        baiduAd = ad;
    }

    public RewardVideoAdWrapper(RewardVideoAD ad) {
        gdtAd = ad;
    }

    public RewardVideoAdWrapper(Context context, TTRewardVideoAd ad) {
        this.context = context;
        ttAd = ad;
    }

    public RewardVideoAdWrapper(KsRewardVideoAd ad) {
        ksAd = ad;
    }

    /**
     * Shows the ad on the given or the front activity.
     */
    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityManager.getInstance().getCurrentActivity();
        if (baiduAd != null) {
            baiduAd.show();
        } else if (gdtAd != null) {
            gdtAd.showAD();
        } else if (ttAd != null) {
            ttAd.showRewardVideoAd(activity);
        } else if (ksAd != null) {
            ksAd.showRewardVideoAd(activity);
        }
    }
}
