/*
 * Serves vivo native express ads through the mediation framework's native adapter. load checks
 * device and config, resolves an Activity from the context or the app's current one, and sizes the
 * request from the slot. It then loads a UnifiedVivoNativeExpressAd when the slot asks for express
 * rendering; self-rendered slots fail. When an ad is ready its view is rendered, wrapped in a
 * VivoNativeAd and added with its price, and the same view is kept for win and loss notices in
 * receiveBidResult.
 */
package com.vallaria.ad.gromore.adapter.vivo;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vallaria.ad.utils.ActivityManager;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.Map;

public class VivoNativeAdapter extends GMCustomNativeAdapter {

    /**
     * View from the latest onAdReady; bidding results are sent to it, and stay unsent while it is
     * null.
     */
    private VivoNativeExpressView nativeExpressView;
    /**
     * Built on each express load; the view it produces, not this object, receives bid results.
     */
    private UnifiedVivoNativeExpressAd nativeExpressAd;

    public VivoNativeAdapter() {
    }

    // 是否是客户端竞价
    public boolean isClientBidding() {
        // A bidding type of 1 counts as client bidding; otherwise onAdReady adds the ad with a
        // price of 0.
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {

        if(!RomUtils.isVivo()) {
            callLoadFail(new GMCustomAdError(0, "非vivo手机不请求vivo广告"));
            LogUtil.d(VivoAdapterConfig.TAG, "Native 非vivo手机不请求vivo广告");
            return;
        }

        // 空判断
        if(serviceConfig == null || adSlot == null) {
            callLoadFail(new GMCustomAdError(0, "配置为空"));
            LogUtil.d(VivoAdapterConfig.TAG, "Native 配置为空");
            return;
        }

        // Unlike the full-video and interstitial adapters, a non-Activity context falls back to
        // the current Activity from ActivityManager, and only a null result fails; a finishing
        // Activity is not rejected.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = ActivityManager.getInstance().getCurrentActivity();
            if(activity == null) {
                callLoadFail(new GMCustomAdError(0, "不是activity"));
                LogUtil.d(VivoAdapterConfig.TAG, "Native 不是activity");
                return;
            }
        }

        LogUtil.d(VivoAdapterConfig.TAG, "Native load adid = "+serviceConfig.getADNNetworkSlotId());
        int expectedWidth = adSlot.getWidth();
        int expectedHeight = adSlot.getHeight();

        LogUtil.d(VivoAdapterConfig.TAG, "Native load width = "+expectedWidth+", height = "+expectedHeight);

        AdParams.Builder buidler = new AdParams.Builder(serviceConfig.getADNNetworkSlotId());
        buidler.setVideoPolicy(1);
        // Width and height are passed only when positive, so a slot of 0 by 0 leaves the builder's
        // own values in place.
        if(expectedWidth > 0) {
            buidler.setNativeExpressWidth(expectedWidth);
        }
        if(expectedHeight > 0) {
            buidler.setNativeExpressHegiht(expectedHeight);
        }

        // Only express rendering is supported; otherwise the load fails at once with code 0.
        if(isExpressRender()) {
            nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, buidler.build(), new UnifiedVivoNativeExpressAdListener() {
                @Override
                public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                    LogUtil.d(VivoAdapterConfig.TAG, "Native onAdReady");
                    nativeExpressView = vivoNativeExpressView;

                    // The view is rendered before it is wrapped and handed to the framework.
                    vivoNativeExpressView.render();

                    VivoNativeAd vivoNativeAd = new VivoNativeAd();
                    vivoNativeAd.setVivoNativeExpressView(vivoNativeExpressView);

                    // eCPM stays 0 unless client bidding is on and getECPMLevel parses as an int,
                    // for example "450" gives 450.
                    int ecpm = 0;
                    if(isClientBidding()) {
                        //动态获取ecpm
                        LogUtil.d(VivoAdapterConfig.TAG, "Native vivoNativeExpressView.getECPMLevel() = "+vivoNativeExpressView.getECPMLevel());
                        try {
                            ecpm = Integer.valueOf(vivoNativeExpressView.getECPMLevel());
                        } catch (Exception e) {

                        }
                    }

                    addExpressAd(vivoNativeAd, ecpm);
                }

                @Override
                public void onVideoPlay() {
                    LogUtil.d(VivoAdapterConfig.TAG, "Native onVideoPlay");
                }

                @Override
                public void onVideoPause() {
                    LogUtil.d(VivoAdapterConfig.TAG, "Native onVideoPause");
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    LogUtil.d(VivoAdapterConfig.TAG, "Native onVideoError");
                }

                @Override
                public void onVideoCompletion() {
                    LogUtil.d(VivoAdapterConfig.TAG, "Native onVideoCompletion");
                }

                @Override
                public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                    LogUtil.d(VivoAdapterConfig.TAG, "Native onAdShow");
                    callAdShow(vivoNativeExpressView);
                }

                @Override
                public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                    LogUtil.d(VivoAdapterConfig.TAG, "Native onAdClose");
                    // Closing the ad is reported to the framework as a dislike with the values 0,
                    // "" and false.
                    callDislikeSelected(vivoNativeExpressView, 0, "", false);
                }

                @Override
                public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                    LogUtil.d(VivoAdapterConfig.TAG, "Native onAdClick");
                    callAdClicked(vivoNativeExpressView);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError, VivoNativeExpressView vivoNativeExpressView) {
                    // Failures carry vivo's code and message; the failed view is not stored.
                    callLoadFail(new GMCustomAdError(vivoAdError.getCode(), vivoAdError.getMsg()));
                    LogUtil.d(VivoAdapterConfig.TAG, "Native onAdFailed");
                }
            });
            nativeExpressAd.loadAd();
        } else {
            callLoadFail(new GMCustomAdError(0, "不支持自渲染广告"));
            LogUtil.d(VivoAdapterConfig.TAG, "Native 不支持自渲染广告");
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        LogUtil.d(VivoAdapterConfig.TAG, "Native receiveBidResult win = "+win+", winnerPrice = "+winnerPrice+", loseReason = "+loseReason);
        if(nativeExpressView != null) {
            if(win) {
                nativeExpressView.sendWinNotification((int) winnerPrice);
            } else {
                nativeExpressView.sendLossNotification(loseReason, (int) winnerPrice);
            }
        }
    }

}
