/*
 * Adapts the Toutiao ad SDK to AbstractAdSource. Each get method builds an AdSlot, creates an
 * SdkInfo stamped with the start time and attempt count, and starts the matching TTAdNative load
 * with a callback object from this package. Those callbacks write the loaded ads back into this
 * object's package-private fields and deliver results through the base class's listeners, isMain
 * flag and adResults. Screen size, measured once in the constructor, supplies default banner,
 * express and interstitial widths and splash sizes. destroy() releases or clears the ads these
 * fields still hold.
 */
package com.vallaria.ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AbstractAdSource;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.CircleBarView;
import com.vallaria.ad.utils.DensityUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

public class ToutiaoAdProvider extends AbstractAdSource {
    static final String TAG = "ToutiaoAdProvider";
    /**
     * Latest batch from FeedCallback; each new batch replaces the list, and destroy() releases
     * whatever it holds.
     */
    List<YoYoAd> feedAds;
    /**
     * Wrapper for the current reward video, set by RewardVideoCallback and notified by the reward
     * interaction classes.
     */
    ToutiaoAd rewardAd;
    /**
     * Shared by getInteraction and getInteraction2: whichever interstitial load completes last is
     * kept and receives events.
     */
    ToutiaoAd interstitialAd;
    /**
     * Banner ad from BannerCallback; as a raw SDK object it is destroyed, not released, in
     * destroy().
     */
    TTNativeExpressAd expressAd;
    TTFullScreenVideoAd fullScreenAd;
    /**
     * Latest batch from NativeExpressCallback; each new batch replaces the list, and destroy()
     * releases its entries.
     */
    List<YoYoAd> expressAds;
    /**
     * Taken from the banner listener for the dislike dialog; destroy() sets it to null.
     */
    Activity activity;
    TTRewardVideoAd rewardVideoAd;
    private TTAdNative adNative;
    /**
     * Both stay 0 when no WindowManager is available, and getSplashAd then falls back to 720 x
     * 1080.
     */
    private int screenWidth;
    private int screenHeight;
    private List<YoYoAd> cachedAds;

    public ToutiaoAdProvider(Context context, TTAdNative adNative) {
        super(context);
        this.adNative = adNative;
        Display defaultDisplay;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // From API 17 getRealMetrics gives the full display size including system bars; older
            // versions use getMetrics, which may leave them out.
            if (Build.VERSION.SDK_INT >= 17) {
                defaultDisplay = windowManager.getDefaultDisplay();
                defaultDisplay.getRealMetrics(dm);
            } else {
                defaultDisplay = windowManager.getDefaultDisplay();
                defaultDisplay.getMetrics(dm);
            }
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    @Override
    public void getBanner(int position, int requestCode, final long id, String codeId, ViewGroup viewGroup, int width, int height, int requestTimes, int requestPlace) {
        // A negative width or height means use the default: full screen width, and a height of
        // 3/20 of the screen width, so a 1080 px wide screen gives 162 px.
        if (width < 0) {
            width = screenWidth;
        }
        if (height < 0) {
            height = screenWidth * 3 / 20;
        }
        // The container is hidden and emptied before loading; BannerInteraction makes it visible
        // again once a banner renders on the main provider.
        viewGroup.setVisibility(View.GONE);
        viewGroup.removeAllViews();
        // Sizes reach the SDK in dp, converted from px through DensityUtil.px2dp; the 640 x 320
        // image size is the fixed value the other slots use too.
        AdSlot confBannerAd = new AdSlot.Builder().
                setCodeId(codeId).setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dp(context, width), DensityUtil.px2dp(context, height))
                .setImageAcceptedSize(640, 320).build();
        final SdkInfo info = createSdkInfo(codeId, position, SdkInfo.AD_TYPE_BANNER, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);
        adNative.loadBannerExpressAd(confBannerAd, new BannerCallback(this, position, info, requestCode, id, viewGroup));
    }

