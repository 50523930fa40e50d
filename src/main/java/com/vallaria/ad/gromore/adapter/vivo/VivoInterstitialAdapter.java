/*
 * Serves vivo interstitial ads through the mediation framework's interstitial adapter, with the
 * same flow as the full-video adapter but using loadAd and showAd on UnifiedVivoInterstitialAd.
 * load checks device, config and a live Activity, creates the ad with a listener that maps vivo
 * events to interstitial callbacks, then starts the load. The ad kept in interstitialAd is what
 * receiveBidResult notifies and showAd displays.
 */
package com.vallaria.ad.gromore.adapter.vivo;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.Map;

public class VivoInterstitialAdapter extends GMCustomInterstitialAdapter {

    public VivoInterstitialAdapter() {
    }

    /**
     * Holds the ad from the latest load that passed the checks; null until then.
     */
    UnifiedVivoInterstitialAd interstitialAd;

    // 是否是客户端竞价
    public boolean isClientBidding() {
        // A bidding type of 1 counts as client bidding; only then does load success carry a price.
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, GMAdSlotInterstitial adSlot, GMCustomServiceConfig serviceConfig) {

        // Each precondition failure reports code 0 and returns before a new ad is created.
        if(!RomUtils.isVivo()) {
            callLoadFail(new GMCustomAdError(0, "非vivo手机不请求vivo广告"));
            LogUtil.d(VivoAdapterConfig.TAG, "Interstitial 非vivo手机不请求vivo广告");
            return;
        }

        // 空判断
        if(serviceConfig == null || adSlot == null) {
            callLoadFail(new GMCustomAdError(0, "配置为空"));
            LogUtil.d(VivoAdapterConfig.TAG, "Interstitial 配置为空");
            return;
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Contexts that are not an Activity, or an Activity that is finishing, fail the load;
        // there is no fallback Activity.
        if(activity == null || activity.isFinishing()) {
            callLoadFail(new GMCustomAdError(0, "不是activity"));
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo 不是activity");
            return;
        }

        LogUtil.d(VivoAdapterConfig.TAG, "Interstitial load adid = "+serviceConfig.getADNNetworkSlotId());
        AdParams.Builder buidler = new AdParams.Builder(serviceConfig.getADNNetworkSlotId());
        interstitialAd = new UnifiedVivoInterstitialAd(activity, buidler.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdShow() {
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdShow");
                callInterstitialShow();
            }

            @Override
            public void onAdClose() {
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdClose");
                callInterstitialClosed();
            }

            @Override
            public void onAdReady() {
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdReady, isClientBidding = "+isClientBidding());
                if(isClientBidding()) {
                    //动态获取ecpm
                    LogUtil.d(VivoAdapterConfig.TAG, "Interstitial interstitialAd.getECPMLevel() = "+interstitialAd.getECPMLevel());
                    // The eCPM level string is parsed to an int; "300" gives 300, and a null or
                    // non-integer value leaves 0.
                    int ecpm = 0;
                    try {
                        ecpm = Integer.valueOf(interstitialAd.getECPMLevel());
                    } catch (Exception e) {

                    }
                    callLoadSuccess(ecpm);
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdClick");
                callInterstitialClick();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Errors after the load starts keep vivo's code and message.
                callLoadFail(new GMCustomAdError(vivoAdError.getCode(), vivoAdError.getMsg()));
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdFailed");
            }
        });

        // Results arrive through the listener passed to the constructor.
        interstitialAd.loadAd();

    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        LogUtil.d(VivoAdapterConfig.TAG, "Interstitial receiveBidResult win = "+win+", winnerPrice = "+winnerPrice+", loseReason = "+loseReason);
        if(interstitialAd != null) {
            if(win) {
                interstitialAd.sendWinNotification((int) winnerPrice);
            } else {
                interstitialAd.sendLossNotification(loseReason, (int) winnerPrice);
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        if(interstitialAd != null) {
            LogUtil.d(VivoAdapterConfig.TAG, "Interstitial showAd activity = "+activity);
            interstitialAd.showAd();
        }
    }

}
