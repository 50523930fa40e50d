/*
 * Wraps one mbridge ad behind the YoYoAd interface, in whichever handler form the loader set. The
 * loader builds it, sets the handler, campaign and SdkInfo that apply, and calls the notify
 * methods from SDK listeners. Those methods pass each event on to every registered callback in the
 * order they were added. Text and image getters read from the campaign and return null without
 * one. show tries the reward, interstitial and new interstitial handlers in that order. getView
 * returns content only from the native advanced handler.
 */
package com.vallaria.ad.mbridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoMediaView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MbridgeAd implements YoYoAd {
    /**
     * 广告平台传递的原始广告
     */
    private Campaign campaign=null;
    /**
     * sdk info
     */
    private SdkInfo sdkInfo=null;

    /**
     * Stays 0 until setAdType is called.
     */
    private int adType;
    private final String placeId;

    /**
     * requestId and requestSuccessTime are only stored for callers. The notify methods take their
     * own request id as an argument.
     */
    private long requestId;


    private MBRewardVideoHandler rewardVideoHandler;
    private MBInterstitialHandler interstitialHandler;
    private MBNewInterstitialHandler newInterstitialHandler;
    private MBNativeHandler nativeHandler;
    private MBNativeAdvancedHandler nativeAdvancedHandler;

    /**
     * Callbacks hear the events the loader passes on. Duplicates are kept, and the ArrayList is not
     * synchronised.
     */
    private List<YoYoAd.Callback> callbacks=new ArrayList<>();

    /**
     * Zero until setRequestSuccessTime is called.
     */
    private long requestSuccessTime;

    /**
     * The context is not kept. Only placeId is stored, and getAdPlaceId returns it.
     */
    public MbridgeAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setNativeHandler(MBNativeHandler nativeHandler) {
        this.nativeHandler = nativeHandler;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public void notifyAdShow(SdkInfo sdkInfo, int adPosition, long requestId) {
        // Each notify method walks the list in the order the callbacks were added. A callback
        // registered twice is called twice.
        for (Callback callback : callbacks) {
            callback.adShow(sdkInfo, adPosition, requestId);
        }
    }

    public void notifyAdClick(SdkInfo sdkInfo, int adPosition, long requestId, View view) {
        for (Callback callback : callbacks) {
            callback.onAdClick(sdkInfo, adPosition, requestId, view);
        }
    }

    public void notifyAdDismissed(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            callback.adDismissed(sdkInfo, adPosition, requestId);
        }
    }

    public void notifyRewardVerify(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            callback.onRewardVerify(sdkInfo, adPosition, requestId);
        }
    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void setRewardVideoHandler(MBRewardVideoHandler rewardVideoHandler) {
        this.rewardVideoHandler = rewardVideoHandler;
    }

    public void setNewInterstitialHandler(MBNewInterstitialHandler newInterstitialHandler) {
        this.newInterstitialHandler = newInterstitialHandler;
    }

    public void setNativeAdvancedHandler(MBNativeAdvancedHandler nativeAdvancedHandler) {
        this.nativeAdvancedHandler = nativeAdvancedHandler;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    @Override
    public String getAdPlaceId() {
        return placeId;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public void setAdType(int type) {
        this.adType=type;
    }

    @Override
    public String getActionType() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public View getView() {
        // Only the native advanced form has a view. Every other form returns null.
        if (nativeAdvancedHandler != null) {
            return nativeAdvancedHandler.getAdViewGroup();
        } else {
            return null;
        }
    }

    @Override
    public int getModel() {
        return 0;
    }

    @Override
    public String getEcpm() {
        return null;
    }

    @Override
    public void setEcpm(String ecpm) {

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void onAdClicked(ViewGroup viewGroup, View... views) {
        // Registers the container and the given views for the campaign's click handling. Nothing
        // happens unless a native handler, a campaign and a non-null viewGroup are all present.
        // Passing no views registers an empty list.
        if (nativeHandler != null&&campaign!=null) {
            if (viewGroup != null) {
                List<View> clickViews = Arrays.asList(views);
                if (clickViews != null) {
                    nativeHandler.registerView(viewGroup, clickViews,campaign);
                }
            }
        }
    }

    @Override
    public void exposure(View view) {

    }

    @Override
    public void bindDislike(Activity activity, DislikeInteractionCallback callback) {

    }

    @Override
    public void bindMediaView(YoYoMediaView mediaView) {

    }

    @Override
    public void setDownloadCallBack(DownloadCallBack downloadCallBack) {

    }

    @Override
    public void release() {
        // Only the native advanced handler is released. The other handlers are left as they are.
        if (nativeAdvancedHandler != null) {
            nativeAdvancedHandler.release();
        }
    }

    @Override
    public String getTitle() {
        if (campaign != null) {
            return campaign.getAppName();
        } else {
            return null;
        }
    }

    @Override
    public String getDescription() {
        if (campaign != null) {
            return campaign.getAppDesc();
        } else {
            return null;
        }
    }

    @Override
    public String getLogoUrl() {
        if (campaign != null) {
            return campaign.getIconUrl();
        } else {
            return null;
        }
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (campaign != null) {
            return campaign.getIconUrl();
        } else {
            return null;
        }
    }

    @Override
    public String getImgUrl1() {
        if (campaign != null) {
            return campaign.getImageUrl();
        } else {
            return null;
        }
    }

    @Override
    public String getImgUrl2() {
        return null;
    }

    @Override
    public String getImgUrl3() {
        return null;
    }

    @Override
    public String getSdkVersion() {
        return null;
    }

    @Override
    public boolean show(Activity activity) {
        // The reward video shows only when its handler reports ready. The interstitial handler is
        // shown without a readiness check. The new interstitial also needs isReady. Returns false
        // when none of them can show, for example a reward ad still loading with no other handler
        // set.
        if (rewardVideoHandler != null && rewardVideoHandler.isReady()) {
            rewardVideoHandler.show();
            return true;
        }

        if (interstitialHandler != null) {
            interstitialHandler.show();
            return true;
        }

        if (newInterstitialHandler != null && newInterstitialHandler.isReady()) {
            newInterstitialHandler.show();
            return true;
        }

        return false;
    }

    @Override
    public int getSource() {
        // Fixed source number returned for every ad of this class.
        return 14;
    }

    @Override
    public String getSourceName() {
        return "Mbridge";
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(long id) {
        this.requestId = id;
    }

    @Override
    public long getRequestSuccessTime() {
        return requestSuccessTime;
    }

    @Override
    public void setRequestSuccessTime(long time) {
        this.requestSuccessTime = time;
    }

    @Override
    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }
}
