/*
 * Holds whichever GDT ad object the chosen constructor or setter supplied, and serves YoYoAd from
 * it: the getters read the native data, getView returns the express view, and show starts the
 * interstitial or reward video. Bidding notices, the eCPM lookup and show each check the held
 * objects in a fixed order, so when more than one is set, the first in that order wins. Callback
 * events arrive only through the public on* methods. setSdkInfo must be called for getSdkInfo to
 * return anything.
 */
package com.vallaria.ad.tencent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.status.SDKStatus;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps one GDT ad behind YoYoAd: a native ad, an express view, an interstitial (half or full
 * screen) or a reward video. TencentAdAdapter forwards the SDK events to the on* methods, which
 * pass them to every added callback.
 */
public class GdtAd implements YoYoAd {
    private final String adPlaceId;
    /**
     * Set only by the native constructor; the content getters read from it.
     */
    private NativeUnifiedADData nativeData;
    /**
     * Set only by the express constructor; getView and isNativeExpress depend on it.
     */
    private NativeExpressADView expressADView;
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Makes show use showFullScreenAD; only setFullScreenInterstitialAD sets it.
     */
    private boolean fullScreen;
    private RewardVideoAD rewardVideoAD;
    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Null until setSdkInfo is called.
     */
    private SdkInfo sdkInfo;
    private String ecpm;
    private int adType;
    private long requestId;
    private long requestSuccessTime;

    /**
     * Holds no ad yet; an interstitial or reward video can be attached afterwards through the
     * setters.
     */
    public GdtAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public GdtAd(Context context, String adPlaceId, NativeUnifiedADData nativeData) {
        this.adPlaceId = adPlaceId;
        this.nativeData = nativeData;
    }

    public GdtAd(String adPlaceId, NativeExpressADView expressADView) {
        this.adPlaceId = adPlaceId;
        this.expressADView = expressADView;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public NativeExpressADView getExpressADView() {
        return expressADView;
    }

    /**
     * Shares the field with the full-screen setter, and leaves fullScreen as it is.
     */
    public void setInterstitialAD(UnifiedInterstitialAD interstitialAD) {
        this.interstitialAD = interstitialAD;
    }

    public void setFullScreenInterstitialAD(UnifiedInterstitialAD interstitialAD) {
        this.interstitialAD = interstitialAD;
        fullScreen = true;
    }

    public void setRewardVideoAD(RewardVideoAD rewardVideoAD) {
        this.rewardVideoAD = rewardVideoAD;
    }

    /**
     * Each on* method passes its arguments to every callback in order of addition; with no
     * callbacks added, it does nothing.
     */
    public void onAdShow(SdkInfo sdkInfo, int position, long requestId) {
        for (Callback callback : callbacks) {
            callback.adShow(sdkInfo, position, requestId);
        }
    }

    public void onAdClick(SdkInfo sdkInfo, int position, long requestId, View view) {
        for (Callback callback : callbacks) {
            callback.onAdClick(sdkInfo, position, requestId, view);
        }
    }

    public void onAdFail(SdkInfo sdkInfo, int position, long requestId, String msg) {
        for (Callback callback : callbacks) {
            callback.adFail(sdkInfo, position, requestId, msg);
        }
    }

    /**
     * Close maps to the callbacks' adDismissed.
     */
    public void onAdClose(SdkInfo sdkInfo, int position, long requestId) {
        for (Callback callback : callbacks) {
            callback.adDismissed(sdkInfo, position, requestId);
        }
    }

    public void onAdReward(SdkInfo sdkInfo, int position, long requestId) {
        for (Callback callback : callbacks) {
            callback.onRewardVerify(sdkInfo, position, requestId);
        }
    }

    /**
     * Bidding results go to the held GDT ad.
     */
    public void sendWinNotification(int price) {
        // Only the first held object in the order interstitial, reward video, native, express is
        // notified; with none held, the price is dropped.
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(price);
        } else if (rewardVideoAD != null) {
            rewardVideoAD.sendWinNotification(price);
        } else if (nativeData != null) {
            nativeData.sendWinNotification(price);
        } else if (expressADView != null) {
            expressADView.sendWinNotification(price);
        }
    }

