/*
 * Connects a GroMore custom interstitial slot to the app's Tencent loader, using getInteraction
 * where the full-video adapter uses getInteraction2. load stops early on a missing config, an
 * uninitialized Tencent SDK or an unusable Activity, otherwise it builds a TencentAdAdapter and
 * requests an ad. The listener keeps the delivered GdtAd in the ad field and reports success, with
 * a parsed eCPM price under client bidding. Later, showAd displays that ad and receiveBidResult
 * forwards the auction outcome to it. Show, click and close events become GroMore interstitial
 * callbacks.
 */
package com.vallaria.ad.gromore.adapter.tencent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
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

public class GdtInterstitialAdapter extends GMCustomInterstitialAdapter {
    /**
     * Filled by adReady only; while it is null, showing and bid reporting are skipped.
     */
    private GdtAd ad = null;
    /**
     * Client bidding means getBiddingType() returned exactly 1; any other value reports success
     * without a price.
     */
    public boolean isClientBidding() {
        int biddingType = getBiddingType();
        return biddingType == 1;
    }
    @Override
    public void load(Context context, GMAdSlotInterstitial adSlot, GMCustomServiceConfig serviceConfig) {
        // Every failed check reports callLoadFail and returns before a request is sent.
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
        // Falls back to ActivityManager's current activity when the given context is not an
        // Activity; a null or finishing result fails the load.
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

        // The params map must hold requestId as a Long and positionId as an Integer for these
        // casts to unbox; an absent key keeps 0.
        Map<String, Object> mediaExtraInfo = adSlot.getParams();
        long requestId = 0;
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("requestId")) {
            requestId = (long) mediaExtraInfo.get("requestId");
        }
        int positionId = 0;
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("positionId")) {
            positionId = (int) mediaExtraInfo.get("positionId");
        }

        LogUtil.log(GdtAdapterConfig.TAG, "Interstitial adId = " + positionId + ", adn_adId = " + serviceConfig.getADNNetworkSlotId());

        TencentAdAdapter adAdapter = new TencentAdAdapter(activity);
        adAdapter.setAdInteractionListener(new IAdInteractionListener() {
            @Override
            public void adReady(SdkInfo sdkInfo, int adId, YoYoAd ad) {
                LogUtil.log(GdtAdapterConfig.TAG, "Interstitial onAdReady");
                // Requires the delivered YoYoAd to be a GdtAd, or the cast throws.
                GdtInterstitialAdapter.this.ad = (GdtAd) ad;
                if (isClientBidding()){
                    String ecpm = GdtInterstitialAdapter.this.ad.getEcpm();
                    LogUtil.log(GdtAdapterConfig.TAG, "Interstitial onAdReady ecpm = " + ecpm);
                    int price = 0;
                    // Trace: "1200" parses to 1200, while text such as "12.5" throws, is
                    // swallowed, and leaves price at 0.
                    if (!TextUtils.isEmpty(ecpm)) {
                        try {
                            price = Integer.valueOf(ecpm);
                        } catch (Exception e) {
                        }
                    }
                    // A price of 0 or below becomes 10000 here; positive values are untouched.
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
                LogUtil.log(GdtAdapterConfig.TAG, "Interstitial onAdFailed " + msg);
                // Falls back to error code 1 when sdkInfo is null.
                callLoadFail(new GMCustomAdError(sdkInfo != null ? sdkInfo.getErrorCode() : 1, msg));
            }

            @Override
            public void adDismissed(SdkInfo sdkInfo, int adId) {
                LogUtil.log(GdtAdapterConfig.TAG, "Interstitial onAdClose");
                callInterstitialClosed();
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int adId) {
                LogUtil.log(GdtAdapterConfig.TAG, "Interstitial onAdClick");
                callInterstitialAdClick();
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int adId) {
                LogUtil.log(GdtAdapterConfig.TAG, "Interstitial onAdShow");
                callInterstitialShow();
            }

            @Override
            public void startRequestAd(int adId, SdkInfo sdkInfo, int adPlatformId) {

            }
        });

        // The request is asynchronous; results reach GroMore only through the listener registered
        // above.
        adAdapter.getInteraction(positionId, positionId, requestId, serviceConfig.getADNNetworkSlotId(), 1, 0);
    }

    @Override
    public void showAd(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        }
    }
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int losReason, Map<String, Object> extraOffer) {
        // The base class is notified before the result reaches the Tencent ad.
        super.receiveBidResult(win, winnerPrice, losReason, extraOffer);
        LogUtil.log(GdtAdapterConfig.TAG, "Interstitial receiveBidResult win = " + win + ", winnerPrice = " + winnerPrice + ", loseReason = " + losReason);
        if (ad != null) {
            if (win) {
                // winnerPrice is cut to an int, so 88.7 becomes 88; losses also send the reason
                // code and the fixed string "2".
                ad.sendWinNotification((int) winnerPrice);
            } else {
                ad.sendLossNotification((int) winnerPrice, losReason, "2");
            }
        }
    }
}
