/*
 * Handles the load result of the rewarded video request from KsAdAdapter.getRewardVideo. In main
 * mode the first ad is wrapped in a KsAdWrapper, given a RewardInteractionListener and sent
 * through rewardVideoListener.adSuccess, and status 11 is reported. Otherwise the ad goes into the
 * adapter's current result slot. The position field serves only that status report.
 */
package com.vallaria.ad.ks;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.RewardVideoAdWrapper;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

class RewardLoadListener implements KsLoadManager.RewardVideoAdListener {
    final KsAdAdapter adapter;
    final SdkInfo info;
    final int requestCode;
    final long requestId;
    final String posId;
    final int position;

    RewardLoadListener(KsAdAdapter adapter, SdkInfo info, int requestCode, long requestId, String posId, int position) {
        this.adapter = adapter;
        this.info = info;
        this.requestCode = requestCode;
        this.requestId = requestId;
        this.posId = posId;
        this.position = position;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.d("LogUtil", "激励视频⾴告请求失败 code=" + code + ",msg=" + msg);
        // The end time is set and the SDK's message passed on; unlike the splash, feed and native
        // loads, no status is reported on failure.
        info.setRequestEndTime(System.currentTimeMillis());
        if (adapter.rewardVideoListener != null) {
            adapter.rewardVideoListener.adFail(info, requestCode, requestId, msg);
        }
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // A null or empty list produces no callback to rewardVideoListener.
        if (list != null && list.size() > 0) {
            // Only the first ad is used; any further ads in the list are ignored.
            KsRewardVideoAd ad = list.get(0);
            // In sync mode status 11 is reported whether or not rewardVideoListener is set. Otherwise
            // a RewardVideoAdWrapper over the loaded ad goes into the adResults slot, and its
            // events still reach rewardVideoListener when it is shown from there.
            if (adapter.isMain) {
                if (adapter.rewardVideoListener != null) {
                    // The end time is set only on this branch, so the non-main path and a main
                    // load without a listener leave it unset.
                    info.setRequestEndTime(System.currentTimeMillis());
                    KsAdWrapper wrapper = new KsAdWrapper(adapter.context, posId, ad);
                    wrapper.setSdkInfo(info);
                    ad.setRewardAdInteractionListener(new RewardInteractionListener(this, wrapper, ad));
                    adapter.rewardVideoListener.adSuccess(info, requestCode, requestId, wrapper);
                }
                adapter.reportStatus(position, 11);
            } else {
                // The interaction listener gets a null wrapper here, so playback events reach only
                // rewardVideoListener.
                ad.setRewardAdInteractionListener(new RewardInteractionListener(this, null, ad));
                adapter.adResults.get(adapter.resultIndex).setYYRewardVideoAd(new RewardVideoAdWrapper(ad));
            }
            LogUtil.d("LogUtil", "激励视频⾴告请求成功");
        }
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
        // Only logs; the ad is handled in onRewardVideoAdLoad.
        LogUtil.d(adapter.logTag, "全屏视频广告请求填充 ");
    }
}
