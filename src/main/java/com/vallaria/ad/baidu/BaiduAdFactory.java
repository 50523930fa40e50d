/*
 * Adapts the Baidu ads SDK to the shared ad-source contract, loading banner, splash, interstitial,
 * reward video and feed ads, and turning each SDK callback into calls on the listeners and
 * wrappers held by AbstractAdSource. Each request builds an SdkInfo stamped with its start time
 * and attempt count, then registers an anonymous SDK listener whose callbacks report a numeric
 * status for the position and forward the event. When isMain is set, banner, reward and feed
 * results are delivered at once; otherwise they are parked in adResults at resultIndex. The
 * interstitial, reward and splash SDK objects live in fields that each new request of that kind
 * replaces, and destroy releases the reward wrapper.
 */
package com.vallaria.ad.baidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AbstractAdSource;
import com.vallaria.ad.confusion.AdConfig;
import com.vallaria.ad.confusion.BannerAdWrapper;
import com.vallaria.ad.confusion.RewardVideoAdWrapper;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each public getter starts one SDK request and returns at once; every outcome arrives later
 * through the SDK listener created inside that getter.
 */
public class BaiduAdFactory extends AbstractAdSource {

    private static final String TAG = "BaiduAdFactory";

    /**
     * Replaced on every getInteraction2 call; the exposure callback reads this field, not a local,
     * to copy the ECPM level into SdkInfo.
     */
    private ExpressInterstitialAd interstitialAd;
    /**
     * Replaced on every getRewardVideo call and read by that request's callbacks for the ECPM
     * level and for the non-main RewardVideoAdWrapper.
     */
    private RewardVideoAd rewardVideoAd;
    /**
     * Reward video wrapper handed to rewardVideoListener on success and notified of show, click,
     * reward, failure and close; destroy releases it.
     */
    private BaiduAd adWrapper;
    /**
     * Assigned from the SplashAd constructor before loadAndShow, so onAdPresent can read the ECPM
     * level from it.
     */
    private SplashAd splashAd;

    public BaiduAdFactory(Context mContext) {
        super(mContext);
    }

