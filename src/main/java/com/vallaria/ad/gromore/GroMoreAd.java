/*
 * Wraps one GroMore mediation ad, either a full-screen interstitial, a rewarded video or a native
 * ad, behind the YoYoAd interface, so callers can read creative fields, show the ad and release it
 * without knowing which kind it is. Each constructor stores one SDK ad object, and methods decide
 * what applies by checking which fields are non-null. Callers fill in request metadata (SdkInfo,
 * position, request id, ecpm) through setters before showing. show then attaches SDK listeners
 * that copy the serving network's ecpm details into that shared SdkInfo and pass each event to the
 * per-ad listener and every registered Callback. release destroys whatever SDK object is still
 * held.
 */
package com.vallaria.ad.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.ISdkRewardVideoListener;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoMediaView;
import com.vallaria.ad.utils.StringUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor used fixes the ad kind. setSdkInfo must be called before show, because the
 * full-screen and reward show callbacks write into sdkInfo without a null check.
 */
public class GroMoreAd implements YoYoAd {
    private static final String TAG = "GroMoreAdFactory";

    private String adPlaceId;
    /**
     * Observers are notified in the order they were added, and null entries are skipped. Adding a
     * callback while a notify loop is running would make the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    private List<Callback> callbacks = new ArrayList<>();
    private long requestId;
    private String ecpm;
    private SdkInfo sdkInfo;
    private long requestSuccessTime;
    private GMNativeAd nativeAd;
    private GMInterstitialAd interstitialAd;
    private boolean expressAd;
    private int adPosition;
    /**
     * Stays 0 until setAdType is called; nothing in this class reads it except getAdType.
     */
    private int adType = 0;
    private IAdInteractionListener interactionListener;
    private GMInterstitialFullAd fullScreenAd;
    private GMRewardAd rewardAd;
    private ISdkRewardVideoListener rewardVideoListener;

    public GroMoreAd(GMInterstitialFullAd fullScreenAd, String adPlaceId) {
        this.fullScreenAd = fullScreenAd;
        setAdPlaceId(adPlaceId);
    }

    public GroMoreAd(GMRewardAd rewardAd, String adPlaceId) {
        this.rewardAd = rewardAd;
        setAdPlaceId(adPlaceId);
    }

    public GroMoreAd(Context context, GMNativeAd nativeAd, String adPlaceId, boolean isExpressAd) {
        this.nativeAd = nativeAd;
        // Kept as the fallback answer for isNativeExpress once release has cleared nativeAd.
        this.expressAd = isExpressAd;
        setAdPlaceId(adPlaceId);
    }


    @Override
    public int getSource() {
        return 12;
    }

