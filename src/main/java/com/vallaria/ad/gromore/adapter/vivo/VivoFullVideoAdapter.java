/*
 * Serves vivo full-screen video ads through the mediation framework's full-video adapter. load
 * rejects non-vivo devices, missing config and contexts that are not a live Activity. It then
 * builds a UnifiedVivoInterstitialAd for the network slot id, attaches an ad listener and a media
 * listener, and starts a video load. The listeners translate vivo events into the framework's
 * full-video callbacks, and the ad kept in interstitialAd is later used by receiveBidResult and
 * showAd.
 */
package com.vallaria.ad.gromore.adapter.vivo;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.Map;

public class VivoFullVideoAdapter extends GMCustomFullVideoAdapter {
    public VivoFullVideoAdapter() {
    }

    /**
     * Replaced on every load that passes the checks; null before that, which makes bidding reports
     * and showAd no-ops.
     */
    UnifiedVivoInterstitialAd interstitialAd;

    // 是否是客户端竞价
    public boolean isClientBidding() {
        // A bidding type of 1 counts as client bidding, where onAdReady reports a price with the
        // load success.
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, GMAdSlotFullVideo adSlot, GMCustomServiceConfig serviceConfig) {

        // Every early failure reports code 0 through callLoadFail and returns before any ad object
        // is created, so interstitialAd keeps its previous value.
        if(!RomUtils.isVivo()) {
            callLoadFail(new GMCustomAdError(0, "非vivo手机不请求vivo广告"));
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo 非vivo手机不请求vivo广告");
            return;
        }

        // 空判断
        if(serviceConfig == null || adSlot == null) {
            callLoadFail(new GMCustomAdError(0, "配置为空"));
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo 配置为空");
            return;
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // A finishing Activity is rejected the same as a non-Activity context; there is no
        // fallback to another Activity.
        if(activity == null || activity.isFinishing()) {
            callLoadFail(new GMCustomAdError(0, "不是activity"));
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo 不是activity");
            return;
        }

        LogUtil.d(VivoAdapterConfig.TAG, "FullVideo load adid = "+serviceConfig.getADNNetworkSlotId());
        AdParams.Builder buidler = new AdParams.Builder(serviceConfig.getADNNetworkSlotId());
        interstitialAd = new UnifiedVivoInterstitialAd(activity, buidler.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdShow() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdShow");
                callFullVideoAdShow();
            }

            @Override
            public void onAdClose() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdClose");
                callFullVideoAdClosed();
            }

            @Override
            public void onAdReady() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdReady, isClientBidding = "+isClientBidding());
                if(isClientBidding()) {
                    //动态获取ecpm
                    LogUtil.d(VivoAdapterConfig.TAG, "FullVideo interstitialAd.getECPMLevel() = "+interstitialAd.getECPMLevel());
                    // getECPMLevel is parsed as an integer: "800" gives 800, while null or a
                    // non-integer string leaves the price at 0 and still reports success.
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
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdClick");
                callFullVideoAdClick();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Load failures after the request starts carry the vivo error code and message.
                callLoadFail(new GMCustomAdError(vivoAdError.getCode(), vivoAdError.getMsg()));
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdFailed");
            }
        });

        interstitialAd.setMediaListener(new MediaListener() {
            // Only video completion reaches the framework; the other media events are just logged.
            @Override
            public void onVideoBegin() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onVideoBegin");
            }

            @Override
            public void onVideoPlay() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onVideoPlay");
            }

            @Override
            public void onVideoPause() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onVideoPause");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onVideoError");
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onVideoComplete");
                callFullVideoComplete();
            }
        });

        // Both listeners are attached before loadVideoAd, so no callback from the load can arrive
        // without them.
        interstitialAd.loadVideoAd();

    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        LogUtil.d(VivoAdapterConfig.TAG, "FullVideo receiveBidResult win = "+win+", winnerPrice = "+winnerPrice+", loseReason = "+loseReason);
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
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo showAd activity = "+activity);
            interstitialAd.showVideoAd(activity);
        }
    }
}