    @Override
    public void getExpressAd(int position, int requestCode, long id, String codeId, int count, int sdkWidth, int requestTimes, int requestPlace) {
        if (sdkWidth < 0) {
            sdkWidth = screenWidth;
        }
        // At most 3 ads are requested: a count of 5 becomes 3, and a count of 2 stays 2.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(Math.min(count, 3))
                .setExpressViewAcceptedSize(DensityUtil.px2dp(context, sdkWidth), 0f)
                .setImageAcceptedSize(640, 320)
                .build();
        SdkInfo info = createSdkInfo(codeId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
        // The start time is kept in a local so every per-ad SdkInfo built by NativeExpressCallback
        // gets the same value as this one.
        long requestStartTime = System.currentTimeMillis();
        info.setRequestStartTime(requestStartTime);
        info.setRequestTimes(requestTimes);
        adNative.loadNativeExpressAd(adSlot, new NativeExpressCallback(this, position, info, requestCode, id, codeId, requestPlace, requestStartTime, requestTimes));
    }

    @Override
    public void getInteraction(int position, int requestCode, long id, String codeId, int requestTimes, int requestPlace) {
        // The interstitial width is 80% of the screen width: 1080 px gives 864 px before the dp
        // conversion.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dp(context, (int) (screenWidth * 0.8)), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        SdkInfo info = createSdkInfo(codeId, position, SdkInfo.AD_TYPE_INTERACTION, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);
        adNative.loadInteractionExpressAd(adSlot, new InterstitialCallback(this, position, info, requestCode, codeId, id));
    }

    @Override
    public void getInteraction2(int position, int requestCode, long id, String codeId, int requestTimes, int requestPlace) {
        // The same slot as getInteraction, but the info type is AD_TYPE_INTERACTION_NEW and the
        // load is a full-screen video handled by FullScreenCallback.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dp(context, (int) (screenWidth * 0.8)), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        SdkInfo info = createSdkInfo(codeId, position, SdkInfo.AD_TYPE_INTERACTION_NEW, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);
        adNative.loadFullScreenVideoAd(adSlot, new FullScreenCallback(this, codeId, position, info, requestCode, id));
    }

    @Override
    public void getNativeAd(int position, int requestCode, long id, int count, String codeId, int requestTimes, int requestPlace) {
        LogUtil.logWithTag("LogUtil", "start yoyo ad tt");
        // Unlike getExpressAd, no express view size is set; the count is capped at 3 the same way.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(Math.min(count, 3))
                .build();
        SdkInfo info = createSdkInfo(codeId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
        // Kept in a local so every per-ad SdkInfo built by FeedCallback shares this start time.
        long requestStartTime = System.currentTimeMillis();
        info.setRequestStartTime(requestStartTime);
        info.setRequestTimes(requestTimes);
        adNative.loadFeedAd(adSlot, new FeedCallback(this, position, info, requestCode, id, codeId, requestPlace, requestStartTime, requestTimes));
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long id, String codeId, String userId, String rewardName, int rewardAmount, int requestTimes, int requestPlace) {
        // The short form always passes cached as false, so the ad is delivered through
        // onRewardVideoAdLoad.
        getRewardVideo(position, requestCode, id, codeId, userId, rewardName, rewardAmount, false, requestTimes, requestPlace);
    }

    @Override
    public String getSdkVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public void getSplashAd(int position, int requestCode, long id, String codeId, ViewGroup viewGroup, View hintView, double ratio, boolean onlyOne, int timeOut, int requestTimes, int requestPlace) {
        // Delegates to the long form with a null Activity.
        getSplashAd(null, position, requestCode, id, codeId, viewGroup, hintView, ratio, onlyOne, timeOut, requestTimes, requestPlace);
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long id, String codeId, String userId, String rewardName, int rewardAmount, boolean cached, int requestTimes, int requestPlace) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setUserID(userId)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)
                .build();

        SdkInfo info = createSdkInfo(codeId, position, SdkInfo.AD_TYPE_REWARD_VIDEO, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);
        // cached decides which SDK callback in RewardVideoCallback completes the request and which
        // interaction class is attached.
        adNative.loadRewardVideoAd(adSlot, new RewardVideoCallback(this, info, requestCode, id, cached, codeId, position, rewardName));

    }

    @Override
    public void getSplashAd(Activity activity, int position, int requestCode, long id, String codeId, ViewGroup viewGroup, View hintView, double ratio, boolean onlyOne, int timeOut, int requestTimes, int requestPlace) {
        // The hint view is shown before the load starts and, when it is a CircleBarView, set to
        // full progress.
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
            if (hintView instanceof CircleBarView) {
                ((CircleBarView) hintView).setProgress(100);
            }
        }
        // ratio is a fraction of screen height; a ratio of 0.8 on a 1920 px screen gives 1536. If
        // either side is 0, the request uses 720 x 1080.
        int width = screenWidth;
        int h = (int) (screenHeight * ratio);
        if (width == 0 || h == 0) {
            width = 720;
            h = 1080;
        }
        // The splash size goes in as the accepted image size, in px.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(width, h).build();
        // A non-positive timeout becomes 5000 ms when onlyOne is true, otherwise 3000 ms.
        if (timeOut <= 0) {
            timeOut = onlyOne ? 5000 : 3000;
        }
        LogUtil.log("toutiao getSplashAd timeOut = " + timeOut);
        SdkInfo sdkInfo = createSdkInfo(codeId, position, SdkInfo.AD_TYPE_SPLASH, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        // timeOut is handed to loadSplashAd; running past it arrives as SplashCallback.onTimeout.
        adNative.loadSplashAd(adSlot, new SplashCallback(this, position, sdkInfo, requestCode, hintView, codeId, viewGroup), timeOut);
    }


    @Override
    public String getSource() {
        return "TOU_TIAO";
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the ads held here.
        super.destroy();
        // All releases run in this order inside one try, so an exception from one skips the rest
        // and is only printed.
        try {
            if (interstitialAd != null) {
                interstitialAd.release();
            }
            if (feedAds != null && feedAds.size() > 0) {
                for (YoYoAd ad : feedAds) {
                    ad.release();
                }
            }
            if (expressAds != null && expressAds.size() > 0) {
                for (YoYoAd ad : expressAds) {
                    ad.release();
                }
            }
            if (cachedAds != null && cachedAds.size() > 0) {
                for (YoYoAd ad : cachedAds) {
                    ad.release();
                }
            }
            if (expressAd != null) {
                // Held as a raw TTNativeExpressAd rather than a YoYoAd, so it is destroyed instead
                // of released.
                expressAd.destroy();
            }
            if (fullScreenAd != null) {
                // Only the reference is dropped; its wrapper was released above if interstitialAd
                // still held it.
                fullScreenAd = null;
            }
            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