    /**
     * Does nothing when no full-screen ad is held or it was already released. The listener is
     * attached before showAd so that show, click and close events from this display reach it.
     */
    private void showFullScreenAd(Activity activity) {
        LogUtil.debug(TAG, "showFullScreenVideoAd mFullScreenVideoAd = " + fullScreenAd);
        if (fullScreenAd != null) {
            fullScreenAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {

                @Override
                public void onInterstitialFullShow() {
                    LogUtil.debug(TAG, "getInteraction2 onInterstitialShow");
                    if (fullScreenAd != null) {
                        // getShowEcpm describes the network that actually served the impression.
                        // Its pre-ecpm, platform name, network slot id and bidding type are copied
                        // into sdkInfo before any notification, so every listener receives the
                        // updated values.
                        GMAdEcpmInfo showEcpm = fullScreenAd.getShowEcpm();
                        LogUtil.debug(TAG, "Interaction2  GMAdEcpmInfo = " + showEcpm);
                        if (showEcpm != null) {
                            sdkInfo.setECPM(showEcpm.getPreEcpm());
                            sdkInfo.setGromoreSource(showEcpm.getAdNetworkPlatformName());
                            sdkInfo.setGromoreAdPlaceId(showEcpm.getAdNetworkRitId());
                            sdkInfo.setGromoreBiddingType(showEcpm.getReqBiddingType());
                        }

                    }
                    // Here the registered callbacks hear about the show before interactionListener
                    // does. The reward path uses the opposite order.
                    notifyAdShow(sdkInfo, adPosition, requestId);
                    if (interactionListener != null) {
                        interactionListener.adShow(sdkInfo, adPosition);
                    }
                }

                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {
                    // The failure is only logged; neither interactionListener nor the callbacks
                    // are told that the ad did not appear.
                    LogUtil.debug(TAG, "getInteraction2 onInterstitialShowFail " + (adError != null ? adError.message : "adError is null"));
                }

                @Override
                public void onInterstitialFullClick() {
                    LogUtil.debug(TAG, "getInteraction2 onInterstitialAdClick");
                    if (interactionListener != null) {
                        interactionListener.adClick(sdkInfo, adPosition);
                    }
                    // No view is tied to a full-screen click, so callbacks receive null for it.
                    notifyAdClick(sdkInfo, adPosition, requestId, null);
                }

                @Override
                public void onInterstitialFullClosed() {
                    LogUtil.debug(TAG, "getInteraction2 onInterstitialClosed");
                    if (interactionListener != null) {
                        interactionListener.adDismissed(sdkInfo, adPosition);
                    }
                    notifyAdDismissed(sdkInfo, adPosition, requestId);
                }

                // The remaining SDK events are ignored for full-screen ads, including the reward
                // event.
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {

                }
            });
            fullScreenAd.showAd(activity);
        }


    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void bindDislike(Activity activity, final DislikeInteractionCallback dislikeCallback) {
        // Only native ads support dislike; the method returns quietly if the activity, the native
        // ad or the callback is missing.
        if (activity == null || nativeAd == null || dislikeCallback == null) {
            return;
        }
        nativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
            @Override
            public void onShow() {
                if (dislikeCallback != null)
                    dislikeCallback.onShow();
            }

            @Override
            public void onSelected(int position, String reason) {
                LogUtil.log("bindDislike 点击 " + reason);
                if (dislikeCallback != null)
                    dislikeCallback.onSelected(position, reason, false);
            }

            @Override
            public void onCancel() {
                if (dislikeCallback != null) {
                    dislikeCallback.onCancel();
                }
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    public void bindMediaView(YoYoMediaView mediaView) {

    }

    @Override
    public void exposure(View adContainer) {
        // Triggers the SDK render of the native ad and does nothing for the other kinds.
        if (nativeAd != null) {
            nativeAd.render();
        }
    }

    @Override
    public String getActionType() {
        // When the SDK reports interaction type 4, the download label is returned. Any other type,
        // and any non-native ad, gets the view label.
        if (nativeAd!=null&&nativeAd.getInteractionType()== 4){
            return "点击下载";
        }
        return "点击查看";
    }

    @Override
    public String getAdPlaceId() {
        return adPlaceId;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public String getBrandName() {
        return nativeAd != null ? StringUtil.notNull(nativeAd.getSource(), "头条") : "";
    }

    @Override
    public String getDescription() {
        // Non-native ads give an empty string rather than null for title, description, icon and
        // brand.
        return nativeAd != null ? nativeAd.getDescription() : "";
    }

    @Override
    public String getEcpm() {
        return ecpm;
    }

    @Override
    public String getIconUrl() {
        return nativeAd != null && !TextUtils.isEmpty(nativeAd.getIconUrl()) ? nativeAd.getIconUrl() : "";
    }

    @Override
    public String getImgUrl1() {
        // Prefers the single image URL and falls back to the first entry of the image list. For
        // example, with a null imageUrl and the list [a, b, c], this returns a, getImgUrl2 returns
        // b and getImgUrl3 returns c. The two later getters return null, not "", when the list is
        // too short.
        if (nativeAd != null && nativeAd.getImageUrl() != null) {
            return nativeAd.getImageUrl();
        } else if (nativeAd != null && nativeAd.getImageList() != null && nativeAd.getImageList().size() > 0) {
            return nativeAd.getImageList().get(0);
        }
        return "";
    }

    @Override
    public String getImgUrl2() {
        return nativeAd != null && nativeAd.getImageList() != null && nativeAd.getImageList().size() > 1 ? nativeAd.getImageList().get(1) : null;
    }

    @Override
    public String getImgUrl3() {
        return nativeAd != null && nativeAd.getImageList() != null && nativeAd.getImageList().size() > 2 ? nativeAd.getImageList().get(2) : null;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getModel() {
        // Image modes 5 and 15 map to 1, mode -1 and a missing native ad map to -1, and every
        // other mode maps to 2. For example, mode 3 falls through both checks and returns 2.
        if (nativeAd != null) {
            if (nativeAd.getAdImageMode() == 5 || nativeAd.getAdImageMode() == 15) {
                return 1;
            }
            if (nativeAd.getAdImageMode() == -1) {
                return -1;
            }
        } else {
            return -1;
        }
        return 2;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public long getRequestSuccessTime() {
        return requestSuccessTime;
    }

    @Override
    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    @Override
    public String getSdkVersion() {
        return TTMediationAdSdk.getSdkVersion();
    }

    @Override
    public String getSourceName() {
        return "GroMore";
    }

    @Override
    public String getTitle() {
        return nativeAd != null ? nativeAd.getTitle() : "";
    }

    @Override
    public View getView() {
        // Null for the full-screen and reward kinds, and after release.
        return nativeAd != null ? nativeAd.getExpressView() : null; //广告View对象
    }

    /**
     * Each notify method loops over callbacks in registration order, skips null entries and passes
     * its arguments through unchanged.
     */
    public void notifyAdClick(SdkInfo sdkInfo, int adPosition, long requestId, View view) {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.onAdClick(sdkInfo, adPosition, requestId, view);
            }
        }
    }

    public void notifyAdDismissed(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.adDismissed(sdkInfo, adPosition, requestId);
            }
        }
    }

    @Override
    public boolean isNativeExpress() {
        // The live SDK flag wins while the native ad exists; after release, the value given to the
        // constructor is used instead.
        if (nativeAd != null) {
            LogUtil.log("isNativeExpress " + nativeAd.isExpressAd());
            return nativeAd.isExpressAd();
        } else {
            LogUtil.log("isNativeExpress mIsExpressAd = " + expressAd);
            return expressAd;
        }

    }

    @Override
    public boolean isValid() {
        // A native ad counts as valid as long as it is held, while the other kinds must also
        // report isReady. After release, every branch is false.
        return (nativeAd != null) || (interstitialAd != null && interstitialAd.isReady())
                || (fullScreenAd != null && fullScreenAd.isReady())
                || (rewardAd != null && rewardAd.isReady());
    }

    public void notifyAdFail(SdkInfo sdkInfo, int adPosition, long requestId, String error) {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.adFail(sdkInfo, adPosition, requestId, error);
            }
        }
    }

    @Override
    public void onAdClicked(ViewGroup viewGroup, View... views) {

    }

    /**
     * Only the full-screen path reports to this listener; reward events go to rewardVideoListener
     * instead.
     */
    public void setInteractionListener(IAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Every constructor calls this, so the place id is set from creation onward.
     */
    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setRewardVideoListener(ISdkRewardVideoListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    public void notifyAdShow(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.adShow(sdkInfo, adPosition, requestId);
            }
        }
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * Callbacks learn only that a reward was verified; the reward details go solely to
     * rewardVideoListener.
     */
    public void notifyRewardVerify(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback amdCallback : callbacks) {
            if (amdCallback != null) {
                amdCallback.onRewardVerify(sdkInfo, adPosition, requestId);
            }
        }
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    @Override
    public void release() {
        // Each object is destroyed and then nulled, so a second call does nothing, isValid turns
        // false and show returns false.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
            fullScreenAd = null;
        }
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }

    @Override

    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public void setDownloadCallBack(YoYoAd.DownloadCallBack downloadCallBack) {
        LogUtil.debug(TAG, "setDownloadCallBack downloadCallBack = " + downloadCallBack);
    }

    @Override
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setRequestSuccessTime(long requestSuccessTime) {
        this.requestSuccessTime = requestSuccessTime;
    }

    /**
     * Does nothing when no reward ad is held; the listener must be in place before showRewardAd so
     * that the reward event is not missed.
     */
    private void showRewardAd(Activity activity) {
        LogUtil.debug(TAG, "showRewardAd mTTRewardAd = " + rewardAd);
        if (rewardAd != null) {
            //监听广告展示后的互动回调
            rewardAd.setRewardAdListener(new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    LogUtil.info(TAG, "getRewardVideo onRewardedAdShow");
                    if (rewardAd != null) {
                        // Records the serving network's ecpm details in sdkInfo before anyone is
                        // notified, just as the full-screen path does.
                        GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                        LogUtil.debug(TAG, "RewardVideo GMAdEcpmInfo = " + showEcpm);
                        if (showEcpm != null) {
                            sdkInfo.setECPM(showEcpm.getPreEcpm());
                            sdkInfo.setGromoreSource(showEcpm.getAdNetworkPlatformName());
                            sdkInfo.setGromoreAdPlaceId(showEcpm.getAdNetworkRitId());
                            sdkInfo.setGromoreBiddingType(showEcpm.getReqBiddingType());
                        }
                    }
                    if (rewardVideoListener != null) {
                        // The per-ad listener hears first here, followed by the registered
                        // callbacks.
                        rewardVideoListener.adShow(sdkInfo, adPosition, requestId);
                    }
                    notifyAdShow(sdkInfo, adPosition, requestId);
                }

                @Override
                public void onRewardedAdShowFail(AdError adError) {
                    // A failed show is only logged and reaches no listener.
                    LogUtil.info(TAG, "getRewardVideo onRewardedAdShowFail");
                }

                @Override
                public void onRewardClick() {
                    LogUtil.info(TAG, "getRewardVideo onRewardClick");
                    if (rewardVideoListener != null) {
                        rewardVideoListener.adClick(sdkInfo, adPosition, requestId);
                    }
                    notifyAdClick(sdkInfo, adPosition, requestId, null);
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    LogUtil.info(TAG, "getRewardVideo onRewardVerify");
                    // When rewardItem is null, the listener still gets a call but with an empty
                    // list. The amount is cast to int, which truncates toward zero, so an amount
                    // of 2.7 is reported as 2.
                    List<RewardVideoBean> beans = new ArrayList<>();
                    if (rewardItem != null) {
                        beans.add(new RewardVideoBean(rewardItem.rewardVerify(), (int) rewardItem.getAmount(), rewardItem.getRewardName()));
                        LogUtil.info(TAG, "rewardVerify " + rewardItem.rewardVerify());
                    }
                    if (rewardVideoListener != null) {
                        rewardVideoListener.adRewardVerify(sdkInfo, adPosition, requestId, beans);
                    }
                    notifyRewardVerify(sdkInfo, adPosition, requestId);
                }

                @Override
                public void onRewardedAdClosed() {
                    LogUtil.info(TAG, "getRewardVideo onRewardedAdClosed");
                    if (rewardVideoListener != null) {
                        rewardVideoListener.adClose(sdkInfo, adPosition, requestId);
                    }
                    // Closing a rewarded video is reported to callbacks as a dismissal, like a
                    // closed full-screen ad.
                    notifyAdDismissed(sdkInfo, adPosition, requestId);
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.info(TAG, "getRewardVideo onVideoComplete");
                }

                @Override
                public void onVideoError() {
                    LogUtil.info(TAG, "getRewardVideo onVideoError");
                    // A playback error reaches only the registered callbacks, as adFail with a
                    // fixed message; rewardVideoListener is not told.
                    notifyAdFail(sdkInfo, adPosition, requestId, "onVideoError()");
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.info(TAG, "getRewardVideo onSkippedVideo");
                }
            });
            rewardAd.showRewardAd(activity);
        }

    }

    @Override
    public boolean show(Activity activity) {
        LogUtil.info(TAG, "show activity = " + activity);
        // Tries every kind in turn, so whichever SDK object this instance holds is the one
        // displayed.
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        } else {
            LogUtil.debug(TAG, "mTTInterstitialAd is null");
        }
        showFullScreenAd(activity);
        showRewardAd(activity);
        // True means an interstitial, full-screen or reward object is held, not that it was ready
        // or actually appeared. A native-only instance returns false.
        return interstitialAd != null || fullScreenAd != null || rewardAd != null;
    }
}
