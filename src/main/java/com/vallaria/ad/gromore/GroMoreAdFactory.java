/*
 * Requests GroMore mediation ads of four kinds (native/express feeds, reward video, splash and
 * full-screen interstitial) and turns each SDK callback into calls on the listeners held by the
 * AbstractAdSource base, plus a numeric status report per position. Every request first builds an
 * SdkInfo through createSdkInfo and stamps the request count and start time. As callbacks arrive
 * it stamps the end time and, for shown splash and native ads, the eCPM details. Native loads are
 * handed to NativeAdLoader, which fills the package-visible ads list, while reward and
 * interstitial results are kept in rewardCache and interactionCache. destroy releases whichever of
 * these are held.
 */
package com.vallaria.ad.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.vallaria.ad.activity.AdActivity;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AbstractAdSource;
import com.vallaria.ad.confusion.AdFactoryManager;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.DensityUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

public class GroMoreAdFactory extends AbstractAdSource {

    /**
     * Ads from the latest native load. NativeAdLoader replaces this list on each non-empty result,
     * and destroy releases every entry. It is package-visible so the loader can assign it.
     */
    List<YoYoAd> ads;
    private GroMoreAd splashCache;
    /**
     * Set when an interstitial reports cached and isReady is true, even if no interactionListener
     * is attached at that moment.
     */
    private GroMoreAd interactionCache;
    /**
     * Replaced by each successful reward load: in onRewardVideoAdLoad when cacheonly is false, and
     * in onRewardVideoCached when it is true.
     */
    private GroMoreAd rewardCache;
    /**
     * Replaced by each loadExpressAd call, so only the ad object of the latest native request is
     * referenced here.
     */
    private GMUnifiedNativeAd nativeAd;
    /**
     * Full screen width in pixels, used as the native image width when the caller passes a
     * negative width. It stays 0 if no WindowManager is available.
     */
    private int screenWidth;