    @Override
    public void getBanner(int position, final int requestCode, final long requestId, final String adPlaceId, final ViewGroup container, int width, int height, int requestTimes, int requestPlace) {
        // Banner SdkInfo is shared by every callback of this request, so show, click, close and
        // failure all carry the same start time and attempt count.
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_BANNER, requestPlace);

        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);


        // The caller's width and height are used as given, both for the first attach and for the
        // re-attach in onAdReady.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // The SDK loads the banner once the AdView is attached, so it goes into the container
        // below; onAdReady puts it there again, alone, for a main request.
        AdView adView = new AdView(context, adPlaceId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {


                // A main request is delivered at once, to the callback and the container. Any
                // other request only parks the ready banner in adResults at resultIndex.
                // resultIndex is read when the ad becomes ready, so it must still point at this
                // request's slot by then.
                if (isMain) {
                    if (bannerListener != null) {
                        bannerListener.adSuccess(sdkInfo, requestCode, requestId);
                    }
                    reportStatus(position, 11);
                    container.removeAllViews();
                    container.addView(adView, layoutParams);
                    container.setVisibility(View.VISIBLE);

                } else {
                    adResults.get(resultIndex).setYYBannerAd(new BannerAdWrapper(adView, layoutParams));

                }
            }

            // Closing only notifies bannerListener; no status code is reported and the view is
            // left in the container.
            @Override
            public void onAdClose(JSONObject info) {
                if (bannerListener != null) {
                    bannerListener.adDismissed(sdkInfo, requestCode, requestId);
                }
            }

            // Failure reports status 4, the same code used by failure paths in every other ad type
            // here, before telling bannerListener.
            @Override
            public void onAdFailed(String reason) {
                reportStatus(position, 4);
                if (bannerListener != null) {
                    bannerListener.adFail(sdkInfo, requestCode, requestId, reason);
                }
            }

            @Override
            public void onAdSwitch() {

            }

            // Click and show each report their own status code before the listener call, the same
            // order used on the splash path.
            @Override
            public void onAdClick(JSONObject info) {
                reportStatus(position, 5);
                if (bannerListener != null) {
                    bannerListener.adClick(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onAdShow(JSONObject info) {
                reportStatus(position, 3);
                if (bannerListener != null) {
                    bannerListener.adShow(sdkInfo, requestCode, requestId);
                }
            }
        });
        container.addView(adView, layoutParams);
    }

    /**
     * Without an Activity the call delegates to the full overload with a null activity, so both
     * entry points share one load path.
     */
    @Override
    public void getSplashAd(int position, int requestCode, final long requestId, String adPlaceId, ViewGroup container, View skipContainer, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        getSplashAd(null, position, requestCode, requestId, adPlaceId, container, skipContainer, ratio, onlyOne, timeout, requestTimes, requestPlace);
    }


    @Override
    public void getSplashAd(Activity activity, final int position, final int requestCode, final long requestId, final String adPlaceId, ViewGroup container, View skipContainer, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        LogUtil.d(TAG, "getSplashAd position = " + position + ", adPlaceId = " + adPlaceId);

        // Splash SdkInfo is created before the SplashAd so every callback closure can capture the
        // same instance.
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_SPLASH, requestPlace);

        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);

        // The constructor result goes straight into the field, and loadAndShow runs only after it,
        // so callbacks that test splashAd find it set.
        splashAd = new SplashAd(context, adPlaceId, new SplashInteractionListener() {

            @Override
            public void onAdPresent() {
                LogUtil.d(TAG, "getSplashAd onAdPresent " + splashListener);
                reportStatus(position, 3);

                // ECPM is copied only at presentation, so the SdkInfo passed to adShow carries it
                // while the earlier adReady call does not.
                if (splashAd != null) {
                    sdkInfo.setECPMLevel(splashAd.getECPMLevel());
                }
                if (splashListener != null) {
                    splashListener.adShow(requestCode, sdkInfo);
                }
            }

            @Override
            public void onADLoaded() {
                LogUtil.d(TAG, "getSplashAd onADLoaded ");
                if (splashListener != null) {
                    splashListener.adReady(requestCode, sdkInfo);
                }

                // Status 11 is reported when no listener exists or when adReadyShow returns true;
                // for example, a listener answering false suppresses the report even though
                // adReady was already called.
                if (splashListener == null || splashListener.adReadyShow(requestCode, sdkInfo)) {
                    reportStatus(position, 11);
                }
            }

            @Override
            public void onAdDismissed() {

                LogUtil.d(TAG, "getSplashAd onAdDismissed ");
                // Dismissal goes through the shared base handler rather than splashListener, so it
                // also covers splash ads from other sources.
                dismissAd(requestCode, adPlaceId, position);
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "getSplashAd onAdClick ");
                reportStatus(position, 5);
                if (splashListener != null) {
                    splashListener.adClick(requestCode, sdkInfo);
                }
            }

            // Unlike dismissal, failure goes to splashListener directly after reporting status 4.
            @Override
            public void onAdFailed(String reason) {
                LogUtil.d(TAG, "getSplashAd onAdFailed " + reason);
                reportStatus(position, 4);
                if (splashListener != null) {
                    splashListener.adFail(requestCode, sdkInfo, reason);
                }
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtil.d(TAG, "getSplashAd onAdCacheSuccess ");
            }

            @Override
            public void onAdCacheFailed() {
                LogUtil.d(TAG, "getSplashAd onAdCacheFailed ");
            }

            @Override
            public void onLpClosed() {
                LogUtil.d(TAG, "getSplashAd onLpClosed");
            }
        });
        splashAd.loadAndShow(container);
    }

    /**
     * Logs the request and then delegates unchanged, so both interstitial entry points share one
     * load path.
     */
    @Override
    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int requestTimes, int requestPlace) {
        LogUtil.d(TAG, "getInteraction position = " + position + ", adPlaceId = " + adPlaceId + ", mContext = " + context);
        getInteraction2(position, requestCode, requestId, adPlaceId, requestTimes, requestPlace);
    }

    @Override
    public void getInteraction2(final int position, final int requestCode, final long requestId, String adPlaceId, int requestTimes, int requestPlace) {
        LogUtil.d(TAG, "getInteraction2 position = " + position + ", adPlaceId = " + adPlaceId + ", mContext = " + context);

        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION_NEW, requestPlace);

        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);


        // The application context is preferred when available, so the SDK object does not hold
        // onto an Activity; if context is null, null is passed as it stands.
        interstitialAd = new ExpressInterstitialAd(context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context, adPlaceId);

        // The wrapper shares this request's SdkInfo and is what adReady hands out, so callers can
        // act on the loaded interstitial.
        final BaiduAd baiduAd = new BaiduAd(interstitialAd);
        baiduAd.setSdkInfo(sdkInfo);

        // Readiness is signalled on onVideoDownloadSuccess, not onADLoaded, so adReady fires only
        // once the creative's video has downloaded.
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheFailed() {
                LogUtil.d(TAG, "getInteraction2 onAdCacheFailed");
                // Failure statistics use the start time stored for this position in
                // requestStartTimes, with 0L as the fallback value passed to get.
                AnalysisUtils.addStatistics(position, requestStartTimes.get(position, 0L), 4);

                // Every failure path notifies both interactionListener and the wrapper, in that
                // order. A new failure path should do the same so neither side waits forever.
                if (interactionListener != null) {
                    interactionListener.adFail(sdkInfo, requestCode, "onAdCacheFailed");
                }
                baiduAd.notifyAdFail(sdkInfo, requestCode, requestId, "onAdCacheFailed");
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onADLoaded() {
                LogUtil.d(TAG, "getInteraction2 onAdReady");
            }

            @Override
            public void onAdFailed(int code, String message) {
                LogUtil.d(TAG, "getInteraction2 onAdFailed:" + message);

                AnalysisUtils.addStatistics(position, requestStartTimes.get(position, 0L), 4);

                if (interactionListener != null) {
                    interactionListener.adFail(sdkInfo, requestCode, message);
                }

                baiduAd.notifyAdFail(sdkInfo, requestCode, requestId, message);
            }

            @Override
            public void onAdClose() {
                LogUtil.d(TAG, "getInteraction2 onAdClose");

                if (interactionListener != null) {
                    interactionListener.adDismissed(sdkInfo, requestCode);
                }
                baiduAd.notifyAdDismissed(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "getInteraction2 onAdClick");

                if (interactionListener != null) {
                    interactionListener.adClick(sdkInfo, requestCode);
                }
                baiduAd.notifyAdClick(sdkInfo, requestCode, requestId, null);
            }

            // Exposure notifies the wrapper before interactionListener, the reverse of the
            // failure, close and click paths.
            @Override
            public void onADExposed() {
                LogUtil.d(TAG, "getInteraction2 onADExposed");
                if (interstitialAd != null) {
                    sdkInfo.setECPMLevel(interstitialAd.getECPMLevel());
                }

                if (baiduAd != null) {
                    baiduAd.notifyAdShow(sdkInfo, requestCode, requestId);
                }
                if (interactionListener != null) {
                    interactionListener.adShow(sdkInfo, requestCode);
                }

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onADExposureFailed() {

            }

            @Override
            public void onNoAd(int code, String message) {
                LogUtil.d(TAG, "getInteraction2 onNoAd:" + message);

                AnalysisUtils.addStatistics(position, requestStartTimes.get(position, 0L), 4);

                if (interactionListener != null) {
                    interactionListener.adFail(sdkInfo, requestCode, message);
                }
                baiduAd.notifyAdFail(sdkInfo, requestCode, requestId, message);
            }

            // The same BaiduAd built before load is passed to adReady, so later show and close
            // events reach the object the caller holds.
            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.d(TAG, "getInteraction2 onVideoDownloadSuccess");
                if (interactionListener != null) {
                    interactionListener.adReady(sdkInfo, requestCode, baiduAd);
                }
            }

            // Video download failure is treated like any load failure: statistics with status 4,
            // then interactionListener, then the wrapper.
            @Override
            public void onVideoDownloadFailed() {
                LogUtil.d(TAG, "getInteraction2 onVideoDownloadFailed");
                AnalysisUtils.addStatistics(position, requestStartTimes.get(position, 0L), 4);


                if (interactionListener != null) {
                    interactionListener.adFail(sdkInfo, requestCode, "Video download failed");
                }
                if (baiduAd != null) {
                    baiduAd.notifyAdFail(sdkInfo, requestCode, requestId, "Video download failed");
                }
            }

        });
        interstitialAd.load();

    }


    @Override
    public void getRewardVideo(int position, final int requestCode, final long requestId, final String adPlaceId, final String userID, final String rewardName, final int rewardAmount, int requestTimes, int requestPlace) {
        LogUtil.d(TAG, "getRewardVideo position:" + position + ", adPlaceId = " + adPlaceId);

        // Reward SdkInfo is shared by all callbacks of this request; userID is accepted but not
        // passed to the SDK call below.
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_REWARD_VIDEO, requestPlace);

        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);


        // The trailing false is passed as the last RewardVideoAd constructor argument; callbacks
        // reach the wrapper through the adWrapper field rather than a local.
        rewardVideoAd = new RewardVideoAd(context, adPlaceId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "getRewardVideo onAdShow");

                // ECPM is copied before any listener is told, so both rewardVideoListener and the
                // wrapper see it in SdkInfo.
                if (rewardVideoAd != null) {
                    sdkInfo.setECPMLevel(rewardVideoAd.getECPMLevel());
                }

                if (rewardVideoListener != null) {
                    rewardVideoListener.adShow(sdkInfo, requestCode, requestId);
                }
                reportStatus(position, 3);
                if (adWrapper != null) {
                    adWrapper.notifyAdShow(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "getRewardVideo onAdClick");
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClick(sdkInfo, requestCode, requestId);
                }
                reportStatus(position, 5);
                if (adWrapper != null) {
                    adWrapper.notifyAdClick(sdkInfo, requestCode, requestId, null);
                }
            }

            @Override
            public void onRewardVerify(boolean verified) {
                LogUtil.d(TAG, "getRewardVideo onRewardVerify");
                // The list always holds one bean built from the SDK's verified flag and the reward
                // name and amount given to getRewardVideo, not values from the SDK.
                List<RewardVideoBean> beanList = new ArrayList<>();
                beanList.add(new RewardVideoBean(verified, rewardAmount, rewardName));
                LogUtil.log("rewardVerify " + verified);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adRewardVerify(sdkInfo, requestCode, requestId, beanList);
                }
                // The shared status is reported after rewardVideoListener and before the wrapper. This
                // order matches onAdShow and onAdClick.
                reportStatus(position, 12);
                if (adWrapper != null) {
                    adWrapper.notifyRewardVerify(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtil.d(TAG, "getRewardVideo onAdFailed:" + reason);
                reportStatus(position, 4);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo, requestCode, requestId, reason);
                }
                if (adWrapper != null) {
                    adWrapper.notifyAdFail(sdkInfo, requestCode, requestId, reason);
                }
            }

            @Override
            public void onAdClose(float progress) {
                LogUtil.d(TAG, "getRewardVideo onAdClose");
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClose(sdkInfo, requestCode, requestId);
                }
                if (adWrapper != null) {
                    adWrapper.notifyAdDismissed(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            @SuppressLint("CheckResult")
            public void playCompletion() {
                LogUtil.d(TAG, "getRewardVideo playCompletion");

            }

            // Success is signalled on video download rather than onAdLoaded, so a main caller
            // receives an ad whose video is already cached.
            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.d(TAG, "getRewardVideo onVideoDownloadSuccess");

                if (isMain) {
                    if (rewardVideoListener != null) {
                        rewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, adWrapper);
                    }
                    reportStatus(position, 11);
                } else {
                    // Non-main results wrap the SDK object itself, not adWrapper, so later
                    // notifications for this slot go through RewardVideoAdWrapper.
                    adResults.get(resultIndex).setYYRewardVideoAd(new RewardVideoAdWrapper(rewardVideoAd));
                }


            }

            // Video download failure notifies both listener and wrapper but reports no status
            // code, unlike onAdFailed.
            @Override
            public void onVideoDownloadFailed() {
                LogUtil.d(TAG, "getRewardVideo onVideoDownloadFailed");

                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo, requestCode, requestId, "VideoDownloadFailed");
                }
                if (adWrapper != null) {
                    adWrapper.notifyAdFail(sdkInfo, requestCode, requestId, "VideoDownloadFailed");
                }
            }

            @Override
            public void onAdLoaded() {
                LogUtil.d(TAG, "getRewardVideo onAdLoaded");
            }

            @Override
            public void onAdSkip(float progress) {
                LogUtil.d(TAG, "getRewardVideo onAdSkip");
            }
        }, false);
        // The wrapper must be assigned before load so that success and event callbacks find it;
        // each call replaces the previous wrapper.
        adWrapper = new BaiduAd(rewardVideoAd);

        rewardVideoAd.load();
    }

    /**
     * Both native entry points pass false for isExpressAd, so only getExpressAd requests express
     * rendering.
     */
    @Override
    public void getNativeAd2(int position, int requestCode, long requestId, int adCount, String adPlaceId, int requestTimes, int requestPlace) {
        LogUtil.d(TAG, "getNativeAd ad position = " + position + ", adPlaceId = " + adPlaceId);
        loadFeedAd(position, requestCode, requestId, adCount, adPlaceId, false, requestTimes, requestPlace);
    }

    @Override
    public void getNativeAd(int position, int requestCode, long requestId, int adCount, String adPlaceId, int requestTimes, int requestPlace) {
        LogUtil.d(TAG, "getNativeAd ad position = " + position + ", adPlaceId = " + adPlaceId);
        loadFeedAd(position, requestCode, requestId, adCount, adPlaceId, false, requestTimes, requestPlace);
    }

    /**
     * adWidth is not forwarded; the express flag passed to loadFeedAd is the only difference from
     * the native path.
     */
    @Override
    public void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int adCount, int adWidth, int requestTimes, int requestPlace) {
        LogUtil.d(TAG, "getExpressAd ad position = " + position + ", adPlaceId = " + adPlaceId);
        loadFeedAd(position, requestCode, requestId, adCount, adPlaceId, true, requestTimes, requestPlace);
    }

    /**
     * count is not passed to the SDK request; the number of ads delivered equals the size of the
     * list the SDK returns.
     */
    private void loadFeedAd(final int position, final int requestCode, final long requestId, int count, final String adPlaceId, final boolean isExpressAd, final int requestTimes, final int requestPlace) {

        // This request-level SdkInfo is used for list success and failure; each returned ad gets
        // its own SdkInfo below.
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);

        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);

        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, adPlaceId);
        // download confirm policy 1 by default, 2 when the alternate policy is switched on
        mBaiduNativeManager.loadFeedAd(new RequestParameters.Builder()
                .downloadAppConfirmPolicy(!AdConfig.alternateDownloadPolicy ? 1 : 2).build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(final List<NativeResponse> list) {
                // A returned list with zero entries is treated as a failure with reason "no ad",
                // reporting status 4 like onNativeFail and onNoAd.
                int size = list.size();
                LogUtil.d(TAG, "getNativeAd onNativeLoad size = " + size);

                if (size > 0) {
                    List<YoYoAd> ads = new ArrayList<>(size);

                    for (final NativeResponse response : list) {
                        // A fresh SdkInfo per response lets each ad record its own ECPM and start
                        // time; for three responses, three SdkInfo objects and three wrappers are
                        // built.
                        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);

                        sdkInfo.setRequestStartTime(System.currentTimeMillis());
                        sdkInfo.setRequestTimes(requestTimes);

                        // The interaction listener forwards exposure and click of this single ad
                        // to adView with the ad's own SdkInfo, so events are attributed per ad.
                        final BaiduAd baiduAd = new BaiduAd(context, adPlaceId, response, new NativeResponse.AdInteractionListener() {
                            @Override
                            public void onADExposed() {
                                // Feed exposure reports status 8, while banner, splash and reward
                                // exposure report 3.
                                reportStatus(position, 8);
                                if (response != null) {
                                    sdkInfo.setECPMLevel(response.getECPMLevel());
                                }
                                if (adView != null) {
                                    adView.adShow(sdkInfo, requestCode, requestId);
                                }
                            }

                            @Override
                            public void onADExposureFailed(int code) {

                            }

                            @Override
                            public void onADStatusChanged() {

                            }

                            @Override
                            public void onAdClick() {
                                reportStatus(position, 5);
                                if (adView != null) {
                                    adView.onAdClick(sdkInfo, requestCode, requestId, null);
                                }
                            }

                            @Override
                            public void onAdUnionClick() {

                            }
                        }, isExpressAd);

                        // requestCode is stored as the ad position. requestId and this ad's own
                        // SdkInfo travel with each wrapper so later events can be attributed.
                        baiduAd.setAdPosition(requestCode);
                        baiduAd.setRequestId(requestId);
                        baiduAd.setSdkInfo(sdkInfo);

                        ads.add(baiduAd);
                    }
                    // A main request hands the whole list to adView at once. Otherwise the
                    // list waits in adResults at resultIndex, read when the load completes.
                    if (isMain) {
                        LogUtil.d(TAG, "yoyo ad tt success main");
                        if (adView != null) {
                            adView.adSuccess(sdkInfo, requestCode, requestId, ads);
                        }
                        reportStatus(position, 11);
                    } else {
                        LogUtil.d(TAG, "yoyo ad tt success");
                        adResults.get(resultIndex).setList(ads);
                    }

                } else {
                    LogUtil.d(TAG, "yoyo ad tt fail no ad");
                    reportStatus(position, 4);
                    if (adView != null) {
                        adView.adFail(sdkInfo, requestCode, requestId, "no ad");
                    }
                }
            }

            @Override
            public void onLpClosed() {
                LogUtil.d(TAG, "getNativeAd onLpClosed");
            }

            // SDK failure and no-fill are handled the same way: status 4, then adFail with the SDK
            // message and the request-level SdkInfo.
            @Override
            public void onNativeFail(int reason, String message) {
                LogUtil.d(TAG, "yoyo ad tt fail");
                reportStatus(position, 4);
                if (adView != null) {
                    adView.adFail(sdkInfo, requestCode, requestId, message);
                }

            }

            @Override
            public void onNoAd(int reason, String message) {
                LogUtil.d(TAG, "getNativeAd onNoAd:" + message);
                reportStatus(position, 4);
                if (adView != null) {
                    adView.adFail(sdkInfo, requestCode, requestId, message);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.d(TAG, "getNativeAd onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.d(TAG, "getNativeAd onVideoDownloadFailed");
            }
        });
    }


    /**
     * Source label returned to the shared layer to identify results from this factory.
     */
    @Override
    public String getSource() {
        return "BAIDU";
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    /**
     * Base cleanup runs first, then the reward wrapper is released inside a try so an exception
     * from release is printed instead of propagating out of destroy.
     */
    @Override
    public void destroy() {
        super.destroy();
        try {
            if (adWrapper != null) {
                adWrapper.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
