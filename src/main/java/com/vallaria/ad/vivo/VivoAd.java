/*
 * Holds the ad place id and SdkInfo from construction, plus optional express, interstitial and
 * reward objects. The on* methods map SDK events to Callback methods, with close becoming
 * adDismissed and reward becoming onRewardVerify, and pass the caller's SdkInfo rather than the
 * field. Title, description and icon come from the express ad and are null without one.
 */
package com.vallaria.ad.vivo;

import android.app.Activity;
import android.view.View;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdExt;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one vivo ad behind YoYoAd: an express ad, a video interstitial or a reward video.
 * VivoAdFactory forwards the SDK events of the last two to the on* methods, which pass them to
 * every added callback. The eCPM is in the SdkInfo.
 */
public class VivoAd implements YoYoAd {
    private final String adPlaceId;
    /**
     * Must be non-null for getSdkVersion, which reads the version through it.
     */
    private final SdkInfo sdkInfo;
    private UnifiedVivoNativeExpressAdExt expressAd;
    private UnifiedVivoInterstitialAd interstitialAd;
    private UnifiedVivoRewardVideoAd rewardVideoAd;
    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Stored apart from sdkInfo and returned exactly as the caller set it.
     */
    private String ecpm;
    private int adType;
    private long requestId;
    private long requestSuccessTime;

    /**
     * Used for interstitial and reward ads, which are attached later through the setters; until
     * then show returns false.
     */
    public VivoAd(String adPlaceId, SdkInfo sdkInfo) {
        this.adPlaceId = adPlaceId;
        this.sdkInfo = sdkInfo;
    }

    /**
     * The express ad is itself the View that getView returns, and it makes isNativeExpress true.
     */
    public VivoAd(String adPlaceId, SdkInfo sdkInfo, UnifiedVivoNativeExpressAdExt expressAd) {
        this(adPlaceId, sdkInfo);
        this.expressAd = expressAd;
    }

    public void setInterstitialAd(UnifiedVivoInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setRewardVideoAd(UnifiedVivoRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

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
     * Plays the held interstitial or reward video; false when there is none to show.
     */
    @Override
    public boolean show(Activity activity) {
        // The interstitial is checked first, so if both objects were set, show never plays the
        // reward video.
        if (interstitialAd != null) {
            interstitialAd.showVideoAd(activity);
        } else if (rewardVideoAd != null) {
            rewardVideoAd.showAd(activity);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void addCallback(Callback callback) {
        // Callbacks are kept in the order added; one added twice receives every event twice.
        callbacks.add(callback);
    }

    @Override
    public View getView() {
        // The express ad object is returned as the view directly, and is null for interstitial and
        // reward wrappers.
        return expressAd;
    }

    @Override
    public boolean isNativeExpress() {
        return expressAd != null;
    }

    @Override
    public String getTitle() {
        return expressAd != null ? expressAd.getTitle() : null;
    }

    @Override
    public String getDescription() {
        return expressAd != null ? expressAd.getDesc() : null;
    }

    @Override
    public String getIconUrl() {
        return expressAd != null ? expressAd.getIconUrl() : null;
    }

    @Override
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String getEcpm() {
        return ecpm;
    }

    @Override
    public String getSdkVersion() {
        // Reported from the SdkInfo given at construction, not queried from the SDK.
        return sdkInfo.getSdkVersion();
    }

    @Override
    public void release() {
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
        return 15;
    }

    @Override
    public String getSourceName() {
        return "VIVO";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setRequestId(long requestId) {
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
