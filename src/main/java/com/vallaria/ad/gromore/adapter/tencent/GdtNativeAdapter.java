/*
 * Connects a GroMore custom native slot to the app's Tencent loader, picking the express or the
 * self-rendered request from the slot's flags. load checks the config and SDK readiness, reads the
 * request id, position id and optional width from the slot params, then starts the request, with
 * results coming back through an IAdView callback. The first loaded GdtAd is wrapped in a
 * GdtNativeAd kept in the nativeAd field. That object later receives show and click events and the
 * bid outcome, which are all skipped until a load has succeeded. No Activity is needed: the given
 * context goes straight to TencentAdAdapter.
 */
package com.vallaria.ad.gromore.adapter.tencent;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.tencent.GdtAd;
import com.vallaria.ad.tencent.TencentAdAdapter;
import com.vallaria.yoyoplat.util.CollectionUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GdtNativeAdapter extends GMCustomNativeAdapter {
    /**
     * Set in adSuccess; before that, show, click and bid results have nothing to reach.
     */
    private GdtNativeAd nativeAd = null;
    /**
     * True only when getBiddingType() returns 1; then the parsed eCPM is stored on nativeAd before
     * success is reported.
     */
    public boolean isClientBidding() {
        int biddingType = getBiddingType();
        return biddingType == 1;
    }
    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {
        // A failed check reports callLoadFail and returns before any request is made.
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
        // requestId must be a Long, and positionId and nativeAdWidth Integers, for these casts to
        // unbox; absent keys keep their defaults.
        Map<String, Object> mediaExtraInfo = adSlot.getParams();
        long requestId = 0;
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("requestId")) {
            requestId = (long) mediaExtraInfo.get("requestId");
        }
        int positionId = 0;
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("positionId")) {
            positionId = (int) mediaExtraInfo.get("positionId");
        }
        // Stays -1 when the slot gives no nativeAdWidth, and only the express request receives it.
        int adWith = -1;
        if (mediaExtraInfo != null && mediaExtraInfo.containsKey("nativeAdWidth")) {
            adWith = (int) mediaExtraInfo.get("nativeAdWidth");
        }
        LogUtil.log(GdtAdapterConfig.TAG, "Native adId = " + positionId + ", adn_adId = " + serviceConfig.getADNNetworkSlotId());

        TencentAdAdapter adAdapter = new TencentAdAdapter(context);
        adAdapter.setAdView(new IAdView() {
            @Override
            public void startRequestAd(int adId, SdkInfo sdkInfo, int adPlatformId) {

            }

            @Override
            public void adSuccess(SdkInfo sdkInfo, int adId, long loadTime, List<YoYoAd> ads) {
                // Only the first ad is used; an empty list or a null first element falls through
                // to the CODE_103 failure below.
                if (!CollectionUtil.isEmpty(ads)){
                    if (ads.get(0) != null){
                        GdtAd ad = (GdtAd) ads.get(0);
                        LogUtil.log(GdtAdapterConfig.TAG, "Native adSuccess ");
                        nativeAd = new GdtNativeAd(ad);
                        if (isClientBidding()){
                            String ecpm = ad.getEcpm();
                            LogUtil.log(GdtAdapterConfig.TAG, "Native adSuccess ecpm = " + ecpm);
                            int price = 0;
                            // There is no emptiness check here, but a null or empty eCPM still
                            // ends at 0 because valueOf throws and the exception is swallowed;
                            // "80" gives 80.
                            try {
                                price = Integer.valueOf(ecpm);
                            } catch (Exception e) {
                            }
                            // In test mode a price of 0 or below becomes 10000.
                            if (GdtAdapterConfig.TEST_MODE) {
                                if (price <= 0) {
                                    price = 10000;
                                }
                            }
                            nativeAd.setBiddingPrice(price);
                        }
                        // GroMore receives the single wrapped ad as a one-element list.
                        List nativeAdRequests = new ArrayList<>();
                        nativeAdRequests.add(nativeAd);
                        callLoadSuccess(nativeAdRequests);
                        // Returning here stops the failure report below from also firing after a
                        // success.
                        return;
                    }
                }
                LogUtil.log(GdtAdapterConfig.TAG, "Native adFail ad list is empty");
                callLoadFail(new GMCustomAdError(ErrorCode.CODE_103, "ad list is empty"));
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int adId, long loadTime, String msg) {
                LogUtil.log(GdtAdapterConfig.TAG, "Native adFail " + msg);
                // A null sdkInfo gives error code 1.
                callLoadFail(new GMCustomAdError(sdkInfo != null ? sdkInfo.getErrorCode() : 1, msg));
            }
            @Override
            public void adShow(SdkInfo sdkInfo, int adId, long loadTime) {
                LogUtil.log(GdtAdapterConfig.TAG, "Native onAdShow");
                // Without a stored nativeAd the event is only logged.
                if (nativeAd != null){
                    nativeAd.callNativeAdShow();
                }
            }
            @Override
            public void onAdClick(SdkInfo sdkInfo, int adId, long loadTime, View view) {
                LogUtil.log(GdtAdapterConfig.TAG, "Native onAdClick ");
                if (nativeAd != null){
                    nativeAd.callNativeAdClick();
                }
            }
        });
        // Express is checked first, so a slot flagged both ways takes the express path; a slot
        // with neither flag fails with CODE_104 and sends no request.
        if (isExpressRender()) {
            LogUtil.log(GdtAdapterConfig.TAG, "Native isExpressRender");
            adAdapter.getExpressAd(positionId, positionId, requestId, serviceConfig.getADNNetworkSlotId(), 1,  adWith, 1, 0);
        } else if (isNativeAd()){
            LogUtil.log(GdtAdapterConfig.TAG, "Native isNativeAd");
            adAdapter.getNativeAd2(positionId, positionId, requestId, 1, serviceConfig.getADNNetworkSlotId(), 1, 0);
        }else {
            callLoadFail(new GMCustomAdError(ErrorCode.CODE_104, "不支持的原生广告类型"));
            LogUtil.log(GdtAdapterConfig.TAG, "Native 不支持的原生广告类型");
        }
    }
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int losReason, Map<String, Object> extraOffer) {
        // The base class gets the outcome before it is relayed to nativeAd.
        super.receiveBidResult(win, winnerPrice, losReason, extraOffer);
        LogUtil.log(GdtAdapterConfig.TAG, "Interstitial receiveBidResult win = " + win + ", winnerPrice = " + winnerPrice + ", loseReason = " + losReason);
        if (nativeAd != null) {
            if (win) {
                // winnerPrice is truncated to an int, so 99.5 becomes 99; a loss also passes the
                // reason code and the fixed string "2".
                nativeAd.reportWin((int) winnerPrice);
            } else {
                nativeAd.reportLoss((int) winnerPrice, losReason, "2");
            }
        }
    }
}