    /**
     * Follows the same order as sendWinNotification, passing price, reason and adnId unchanged.
     */
    public void sendLossNotification(int price, int reason, String adnId) {
        if (interstitialAD != null) {
            interstitialAD.sendLossNotification(price, reason, adnId);
        } else if (rewardVideoAD != null) {
            rewardVideoAD.sendLossNotification(price, reason, adnId);
        } else if (nativeData != null) {
            nativeData.sendLossNotification(price, reason, adnId);
        } else if (expressADView != null) {
            expressADView.sendLossNotification(price, reason, adnId);
        }
    }

    public List<String> getImageUrlList() {
        // Null for express, interstitial and reward video ads.
        return nativeData != null ? nativeData.getImgList() : null;
    }

    /**
     * Starts the held interstitial or reward video; false when there is none to show.
     */
    @Override
    public boolean show(Activity activity) {
        // fullScreen matters only with an interstitial. For example, an ad holding only a reward
        // video skips both interstitial branches, calls showAD without the activity, and returns
        // true.
        if (interstitialAD != null && fullScreen) {
            interstitialAD.showFullScreenAD(activity);
        } else if (interstitialAD != null) {
            interstitialAD.show(activity);
        } else if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        } else {
            // Native and express ads are not shown this way and get false.
            return false;
        }
        return true;
    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Binds the native ad to the views that take clicks; the SDK then reports its exposure.
     */
    @Override
    public void onAdClicked(ViewGroup wrapView, View... widgets) {
        if (nativeData != null) {
            // Each widget becomes a clickable view, and with no widgets the list is empty; for
            // express ads this call does nothing.
            nativeData.bindAdToView(Arrays.asList(widgets));
        }
    }

    @Override
    public View getView() {
        // Null unless the ad was built with an express view.
        return expressADView;
    }

    @Override
    public boolean isNativeExpress() {
        return expressADView != null;
    }

    @Override
    public String getTitle() {
        // The native getters return null for every other kind of ad.
        return nativeData != null ? nativeData.getTitle() : null;
    }

    @Override
    public String getDescription() {
        return nativeData != null ? nativeData.getDesc() : null;
    }

    @Override
    public String getIconUrl() {
        return nativeData != null ? nativeData.getIconUrl() : null;
    }

    @Override
    public String getImgUrl1() {
        return nativeData != null ? nativeData.getImgUrl() : null;
    }

    @Override
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * Without a set value, the held ad's own eCPM.
     */
    @Override
    public String getEcpm() {
        // Checks in the order reward video, native, express. For example, an unset eCPM on a
        // reward video whose getECPM gives 150 returns "150", while an interstitial-only ad with
        // none set returns null, because the interstitial is not consulted.
        if (ecpm == null) {
            if (rewardVideoAD != null) {
                return String.valueOf(rewardVideoAD.getECPM());
            } else if (nativeData != null) {
                return String.valueOf(nativeData.getECPM());
            } else if (expressADView != null) {
                return String.valueOf(expressADView.getECPM());
            }
        }
        return ecpm;
    }

    @Override
    public String getSdkVersion() {
        // Reports the integrated GDT SDK version, not one stored per ad.
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public void release() {
        // Destroys the interstitial and the native data when held, checking each separately.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        if (nativeData != null) {
            nativeData.destroy();
        }
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public String getAdPlaceId() {
        return adPlaceId;
    }

    @Override
    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    @Override
    public int getSource() {
        // 2 matches the "TENCENT" entry in SdkInfo.getSourceInt.
        return 2;
    }

    @Override
    public String getSourceName() {
        return "TENCENT";
    }

    @Override
    public boolean isValid() {
        // Returns true whatever is held.
        return true;
    }

    @Override
    public void setRequestId(long requestId) {
        // Plain stored values with no effect on the ad.
        this.requestId = requestId;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestSuccessTime(long requestSuccessTime) {
        this.requestSuccessTime = requestSuccessTime;
    }

    @Override
    public long getRequestSuccessTime() {
        return requestSuccessTime;
    }
}