    /**
     * Reads the screen width once, at construction. Later rotation or display changes are not
     * reflected in screenWidth.
     */
    public GroMoreAdFactory(Context context) {
        super(context);
        LogUtil.info("GroMoreAdFactory", "create");
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            // From API 17, getRealMetrics gives the full physical display size including system
            // bars. Older versions fall back to getMetrics, which excludes areas taken by system
            // decorations.
            if (Build.VERSION.SDK_INT >= 17) {
                wm.getDefaultDisplay().getRealMetrics(metrics);
            } else {
                wm.getDefaultDisplay().getMetrics(metrics);
            }
            screenWidth = metrics.widthPixels;
        }
    }

    /**
     * 获取模板广告
     *
     * @param position       广告位置
     * @param adPlaceId      广告ID
     * @param adCount        广告数量
     * @param style 是否模板 1 模板
     */
    public void loadExpressAd(final int position, int requestCode, final long requestId, String adPlaceId, int adCount, int imageAcceptedWidth, final int style, final int requestTimes, final int requestPlace) {
        // Shared body of getExpressAd (style 1) and getNativeAd2 (style 2). The slot carries
        // requestId, positionId and the pixel image width as extra objects. The NativeAdLoader
        // receives everything needed to build per-ad SdkInfo and to route events back to this
        // factory.
        LogUtil.info("GroMoreAdFactory", "getExpressAd position = " + position + ", adPlaceId = " + adPlaceId);
        // A negative width selects the screen width. getNativeAd2 passes -1, so on a
        // 1080-pixel-wide screen imageWidth becomes 1080. Zero or a positive value is used as
        // given.
        int imageWidth = imageAcceptedWidth < 0
                ? screenWidth
                : imageAcceptedWidth;
        nativeAd = new GMUnifiedNativeAd(context, adPlaceId);
        final GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder();
        // Width is converted from px to dp, and height is 0 for style 1 and 340 for any other
        // style. The count is capped at 3, so an adCount of 5 requests 3 ads, while 0 or negatives
        // pass through unchanged. Download type is 1 only when AdFactoryManager.sdkEnabled is set.
        GMAdSlotNative slotNative = builder
                .setAdStyleType(style)
                .setImageAdSize(DensityUtil.px2dp(context, imageWidth), style == 1 ? 0 : 340) // 设置单位为dp
                .setAdCount(Math.min(adCount, 3))// 最多请求3条
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setDownloadType(AdFactoryManager.sdkEnabled ? 1 : 0)
                .setExtraObject("requestId", requestId)
                .setExtraObject("positionId", position)
                .setExtraObject("nativeAdWidth", imageWidth)
                .setBidNotify(true)
                .build();

        // 2: 信息流广告类型
        final SdkInfo info = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
        info.setRequestTimes(requestTimes);
        // The same start time goes into the batch SdkInfo and into the loader, which copies it
        // into every per-ad SdkInfo. Each ad's duration is therefore measured from this moment.
        long requestStartTime = System.currentTimeMillis();
        info.setRequestStartTime(requestStartTime);
        // The argument order differs from this method's parameters: requestPlace comes before
        // requestTimes.
        nativeAd.loadAd(slotNative, new NativeAdLoader(this, position, adPlaceId, info, requestPlace, requestTimes, requestStartTime, style, requestCode, requestId));
    }

    /**
     * 获取激励广告
     *
     * @param position     广告位置
     * @param adPlaceId    广告ID
     */
    @Override
    public void getRewardVideo(final int position, final int requestCode, final long requestId, final String adPlaceId, final String userId, String rewardName, int rewardAmount, int requestTimes, int requestPlace) {
        // Delegates with cacheonly false, so success is reported on the load callback rather than
        // on the cached callback.
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, rewardName, rewardAmount, false, requestTimes, requestPlace);
    }

    /**
     * The cacheonly flag picks which SDK callback completes the request: false finishes on
     * onRewardVideoAdLoad, true on onRewardVideoCached. The other callback only logs, so each
     * successful load builds rewardCache once.
     */
    @Override
    public void getRewardVideo(final int position, final int requestCode, final long requestId, final String adPlaceId, final String userId, String rewardName, int rewardAmount, final boolean cacheonly, int requestTimes, int requestPlace) {
        LogUtil.info("GroMoreAdFactory", "getRewardVideo position = " + position + ", adPlaceId = " + adPlaceId);
        // 6: 激励视频广告类型
        final SdkInfo info = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_REWARD_VIDEO, requestPlace);
        info.setRequestTimes(requestTimes);
        info.setRequestStartTime(System.currentTimeMillis());
        // The SDK ad is built on an Activity. The factory context is used when it is an Activity
        // that is not finishing; otherwise a new AdActivity wraps the context.
        Activity activity = context instanceof Activity && !((Activity) context).isFinishing() ? ((Activity) context)
                : new AdActivity(context);

        final GMRewardAd rewardAd = new GMRewardAd(activity, adPlaceId);
        // The slot is muted at volume 0 with orientation 1, and requestId and positionId ride
        // along as extra objects, as in the other slots.
        rewardAd.loadAd(new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("")
                .setOrientation(1)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setDownloadType(AdFactoryManager.sdkEnabled ? 1 : 0)
                .setExtraObject("requestId", requestId)
                .setExtraObject("positionId", position)
                .setBidNotify(true)
                .build(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                LogUtil.debug("GroMoreAdFactory", "getRewardVideo onRewardVideoAdLoad");
                // The result is stored in rewardCache and its SdkInfo gets the end time regardless
                // of isMain. The listener call and status 11 happen only when this factory is the
                // main source.
                if (!cacheonly && rewardAd != null) {
                    info.setRequestEndTime(System.currentTimeMillis());
                    rewardCache = new GroMoreAd(rewardAd, adPlaceId);
                    rewardCache.setSdkInfo(info);
                    rewardCache.setAdPosition(requestCode);
                    rewardCache.setRewardVideoListener(rewardVideoListener);
                    if (isMain) {
                        if (rewardVideoListener != null)
                            rewardVideoListener.adSuccess(info, requestCode, requestId, rewardCache);
                        reportStatus(position, 11); // 就绪
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.debug("GroMoreAdFactory", "getRewardVideo onRewardVideoCached");
                if (cacheonly && rewardAd != null) {
                    info.setRequestEndTime(System.currentTimeMillis());
                    rewardCache = new GroMoreAd(rewardAd, adPlaceId);
                    rewardCache.setSdkInfo(info);
                    rewardCache.setAdPosition(requestCode);
                    rewardCache.setRewardVideoListener(rewardVideoListener);
                    if (isMain) {
                        if (rewardVideoListener != null)
                            rewardVideoListener.adSuccess(info, requestCode, requestId, rewardCache);
                        reportStatus(position, 11); // 就绪
                    }
                }
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                // Code and message are joined with an underscore; for example, code 3 with message
                // "timeout" gives "3_timeout".
                String msg = adError != null ? adError.code + "_" + adError.message : "adError is null";
                LogUtil.debug("GroMoreAdFactory", "getRewardVideo onRewardVideoLoadFail " + msg);
                info.setRequestEndTime(System.currentTimeMillis());
                // A reward load failure reports no status, unlike the splash and interstitial
                // failure paths; only the listener is told.
                if (rewardVideoListener != null)
                    rewardVideoListener.adFail(info, requestCode, requestId, msg);
            }
        });
    }

    @Override
    public void getSplashAd(Activity activity, final int position, final int requestCode, final long requestId, final String adPlaceId, final ViewGroup splashParent, final View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        // Builds a GMSplashAd on the given activity and wires display events before loading. On
        // load success it lets splashListener decide through adReadyShow whether to show the ad
        // into splashParent at once.
        LogUtil.info("GroMoreAdFactory", "getSplashAd activity = " + activity + ", position = " + position + ", adPlaceId = " + adPlaceId);
        // 1: 开屏广告类型
        final SdkInfo info = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_SPLASH, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);
        // Start time and request times are set before this check, so the failure report still carries
        // them.
        if (activity == null) {
            if (splashListener != null) splashListener.adFail(requestCode, info, "activity is null");
            return;
        }

        final GMSplashAd splashAd = new GMSplashAd(activity, adPlaceId);
        // The listener is attached before loadAd so that show, click and close events are routed.
        // Skip and dismiss are handled identically: both record close and call dismissAd.
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdSkip() {
                LogUtil.info("GroMoreAdFactory", "getSplashAd onAdSkip");
                reportStatus(position, 6); // 关闭
                dismissAd(requestCode, adPlaceId, position);
            }

            @Override
            public void onAdDismiss() {
                LogUtil.info("GroMoreAdFactory", "getSplashAd onAdDismiss");
                reportStatus(position, 6); // 关闭
                dismissAd(requestCode, adPlaceId, position);
            }

            @Override
            public void onAdShow() {
                // Status 3 is reported before the eCPM fields are copied, and the listener is
                // called after them. adShow therefore sees the winning network's name, ad place
                // id, bidding type and pre-eCPM whenever getShowEcpm returns data.
                reportStatus(position, 3); // 展示
                if (splashAd != null) {
                    LogUtil.info("GroMoreAdFactory", "getSplashAd ad load infos: " + splashAd.getAdLoadInfoList());
                    GMAdEcpmInfo showEcpm = splashAd.getShowEcpm();
                    LogUtil.info("GroMoreAdFactory", "SplashAd position = " + position + ", GMAdEcpmInfo = " + showEcpm);
                    if (showEcpm != null) {
                        info.setECPM(showEcpm.getPreEcpm());
                        info.setGromoreSource(showEcpm.getAdNetworkPlatformName());
                        info.setGromoreAdPlaceId(showEcpm.getAdNetworkRitId());
                        info.setGromoreBiddingType(showEcpm.getReqBiddingType());
                    }
                }
                if (splashListener != null) splashListener.adShow(requestCode, info);
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                // The end time is not touched here; it keeps the value set when the load succeeded
                // and the ad was shown.
                LogUtil.info("GroMoreAdFactory", "getSplashAd onAdShowFail");
                reportStatus(position, 4); // 失败
                if (splashListener != null)
                    splashListener.adFail(requestCode, info, adError != null ? adError.message : "unknown");
            }

            @Override
            public void onAdClicked() {
                LogUtil.info("GroMoreAdFactory", "getSplashAd onAdClicked");
                reportStatus(position, 5); // 点击
                if (splashListener != null) splashListener.adClick(requestCode, info);
            }

        });
        // Image size is fixed at 1080 by 1920 regardless of screenWidth. Download type follows
        // AdFactoryManager.sdkEnabled, as in the other slots.
        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setSplashButtonType(1)
                .setDownloadType(AdFactoryManager.sdkEnabled ? 1 : 0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setExtraObject("requestId", requestId)
                .setExtraObject("positionId", position)
                .build();
        splashAd.loadAd(gmAdSlotSplash, new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                LogUtil.warn("GroMoreAdFactory", "getSplashAd 开屏广告加载超时.......");
                // A timeout is treated like a load failure: end time, status 4, then adFail with a
                // fixed message.
                info.setRequestEndTime(System.currentTimeMillis());
                reportStatus(position, 4); // 失败
                if (splashListener != null)
                    splashListener.adFail(requestCode, info, "开屏广告加载超时");
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // With a listener, adReadyShow decides; false returns before showAd and before any
                // end time is set, leaving display to the caller. Without a listener, the ad is
                // shown at once.
                if (splashListener != null) {
                    boolean showNow = splashListener.adReadyShow(requestCode, info);
                    if (!showNow) {//不需要自动展示时，在此处不做其他操作;
                        LogUtil.debug("GroMoreAdFactory", "getSplashAd 不需要展示");
                        return;
                    }
                }
                if (splashAd != null) {
                    splashAd.showAd(splashParent);
                    LogUtil.debug("GroMoreAdFactory", "getSplashAd adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + splashAd.getAdNetworkRitId()
                            + "   preEcpm: " + splashAd.getPreEcpm());
                    // The end time is stamped only after showAd, and adReady follows, so adReady
                    // fires only on the path that actually called showAd.
                    info.setRequestEndTime(System.currentTimeMillis());
                    if (splashAd != null) {
                        LogUtil.info("GroMoreAdFactory", "getSplashAd ad load infos: " + splashAd.getAdLoadInfoList());
                    }
                    if (splashListener != null) splashListener.adReady(requestCode, info);
                }

                LogUtil.debug("GroMoreAdFactory", "getSplashAd load splash ad success ");
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                LogUtil.debug("GroMoreAdFactory", "getSplashAd load splash ad error : " + adError.code + ", " + adError.message);
                // Load failure stamps the end time and reports status 4 before telling the
                // listener.
                info.setRequestEndTime(System.currentTimeMillis());
                reportStatus(position, 4); // 失败
                if (splashListener != null)
                    splashListener.adFail(requestCode, info, adError != null ? adError.message : "unknown");
            }

        });
    }

    /**
     * 获取全屏广告
     *
     * @param position  广告位置
     * @param adPlaceId 广告ID
     */
    @Override
    public void getInteraction(final int position, final int requestCode, final long requestId, final String adPlaceId, int requestTimes, int requestPlace) {
        // Only adds a log line that includes the context; all loading is done by getInteraction2.
        LogUtil.info("GroMoreAdFactory", "getInteraction position = " + position + ", adPlaceId = " + adPlaceId + ", mContext = " + context);
        getInteraction2(position, requestCode, requestId, adPlaceId, requestTimes, requestPlace);
    }

    @Override
    public void getInteraction2(final int position, final int requestCode, final long requestId, final String adPlaceId, int requestTimes, int requestPlace) {
        LogUtil.info("GroMoreAdFactory", "getInteraction2 position = " + position + ", adPlaceId = " + adPlaceId);
        // 4: 插全屏广告类型
        final SdkInfo info = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION_NEW, requestPlace);
        info.setRequestTimes(requestTimes);
        info.setRequestStartTime(System.currentTimeMillis());
        // Same Activity choice as the reward path: a live Activity context, otherwise a new
        // AdActivity around it.
        Activity activity = context instanceof Activity && !((Activity) context).isFinishing() ? ((Activity) context)
                : new AdActivity(context);
        final GMInterstitialFullAd interstitialAd = new GMInterstitialFullAd(activity, adPlaceId);
        interstitialAd.loadAd(new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID("")
                .setOrientation(1)
                .setDownloadType(AdFactoryManager.sdkEnabled ? 1 : 0)
                .setExtraObject("requestId", requestId)
                .setExtraObject("positionId", position)
                .setBidNotify(true)
                .build(), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                // Nothing is reported here; the request completes only in onInterstitialFullCached
                // or onInterstitialFullLoadFail.
                LogUtil.debug("GroMoreAdFactory", "getInteraction2 onFullVideoAdLoad");
            }

            @Override
            public void onInterstitialFullCached() {
                LogUtil.debug("GroMoreAdFactory", "getInteraction2 onFullVideoCached");
                info.setRequestEndTime(System.currentTimeMillis());
                // Only an ad whose isReady returns true becomes interactionCache. Otherwise the
                // request fails with status 4 and the message "not ready".
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interactionCache = new GroMoreAd(interstitialAd, adPlaceId);
                    // The eCPM here goes onto the GroMoreAd itself, not onto the SdkInfo as in the
                    // splash and native show paths.
                    GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
                    if (showEcpm != null) {
                        LogUtil.info("GroMoreAdFactory", "getInteraction2 setEcpm position = " + position + ", preEcpm = " + showEcpm.getPreEcpm());
                        interactionCache.setEcpm(showEcpm.getPreEcpm());
                    }
                    // Listener, position and SdkInfo are attached only when interactionListener
                    // exists; without it, the cached ad is kept but carries none of them. No ready
                    // status is reported on this success path.
                    if (interactionListener != null) {
                        interactionCache.setInteractionListener(interactionListener);
                        interactionCache.setAdPosition(requestCode);
                        interactionCache.setSdkInfo(info);
                        interactionListener.adReady(info, requestCode, interactionCache);
                    }
                } else {
                    LogUtil.debug("GroMoreAdFactory", "getInteraction2 onFullVideoCached but not ready ");
                    reportStatus(position, 4); // 失败
                    if (interactionListener != null)
                        interactionListener.adFail(info, requestCode, "not ready");
                }
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                // Only the message is used here, not the code as on the reward path.
                String msg = adError != null ? adError.message : "adError is null";
                LogUtil.debug("GroMoreAdFactory", "getInteraction2 onError " + msg);
                info.setRequestEndTime(System.currentTimeMillis());
                reportStatus(position, 4); // 失败
                if (interactionListener != null)
                    interactionListener.adFail(info, requestCode, msg);

            }
        });
    }

    /**
     * 获取信息流
     *
     * @param position  广告位置
     * @param adCount   广告个数
     * @param adPlaceId 广告ID
     */
    @Override
    public void getNativeAd2(int position, final int requestCode, final long requestId, int adCount, String adPlaceId, int requestTimes, final int requestPlace) {
        LogUtil.debug("GroMoreAdFactory", "yoyo ad GroMore fail not support NativeAd2");
        // Served as a loadExpressAd call with style 2 and width -1, so the image width falls back
        // to screenWidth and the slot height is 340.
        loadExpressAd(position, requestCode, requestId, adPlaceId, adCount, -1, 2, requestTimes, requestPlace);
    }

    /**
     * @return SdkVersion 版本
     */
    @Override
    public String getSdkVersion() {
        // Version string reported by the mediation SDK itself.
        return TTMediationAdSdk.getSdkVersion();
    }

    @Override
    public String getSource() {
        // Constant source tag identifying this factory.
        return "GRO_MORE";
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. Then the splash and interstitial caches, every ad in the latest
        // native list, and the reward cache are released.
        super.destroy();

        // All releases share one try block, so an exception from one release skips those after it
        // and is only printed.
        try {
            if (splashCache != null) {
                splashCache.release();
            }
            if (ads != null && ads.size() > 0) {
                for (YoYoAd ad : ads) {
                    ad.release();
                }
            }
            if (interactionCache != null) {
                interactionCache.release();
            }
            if (rewardCache != null) {
                rewardCache.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int adCount, int imageAcceptedWidth, int requestTimes, int requestPlace) {
        // Style 1 makes loadExpressAd request an image height of 0, leaving only the width fixed.
        loadExpressAd(position, requestCode, requestId, adPlaceId, adCount, imageAcceptedWidth, 1, requestTimes, requestPlace);
    }

    @Override
    public void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup splashParent, View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        // Delegates with a null activity. The full overload checks the activity first, before
        // building any SDK object.
        getSplashAd(null, position, requestCode, requestId, adPlaceId, splashParent, skipView, ratio, onlyOne, timeout, requestTimes, requestPlace);
    }

}
