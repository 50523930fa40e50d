/*
 * Connects a GroMore custom full-screen video slot to the app's Tencent loader. load rejects a
 * missing config, an uninitialized Tencent SDK or a missing or finishing Activity, then starts a
 * request through TencentAdAdapter and waits for its listener. When adReady fires, the GdtAd it
 * delivers is kept in the ad field, which showAd and receiveBidResult depend on later. Show, click
 * and dismissal events are relayed to the matching GroMore full-video callbacks. Under client
 * bidding, the ad's eCPM string is parsed into the price handed to callLoadSuccess.
 */
package com.vallaria.ad.gromore.adapter.tencent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.gromore.adapter.vivo.VivoAdapterConfig;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.tencent.GdtAd;
import com.vallaria.ad.tencent.TencentAdAdapter;
import com.vallaria.ad.utils.ActivityManager;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.Map;

public class GdtFullVideoAdapter extends GMCustomFullVideoAdapter {
    /**
     * Assigned only in adReady, so it stays null after a failed or pending load and showAd and
     * receiveBidResult then silently do nothing.
     */
    private GdtAd ad = null;
    /**
     * True only when getBiddingType() returns 1; this decides whether adReady reports a price.
     */
    public boolean isClientBidding() {
        int biddingType = getBiddingType();
        return biddingType == 1;
    }
    @Override
    public void load(Context context, GMAdSlotFullVideo adSlot, GMCustomServiceConfig serviceConfig) {
        // Each early exit calls callLoadFail once and returns, so no Tencent request is made.
        if (serviceConfig == null || adSlot == null) {
            callLoadFail(new GMCustomAdError(ErrorCode.CODE_CONFIG_EMPTY, "配置为空"));
            LogUtil.log(GdtAdapterConfig.TAG, "Interstitial 配置为空");
            return;
        }
        if (!AdSdkManager.getInstance().getHasTencent()){
            callLoadFail(new GMCustomAdError(ErrorCode.CODE_SDK_NOT_READY, "广点通SDK没有初始化完成"));
            LogUtil.log(GdtAdapterConfig.TAG, "Interstitial 广点通SDK没有初始化完成");
            return;
        }
        Activity activity;
        // A non-Activity context falls back to the activity ActivityManager reports as current; if
        // that is null or finishing the load fails.
        if (context instanceof Activity){
            activity = (Activity) context;
        }else {
            activity = ActivityManager.getInstance().getCurrentActivity();
        }
        if (activity == null || activity.isFinishing()){
            callLoadFail(new GMCustomAdError(ErrorCode.CODE_105, "不是activity"));
            LogUtil.log(VivoAdapterConfig.TAG, "FullVideo 不是activity");
            return;
        }
        // requestId must be stored as a Long and positionId as an Integer, because these casts
        // unbox exactly those types; a missing key leaves 0.
        Map<String, Object> mediaExtraInfo = adSlot.getParams();
        long requestId = 0;
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("requestId")) {
            requestId = (long) mediaExtraInfo.get("requestId");
        }
        int positionId = 0;
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("positionId")) {
            positionId = (int) mediaExtraInfo.get("positionId");
        }

        LogUtil.log(GdtAdapterConfig.TAG, "FullVideoInterstitial adId = " + positionId + ", adn_adId = " + serviceConfig.getADNNetworkSlotId());

        TencentAdAdapter adAdapter = new TencentAdAdapter(activity);
        adAdapter.setAdInteractionListener(new IAdInteractionListener() {
            @Override
            public void adReady(SdkInfo sdkInfo, int adId, YoYoAd ad) {
                LogUtil.log(GdtAdapterConfig.TAG, "FullVideoInterstitial onAdReady");
                // The cast requires the loader to deliver a GdtAd here.
                GdtFullVideoAdapter.this.ad = (GdtAd) ad;
                if (isClientBidding()){
                    String ecpm = GdtFullVideoAdapter.this.ad.getEcpm();
                    LogUtil.log(GdtAdapterConfig.TAG, "FullVideoInterstitial onAdReady ecpm = " + ecpm);
                    int price = 0;
                    // For example, ecpm "350" gives price 350, while "3.5" or other unparsable
                    // text throws inside valueOf, the exception is swallowed and price stays 0.
                    if (!TextUtils.isEmpty(ecpm)) {
                        try {
                            price = Integer.valueOf(ecpm);
                        } catch (Exception e) {
                        }
                    }
                    // Only a price of 0 or below is replaced; positive prices pass unchanged even
                    // in test mode.
                    if (GdtAdapterConfig.TEST_MODE){
                        if (price <= 0){
                            price = 10000;
                        }
                    }
                    callLoadSuccess(price);
                }else {
                    callLoadSuccess();
                }
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int adId, String msg) {
                LogUtil.log(GdtAdapterConfig.TAG, "FullVideoInterstitial onAdFailed " + msg);
                // Without SdkInfo the error code defaults to 1.
                callLoadFail(new GMCustomAdError(sdkInfo != null ? sdkInfo.getErrorCode() : 1, msg));
            }

            @Override
            public void adDismissed(SdkInfo sdkInfo, int adId) {
                LogUtil.log(GdtAdapterConfig.TAG, "FullVideoInterstitial onAdClose");
                callFullVideoAdClosed();
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int adId) {
                LogUtil.log(GdtAdapterConfig.TAG, "FullVideoInterstitial onAdClick");
                callFullVideoAdClick();
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int adId) {
                LogUtil.log(GdtAdapterConfig.TAG, "FullVideoInterstitial onAdShow");
                callFullVideoAdShow();
            }

            @Override
            public void startRequestAd(int adId, SdkInfo sdkInfo, int adPlatformId) {

            }
        });

        // positionId fills both of the first two arguments; the outcome arrives only through the
        // listener set above.
        adAdapter.getInteraction2(positionId, positionId, requestId, serviceConfig.getADNNetworkSlotId(), 1, 0);
    }

    @Override
    public void showAd(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        }
    }
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int losReason, Map<String, Object> extraOffer) {
        // The base class is told first, then the outcome is relayed to the loaded Tencent ad.
        super.receiveBidResult(win, winnerPrice, losReason, extraOffer);
        LogUtil.log(GdtAdapterConfig.TAG, "FullVideoInterstitial receiveBidResult win = " + win + ", winnerPrice = " + winnerPrice + ", loseReason = " + losReason);
        if (ad != null) {
            if (win) {
                // The double price is truncated, so 123.9 becomes 123; a loss also passes
                // GroMore's reason code and the fixed string "2".
                ad.sendWinNotification((int) winnerPrice);
            } else {
                ad.sendLossNotification((int) winnerPrice, losReason, "2");
            }
        }
    }
}
