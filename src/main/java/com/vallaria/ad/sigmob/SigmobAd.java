/*
 * Holds one Sigmob WindRewardVideoAd together with its placement id and SdkInfo, and relays events
 * to app callbacks. SigmobAdFactory builds it before loading, so that its on* methods can be
 * called from the SDK listener, and hands it to the listener after load. show starts playback and
 * release destroys the SDK ad. The eCPM, type and request fields are plain stored values.
 */
package com.vallaria.ad.sigmob;

import android.app.Activity;
import android.view.View;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one Sigmob reward video behind YoYoAd. SigmobAdFactory forwards the SDK events to the on*
 * methods, which pass them to every added callback. The eCPM is in the SdkInfo.
 */
public class SigmobAd implements YoYoAd {
    private final String adPlaceId;
    private final SdkInfo sdkInfo;
    private final WindRewardVideoAd rewardVideoAd;
    /**
     * Callbacks are kept in order of addition, with no duplicate check.
     */
    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Holds only what setEcpm stores; SigmobAdFactory writes the SDK's eCPM into the SdkInfo
     * instead.
     */
    private String ecpm;
    private int adType;
    private long requestId;
    private long requestSuccessTime;

    public SigmobAd(String adPlaceId, SdkInfo sdkInfo, WindRewardVideoAd rewardVideoAd) {
        this.adPlaceId = adPlaceId;
        this.sdkInfo = sdkInfo;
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

    /**
     * A Sigmob close maps to the callbacks' adDismissed.
     */
    public void onAdClose(SdkInfo sdkInfo, int position, long requestId) {
        for (Callback callback : callbacks) {
            callback.adDismissed(sdkInfo, position, requestId);
        }
    }

    /**
     * Reached only after SigmobAdFactory sees a granted reward.
     */
    public void onAdReward(SdkInfo sdkInfo, int position, long requestId) {
        for (Callback callback : callbacks) {
            callback.onRewardVerify(sdkInfo, position, requestId);
        }
    }

    /**
     * Sigmob plays the video in its own activity.
     */
    @Override
    public boolean show(Activity activity) {
        // The activity argument is not passed on, and true is returned whatever the SDK does.
        rewardVideoAd.show(null);
        return true;
    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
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
        // Reads the version from the SdkInfo given at construction, not from the SDK.
        return sdkInfo.getSdkVersion();
    }

    @Override
    public void release() {
        // SigmobAdFactory.destroy also destroys the ad of its latest request, which may be this
        // one.
        rewardVideoAd.destroy();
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
        // Numeric source id 13; GdtAd uses 2.
        return 13;
    }

    @Override
    public String getSourceName() {
        return "SIGMOB";
    }

    @Override
    public boolean isValid() {
        // Returns true whatever state the video is in.
        return true;
    }

    @Override
    public void setRequestId(long requestId) {
        // Stored only; SigmobAdFactory passes its request id straight to the listeners instead.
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
