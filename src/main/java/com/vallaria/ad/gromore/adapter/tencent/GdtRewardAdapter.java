/*
 * Serves rewarded videos through TencentAdAdapter inside the mediation framework. load checks
 * config and SDK readiness, reads requestId and positionId from the slot params, registers a
 * listener and requests the video. The listener turns each network event into the matching
 * GMCustomRewardAdapter callback and, on success, stores the GdtAd in gdtAd. receiveBidResult and
 * showAd both act on that stored ad, so they do nothing until a load has succeeded.
 */
package com.vallaria.ad.gromore.adapter.tencent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.gromore.adapter.vivo.VivoAdapterConfig;
import com.vallaria.ad.main.ISdkRewardVideoListener;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.tencent.GdtAd;
import com.vallaria.ad.tencent.TencentAdAdapter;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;
import java.util.Map;

public class GdtRewardAdapter extends GMCustomRewardAdapter {

    /**
     * Set only by the adSuccess callback; while it is null, bid reporting and showAd are no-ops.
     */
    private GdtAd gdtAd = null;

    // 是否是客户端竞价
    public boolean isClientBidding() {
        // A bidding type of 1 is treated as client bidding, which decides whether load success
        // carries a price.
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig) {

        // 空判断
        if(serviceConfig == null || adSlot == null) {
            callLoadFail(new GMCustomAdError(ErrorCode.CODE_CONFIG_EMPTY, "配置为空"));
            LogUtil.d(GdtAdapterConfig.TAG, "Interstitial 配置为空");
            return;
        }

        // 判断广点通SDK是否已经初始化完成
        if(!AdSdkManager.getInstance().getHasTencent()) {
            callLoadFail(new GMCustomAdError(ErrorCode.CODE_SDK_NOT_READY, "广点通SDK没有初始化完成"));
            LogUtil.d(GdtAdapterConfig.TAG, "Interstitial 广点通SDK没有初始化完成");
            return;
        }

        // Both params are optional: a missing map or key leaves the value at 0, and a present
        // value must be a boxed Long or Integer respectively for the cast to succeed.
        Map<String, Object> map = adSlot.getParams();
        long requestId = 0;
        if(map != null
                && map.containsKey("requestId")) {
            requestId = (long) map.get("requestId");
        }
        int positionId = 0;
        if(map != null && map.containsKey("positionId")) {
            positionId = (int) map.get("positionId");
        }

        LogUtil.d(GdtAdapterConfig.TAG, "Reward adId = "+positionId+", adn_adId = "+serviceConfig.getADNNetworkSlotId());
        TencentAdAdapter tencentAdAdapter = new TencentAdAdapter(context);
        // Listener callbacks relay to the adapter through GdtRewardAdapter.this; adFail reports
        // through callLoadFail with the network's error code, or 1 when no SdkInfo is given.
        tencentAdAdapter.setAdRewardVideoListener(new ISdkRewardVideoListener() {
            @Override
            public void adClick(SdkInfo sdkInfo, int adId, long sessionId) {
                LogUtil.d(GdtAdapterConfig.TAG, "RewardAd adClick");
                GdtRewardAdapter.this.callRewardClick();
            }

            @Override
            public void adSkip(SdkInfo sdkInfo, int adId, long sessionId) {
                LogUtil.d(GdtAdapterConfig.TAG, "RewardAd adSkip");
                GdtRewardAdapter.this.callRewardSkippedVideo();
            }

            @Override
            public void adClose(SdkInfo sdkInfo, int adId, long sessionId) {
                LogUtil.d(GdtAdapterConfig.TAG, "RewardAd adSkip");
                GdtRewardAdapter.this.callRewardedAdClosed();
            }

            @Override
            public void adRewardVerify(SdkInfo sdkInfo, int adId, long sessionId, List<?> reward) {
                LogUtil.d(VivoAdapterConfig.TAG, "Reward onRewardVerify");
                // The reward list from the network is not read; the reported item always verifies,
                // with amount 0, an empty name and no custom data.
                GdtRewardAdapter.this.callRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        return "";
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int adId, long sessionId, String msg) {
                LogUtil.d(GdtAdapterConfig.TAG, "RewardAd adSkip");
                GdtRewardAdapter.this.callLoadFail(new GMCustomAdError(sdkInfo != null ? sdkInfo.getErrorCode() : 1, msg));
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int adId, long sessionId) {
                LogUtil.d(GdtAdapterConfig.TAG, "RewardAd onAdShow");
                GdtRewardAdapter.this.callRewardedAdShow();
            }

            @Override
            public void adSuccess(SdkInfo sdkInfo, int adId, long sessionId, YoYoAd yoYoAd) {
                LogUtil.d(GdtAdapterConfig.TAG, "RewardAd onAdReady");

                // The cast assumes the adapter delivers a GdtAd here.
                GdtRewardAdapter.this.gdtAd = (GdtAd) yoYoAd;

                if(isClientBidding()) {
                    String ecpm = gdtAd.getEcpm();
                    LogUtil.d(GdtAdapterConfig.TAG, "Interstitial onAdReady ecpm = "+ecpm);
                    // Parses the ecpm string as an integer: "1500" gives 1500, while an empty,
                    // null or non-integer value such as "15.5" leaves 0.
                    int ecpmInt = 0;
                    if(!TextUtils.isEmpty(ecpm)) {
                        try {
                            ecpmInt = Integer.valueOf(ecpm);
                        } catch (Exception e) {

                        }
                    }
                    // In test mode a price of 0 or less is reported as 10000.
                    if(GdtAdapterConfig.TEST_MODE && ecpmInt <= 0) {
                        ecpmInt = 10000;
                    }
                    callLoadSuccess(ecpmInt);
                } else {
                    callLoadSuccess();
                }

            }
        });

        // Results arrive only through the listener set above.
        tencentAdAdapter.getRewardVideo(positionId, 1, requestId, serviceConfig.getADNNetworkSlotId(), "", "", 1, true, 1, 0);
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        LogUtil.d(VivoAdapterConfig.TAG, "Reward receiveBidResult win = "+win+", winnerPrice = "+winnerPrice+", loseReason = "+loseReason);
        if(gdtAd != null) {
            if(win) {
                gdtAd.sendWinNotification((int) winnerPrice);
            } else {
                gdtAd.sendLossNotification((int) winnerPrice, loseReason, "2");
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        if(gdtAd != null) {
            gdtAd.show(activity);
        }
    }

}
