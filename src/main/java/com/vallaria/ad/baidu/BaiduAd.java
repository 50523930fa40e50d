/*
 * Wraps one Baidu SDK ad (a reward video, an express interstitial or a native feed response)
 * behind the YoYoAd interface. Each constructor sets only its own SDK object, and each method
 * checks for the object it needs: show returns false for a native ad, and the native getters
 * return null or fallback values for the other two kinds. Registered callbacks get show, fail,
 * click, dismiss and reward events through the notify methods, tagged with the stored SdkInfo,
 * adPosition and requestId. A native ad only delivers impression and click events after exposure
 * has registered its view with the SDK.
 */
package com.vallaria.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoMediaView;
import com.vallaria.ad.utils.ListUtils;
import com.vallaria.ad.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduAd implements YoYoAd {

    /**
     * Reward-video form; placement id, context and native fields stay unset and nativeExpress
     * stays false.
     */
    BaiduAd(RewardVideoAd ad) {
        rewardVideoAd = ad;
    }

    BaiduAd(ExpressInterstitialAd ad) {
        interstitialAd = ad;
    }

    /**
     * Each constructor assigns at most one of these three SDK objects, and show and the native
     * getters choose their behaviour by which one is non-null.
     */
    private RewardVideoAd rewardVideoAd;
    private ExpressInterstitialAd interstitialAd;
    private NativeResponse nativeResponse;
    /**
     * Listener supplied with a native ad; exposure forwards all five SDK interaction events to it,
     * when it is non-null, before any callback is notified.
     */
    private NativeResponse.AdInteractionListener adInteractionListener;
    private Context context;
    /**
     * Only matters together with an XAdNativeResponse: then getView returns an SDK-rendered
     * FeedNativeView and isNativeExpress reports true.
     */
    private boolean nativeExpress = false;

    public BaiduAd(Context context, String adPlaceId, NativeResponse ad, NativeResponse.AdInteractionListener interactionListener, boolean nativeExpress) {
        nativeResponse = ad;
        setAdPlaceId(adPlaceId);
        adInteractionListener = interactionListener;
        this.nativeExpress = nativeExpress;
        this.context = context;
    }

    private String adPlaceId;
    /**
     * Notified in insertion order by every notify method; a callback added twice is called twice,
     * and null entries are skipped rather than removed.
     */
    private List<Callback> callbacks = new ArrayList<>();

    private int adType;
    private SdkInfo sdkInfo;
    /**
     * Package-private so the creating loader can set it directly; it is also settable through
     * setAdPosition and is passed unchanged into every callback notification.
     */
    int adPosition;
    private long requestId;
    private long requestSuccessTime;

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void bindDislike(Activity activity, final DislikeInteractionCallback callback) {
        // Dislike is only wired for XAdNativeResponse native ads with a non-null callback; in
        // every other case the call does nothing. A dislike is reported as selection 0 with empty
        // text and false.
        if (callback != null && nativeResponse instanceof XAdNativeResponse) {
            ((XAdNativeResponse) nativeResponse).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                @Override
                public void onDislikeClick() {
                    if (callback != null) {
                        callback.onSelected(0, "", false);
                    }
                }
            });
        }
    }

    @Override
    public void bindMediaView(YoYoMediaView mediaView) {

    }

    public void notifyAdClick(SdkInfo sdkInfo, int adPosition, long requestId, View view) {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.onAdClick(sdkInfo, adPosition, requestId, view);
            }
        }
    }

    /**
     * Nothing in this class calls notifyAdDismissed or notifyRewardVerify, so these events reach
     * callbacks only when outside code invokes them.
     */
    public void notifyAdDismissed(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.adDismissed(sdkInfo, adPosition, requestId);
            }
        }
    }

    @Override
    public void exposure(View view) {
        // The show time is stamped when exposure is requested, before the SDK has confirmed any
        // impression.
        if (sdkInfo != null) {
            sdkInfo.setShowStartTime(System.currentTimeMillis());
        }
        if (nativeResponse != null) {
            // The passed view is the only click target; the creative list is empty, so no view
            // gets creative-specific handling.
            List<View> clickViewList = new ArrayList<>();
            ArrayList<View> creativeViewList = new ArrayList<>();
            clickViewList.add(view);
            // Only exposure, exposure failure and click also reach the callbacks; status changes
            // and union clicks go only to adInteractionListener.
            nativeResponse.registerViewForInteraction(view, clickViewList, creativeViewList, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    if (adInteractionListener != null) {
                        adInteractionListener.onADExposed();
                    }
                    notifyAdShow(sdkInfo, adPosition, requestId);
                }

                @Override
                public void onADExposureFailed(int errorCode) {
                    if (adInteractionListener != null) {
                        adInteractionListener.onADExposureFailed(errorCode);
                    }
                    // Callbacks receive a fixed message; the SDK errorCode is only passed to
                    // adInteractionListener.
                    notifyAdFail(sdkInfo, adPosition, requestId, "onADExposureFailed");
                }

                @Override
                public void onADStatusChanged() {
                    if (adInteractionListener != null) {
                        adInteractionListener.onADStatusChanged();
                    }
                }

                @Override
                public void onAdClick() {
                    if (adInteractionListener != null) {
                        adInteractionListener.onAdClick();
                    }
                    // The SDK click callback supplies no view, so callbacks receive null as the
                    // clicked view.
                    notifyAdClick(sdkInfo, adPosition, requestId, null);
                }

                @Override
                public void onAdUnionClick() {
                    if (adInteractionListener != null) {
                        adInteractionListener.onAdUnionClick();
                    }
                }
            });
        }
    }

    public void notifyAdFail(SdkInfo sdkInfo, int adPosition, long requestId, String errorMsg) {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.adFail(sdkInfo, adPosition, requestId, errorMsg);
            }
        }
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String getActionType() {
        // Apps that need a download get the download label and all others, including non-native
        // ads, get the view label.
        if (nativeResponse != null && nativeResponse.isNeedDownloadApp()) {
            return "点击下载";
        } else {
            return "点击查看";
        }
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
        if (nativeResponse != null) {
            final String brandName = nativeResponse.getBrandName();
            return StringUtil.notNull(brandName, "百度");
        } else {
            return null;
        }
    }

    @Override
    public String getDescription() {
        if (nativeResponse != null) {
            return nativeResponse.getDesc();
        } else {
            return null;
        }
    }

    @Override
    public String getEcpm() {
        return null;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (nativeResponse != null) {
            final String iconUrl = nativeResponse.getIconUrl();
            return iconUrl;
        } else {
            return null;
        }
    }

    @Override
    public String getImgUrl1() {
        if (nativeResponse != null) {
            final String imageUrl = nativeResponse.getImageUrl();
            // The single image URL wins unless it is empty; for example, an empty image URL with
            // multi-pic URLs [a, b] gives a.
            if (TextUtils.isEmpty(imageUrl) && !ListUtils.isEmpty(nativeResponse.getMultiPicUrls())) {
                return nativeResponse.getMultiPicUrls().get(0);
            } else {
                return imageUrl;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getImgUrl2() {
        // Index 1 needs at least two multi-pic URLs and getImgUrl3 needs three; with [a, b] this
        // returns b and getImgUrl3 returns null.
        if (nativeResponse != null && nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 1) {
            return nativeResponse.getMultiPicUrls().get(1);
        } else {
            return null;
        }
    }

    @Override
    public String getImgUrl3() {
        if (nativeResponse != null && nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 2) {
            return nativeResponse.getMultiPicUrls().get(2);
        } else {
            return null;
        }
    }

    @Override
    public int getModel() {
        if (nativeResponse != null) {
            // Video material gives 1 and normal material gives 2; any other material type, or an
            // ad with no native response, gives -1.
            if (nativeResponse.getAdMaterialType().equals(NativeResponse.MaterialType.VIDEO.getValue())) {
                return 1;
            } else if (nativeResponse.getAdMaterialType().equals(NativeResponse.MaterialType.NORMAL.getValue())) {
                return 2;
            }
        }
        return -1;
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
    public int getSource() {
        // Constant 1 matches what SdkInfo.getSourceInt returns for the "BAIDU" name that
        // getSourceName reports.
        return 1;
    }

    @Override
    public String getSourceName() {
        return "BAIDU";
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    @Override
    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    @Override
    public String getTitle() {
        if (nativeResponse != null) {
            final String title = nativeResponse.getTitle();
            return title;
        } else {
            return null;
        }
    }

    @Override
    public View getView() {
        // A new FeedNativeView is built on every call. It returns null after release, because
        // release clears context, and for any ad that is not express native.
        if(nativeExpress && context != null && nativeResponse instanceof XAdNativeResponse){
            FeedNativeView videoView = new FeedNativeView(context);

            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView.setAdData((XAdNativeResponse) nativeResponse);
            return videoView;
        }else{
            return null;
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public void notifyAdShow(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.adShow(sdkInfo, adPosition, requestId);
            }
        }
    }

    @Override
    public boolean isNativeExpress() {
        // Same test as getView except for context, so after release this can be true while getView
        // returns null.
        return nativeExpress && nativeResponse instanceof XAdNativeResponse;
    }

    public void notifyRewardVerify(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.onRewardVerify(sdkInfo, adPosition, requestId);
            }
        }
    }

    @Override
    public void onAdClicked(ViewGroup view, View... clickViews) {
        // A click registration is handled as an exposure: the container is registered with the
        // SDK, and clickViews are ignored.
        exposure(view);
    }

    @Override
    public void release() {
        // Only the context is dropped; the SDK objects and callbacks stay referenced.
        context = null;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public void setDownloadCallBack(DownloadCallBack callBack) {

    }

    @Override
    public void setEcpm(String ecpm) {

    }

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setRequestSuccessTime(long requestSuccessTime) {
        this.requestSuccessTime = requestSuccessTime;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    @Override
    public boolean show(Activity activity) {
        // The show time is stamped even when nothing is ready and false is returned.
        if (sdkInfo != null) {
            sdkInfo.setShowStartTime(System.currentTimeMillis());
        }
        // The reward video is tried before the interstitial; if the ad is not ready yet, false is
        // returned and the caller may retry later.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            // The reward video shows without an Activity, while the interstitial needs the
            // caller's activity.
            rewardVideoAd.show();
            return true;
        } else if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getLogoUrl() {
        return null;
    }
}
