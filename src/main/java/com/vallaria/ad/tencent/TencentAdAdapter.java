/*
 * Loads each Tencent ad format (splash, express, native, banner, interstitial, full-screen
 * interstitial and reward video) through its own SDK object and translates the SDK callbacks into
 * the host's listeners. Each get method builds an SdkInfo, stamps the start time and retry count,
 * then starts the load; anonymous callbacks stamp the end time, copy the eCPM on exposure, report
 * a status code for the position and notify the format's listener and, where one exists, a GdtAd
 * wrapper. Splash ads show themselves in the given container once ready, and banners are added to
 * the container only on the main path. resume() and destroy() act on the stored native list and on
 * the last banner and interstitial.
 */
package com.vallaria.ad.tencent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.vallaria.ad.activity.AdActivity;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AbstractAdSource;
import com.vallaria.ad.confusion.BannerAdWrapper;
import com.vallaria.ad.confusion.RewardVideoAdWrapper;
import com.vallaria.ad.gromore.adapter.tencent.ErrorCode;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.yoyoplat.util.DensityUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter from the Tencent ads SDK to AbstractAdSource. Every request builds its own SdkInfo with
 * start time and retry count. A result goes straight to the listener when isMain is set;
 * otherwise it is stored in adResults at resultIndex. The fields keep only the latest ad of each
 * format for destroy(), so a new request of a format replaces the previous reference.
 */
public class TencentAdAdapter extends AbstractAdSource {
    private SplashAD splashAd;
    private NativeExpressAD expressAd;
    private UnifiedBannerView bannerView;
    /**
     * Every native ad loaded through NativeAdListener is appended here; resume() and destroy()
     * iterate this list.
     */
    List<NativeUnifiedADData> nativeAdList;
    private UnifiedInterstitialAD interstitialAd;
    /**
     * The reward callbacks read this field rather than a captured local, so they act on whichever
     * RewardVideoAD was assigned last.
     */
    RewardVideoAD rewardVideoAD;
    private boolean interactionExposed = false;
    private Disposable disposable;
    /**
     * Reset to false at the start of each interstitial request, in either flavour, so
     * onRenderSuccess hands the ad on only once per request.
     */
    boolean renderDone = false;

    public TencentAdAdapter(Context context) {
        super(context);
    }

    @Override
    public void getSplashAd(int position, int requestCode, long requestId, final String adPlaceId, final ViewGroup container, final View skipView, double ratio, final boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        // Delegates with a null Activity and passes every other argument through unchanged.
        getSplashAd(null, position, requestCode, requestId, adPlaceId, container, skipView, ratio, onlyOne, timeout, requestTimes, requestPlace);
    }

    @Override
    public void getSplashAd(Activity splashActivity, final int position, final int requestCode, final long requestId, final String adPlaceId, final ViewGroup container, final View skipView, double ratio, final boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        //timeout单位ms
        if (timeout <= 0) {
            // A zero or negative timeout means the default: 5000 ms when onlyOne, 3000 ms
            // otherwise.
            timeout = onlyOne ? 5000 : 3000;
        }
        LogUtil.log("Tencent getSplashAd timeOut = " + timeout);

        // Start time is stamped before the SplashAD is created. The end time is stamped later in
        // onADLoaded or onNoAD.
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_SPLASH, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        splashAd = new SplashAD(context, adPlaceId, new SplashADListener() {
            //开屏广告点击回调
            @Override
            public void onADClicked() {
                LogUtil.log("onADClicked");
                // Click reports status 5 and then tells splashListener, which receives the
                // request's single sdkInfo.
                reportStatus(position, 5);
                if (splashListener != null) {
                    splashListener.adClick(requestCode, sdkInfo);
                }
            }

            @Override
            public void onADExposure() {
                LogUtil.log("onADExposure");
            }

            @Override
            public void onADPresent() {
                LogUtil.log("onADPresent");
                // The eCPM is copied at presentation, before splashListener.adShow, so the
                // listener sees it in sdkInfo.
                reportStatus(position, 3);
                if (splashAd != null) {
                    sdkInfo.setECPM(String.valueOf(splashAd.getECPM()));
                    sdkInfo.setECPMLevel(splashAd.getECPMLevel());
                }
                if (splashListener != null) {
                    splashListener.adShow(requestCode, sdkInfo);
                }
            }

            //广告关闭的回调
            @Override
            public void onADDismissed() {
                LogUtil.log("onADDismissed");
                // Dismissal is delegated to dismissAd with the request code, place id and
                // position.
                dismissAd(requestCode, adPlaceId, position);
            }

            //广告加载失败的回调
            @Override
            public void onNoAD(AdError error) {
                LogUtil.log("onNoAD");
                // The failure is reported as status 4, then the end time and the SDK error code
                // are stored before splashListener is told.
                reportStatus(position, 4);
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (error != null) {
                    sdkInfo.setErrorCode(error.getErrorCode());
                }
                if (splashListener != null) {
                    splashListener.adFail(requestCode, sdkInfo, error.getErrorMsg());
                }
            }
            //广告数据加载成功回调
            @Override
            public void onADLoaded(long expireTimestamp) {
                LogUtil.log("onADLoaded" + expireTimestamp);
                // The end time marks when the material finished loading, not when it was shown.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                //广告物料准备完成，可以进行展示了
                if (splashListener != null) {
                    // adReady always fires first. adReadyShow can then veto the display, in which
                    // case neither status 11 nor showAd happens; without a splashListener the ad
                    // is shown straight away.
                    splashListener.adReady(requestCode, sdkInfo);
                    //判断是否显示广告
                    if (!splashListener.adReadyShow(requestCode, sdkInfo)) {
                        return;
                    }
                }
                reportStatus(position, 11);
                if (splashAd != null) {
                    splashAd.showAd(container);
                }
            }

            //倒计时回调，剩余不足一秒时结束开屏
            @Override
            public void onADTick(long leftTime) {
                LogUtil.log("onADTick");
                if (splashListener != null) {
                    // Remaining time goes to the listener in whole seconds by integer division,
                    // e.g. leftTime 2500 ms gives 2.
                    splashListener.adTick(requestCode, sdkInfo, skipView, leftTime / 1000);
                }
                // With under one second left the splash closes now. onADDismissed also calls
                // dismissAd, so it must tolerate running twice.
                if (leftTime < 1000L) {
                    dismissAd(requestCode, adPlaceId, position);
                }
            }
        }, timeout);
        // fetchAdOnly loads without showing; display happens later in onADLoaded through
        // showAd(container).
        splashAd.fetchAdOnly();
    }

    @Override
    public void getExpressAd(final int position, final int requestCode, final long requestId, final String adPlaceId, final int adCount, int width, final int requestTimes, int requestPlace) {
        // adCount: 请求广告条数；width: 广告宽度
        final List<YoYoAd> adList = new ArrayList<>();
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        // width is converted with DensityUtil.convertWidth. If width is zero or less, the ad spans the
        // parent width. Height always wraps content.
        expressAd = new NativeExpressAD(context, new ADSize(width > 0 ? DensityUtil.convertWidth(getContext(), width) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), adPlaceId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (error != null) {
                    LogUtil.log("onNoAD " + error.getErrorMsg());
                }
                // Failure goes through reportAdFailure, which also serves the native path.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                reportAdFailure(sdkInfo, error, position, requestCode, requestId);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Every view in the batch shares this request's single sdkInfo, so the eCPM
                // written at exposure overwrites the value left by any earlier exposure.
                for (NativeExpressADView nativeExpressADView : list) {
                    GdtAd gdtAd = new GdtAd(adPlaceId, nativeExpressADView);
                    gdtAd.setSdkInfo(sdkInfo);
                    adList.add(gdtAd);
                }
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (isMain) {
                    if (adView != null) {
                        adView.adSuccess(sdkInfo, requestCode, requestId, adList);
                    }
                } else {
                    // Off the main path the list is stored in the slot at resultIndex.
                    adResults.get(resultIndex).setList(adList);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtil.log("onRenderFail ");
                // A render failure is reported as status 4 with CODE_106 and the message "render
                // fail", even after a successful load.
                reportStatus(position, 4);
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (sdkInfo != null) {
                    sdkInfo.setErrorCode(ErrorCode.CODE_106);
                }
                if (adView != null) {
                    adView.adFail(sdkInfo, requestCode, requestId, "render fail");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(final NativeExpressADView nativeExpressADView) {
                reportStatus(position, 3);
                if (null != adList) {
                    // The eCPM copy sits inside the loop, so it repeats once per ad but always
                    // writes the exposed view's values. Only the GdtAd whose express view is the
                    // exposed one, compared by reference, gets onAdShow.
                    for (YoYoAd ad : adList) {
                        if (nativeExpressADView != null) {
                            sdkInfo.setECPM(String.valueOf(nativeExpressADView.getECPM()));
                            sdkInfo.setECPMLevel(nativeExpressADView.getECPMLevel());
                        }
                        if (ad instanceof GdtAd) {
                            GdtAd gdtAd = (GdtAd) ad;
                            if (gdtAd.getExpressADView() == nativeExpressADView) {
                                gdtAd.onAdShow(sdkInfo, requestCode, requestId);
                            }
                        }
                    }
                }
                // adView hears of the show once the exposed view's eCPM is in sdkInfo.
                if (adView != null) {
                    adView.adShow(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onADClicked(final NativeExpressADView nativeExpressADView) {
                reportStatus(position, 5);
                if (adView != null) {
                    // On click, adView is told before the matching GdtAd, which is the reverse of
                    // the exposure order.
                    adView.onAdClick(sdkInfo, requestCode, requestId, nativeExpressADView);
                }
                if (null != adList) {
                    for (YoYoAd ad : adList) {
                        if (ad instanceof GdtAd) {
                            GdtAd gdtAd = (GdtAd) ad;
                            if (gdtAd.getExpressADView() == nativeExpressADView) {
                                gdtAd.onAdClick(sdkInfo, requestCode, requestId, nativeExpressADView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }
        });
        // A maximum video duration of 60 is set before loadAD asks for adCount ads.
        expressAd.setMaxVideoDuration(60);
        expressAd.loadAD(adCount);
    }

    @Override
    public void getNativeAd2(final int position, final int requestCode, final long requestId, final int adCount, final String adPlaceId, final int requestTimes, int requestPlace) {
        // No start time is set on this sdkInfo. The start is passed to NativeAdListener and
        // stamped on each per-ad SdkInfo instead.
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
        sdkInfo.setRequestTimes(requestTimes);
        long start = System.currentTimeMillis();
        // The NativeUnifiedAD object is not kept; loaded ads are reached later through
        // nativeAdList.
        new NativeUnifiedAD(context, adPlaceId, new NativeAdListener(this, adPlaceId, position, requestPlace, start, requestTimes, requestCode, requestId,
                sdkInfo)).loadData(adCount);
    }

    @Override
    public void getNativeAd(int position, int requestCode, long requestId, int adCount, String adPlaceId, int requestTimes, int requestPlace) {
        // Both native entry points share one implementation.
        getNativeAd2(position, requestCode, requestId, adCount, adPlaceId, requestTimes, requestPlace);
    }

    @Override
    public void getBanner(final int position, final int requestCode, final long requestId, final String adPlaceId, final ViewGroup container, final int width, final int height, final int requestTimes, int requestPlace) {
        // UnifiedBannerView needs an Activity. With any other Context the request fails at once
        // with CODE_105 and "must in activity", or ends silently when no bannerListener is set.
        if (!(context instanceof Activity)) {
            if (bannerListener == null) {
                return;
            }
            SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_BANNER, requestPlace);
            sdkInfo.setRequestTimes(requestTimes);
            if (sdkInfo != null) {
                sdkInfo.setErrorCode(ErrorCode.CODE_105);
            }
            bannerListener.adFail(sdkInfo, requestCode, requestId, "must in activity");
            return;
        }
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_BANNER, requestPlace);
        // This sdkInfo gets a start time, while the early failure path above builds one without
        // it.
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        bannerView = new UnifiedBannerView((Activity) context, adPlaceId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (error != null) {
                    LogUtil.log("onNoAD " + error.getErrorMsg());
                }
                // The end time is stamped before the status report and the error code, so the
                // failure notification carries all three.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                reportStatus(position, 4);
                if (error != null && sdkInfo != null) {
                    sdkInfo.setErrorCode(error.getErrorCode());
                }
                if (bannerListener != null) {
                    bannerListener.adFail(sdkInfo, requestCode, requestId, error.getErrorMsg());
                }
            }

            @Override
            public void onADClosed() {
                // Both closing the banner and leaving the application are reported to the listener
                // as adDismissed.
                if (bannerListener != null) {
                    bannerListener.adDismissed(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onADReceive() {
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (isMain) {
                    if (bannerListener != null) {
                        // The listener hears of success before the banner is placed, and status 11
                        // is reported in between.
                        bannerListener.adSuccess(sdkInfo, requestCode, requestId);
                    }
                    reportStatus(position, 11);
                    if (bannerView != null) {
                        // On the main path the banner replaces whatever the container holds and
                        // the container is made visible.
                        container.removeAllViews();
                        container.addView(bannerView, buildBannerParams());
                        container.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Off the main path the banner is wrapped with the same layout params for
                    // later placement, and bannerListener is not called.
                    adResults.get(resultIndex).setYYBannerAd(new BannerAdWrapper(bannerView, buildBannerParams()));
                }
            }

            @Override
            public void onADExposure() {
                reportStatus(position, 3);
                if (bannerView != null) {
                    // The eCPM is read from the banner view on exposure, before
                    // bannerListener.adShow.
                    sdkInfo.setECPM(String.valueOf(bannerView.getECPM()));
                    sdkInfo.setECPMLevel(bannerView.getECPMLevel());
                }
                if (bannerListener != null) {
                    bannerListener.adShow(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onADClicked() {
                reportStatus(position, 5);
                if (bannerListener != null) {
                    bannerListener.adClick(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onADLeftApplication() {
                if (bannerListener != null) {
                    bannerListener.adDismissed(sdkInfo, requestCode, requestId);
                }
            }
        });
        bannerView.loadAD();
    }

    static VideoOption buildVideoOption() {
        // Static and package-visible; each call builds a new VideoOption from these settings.
        VideoOption.Builder builder = new VideoOption.Builder();
        return builder.setAutoPlayPolicy(1)
                .setAutoPlayMuted(true).setNeedCoverImage(true)
                .setNeedProgressBar(true).setEnableDetailPage(true)
                .setEnableUserControl(false).build();
    }

    /**
     * 插屏广告
     */
    @Override
    public void getInteraction(final int position, final int requestCode, final long requestId, final String adPlaceId, int requestTimes, int requestPlace) {
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        // The interstitial is bound to the adapter's context when it is an Activity that is not
        // finishing; otherwise an AdActivity is created around the context.
        final Activity actForAd;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            actForAd = (Activity) context;
        } else {
            actForAd = new AdActivity(context);
        }
        // The GdtAd shares this request's sdkInfo and receives the same show, click, close and
        // fail events as interactionListener.
        final GdtAd gdtAd = new GdtAd(actForAd, adPlaceId);
        gdtAd.setSdkInfo(sdkInfo);
        // Clearing the flag before the new ad is built lets the first onRenderSuccess of this
        // request through.
        renderDone = false;
        interstitialAd = new UnifiedInterstitialAD(actForAd, adPlaceId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        interactionExposed = true;
                        // Interstitial statistics go through AnalysisUtils with the request id
                        // stored for this position, defaulting to 0 when none is stored.
                        AnalysisUtils.addStatistics(position, (Long) requestStartTimes.get(position, 0L), 4);
                        // The end time and the SDK error code are stored before either listener is
                        // told of the failure.
                        sdkInfo.setRequestEndTime(System.currentTimeMillis());
                        if (adError != null && sdkInfo != null) {
                            sdkInfo.setErrorCode(adError.getErrorCode());
                        }
                        if (interactionListener != null) {
                            interactionListener.adFail(sdkInfo, requestCode, adError.getErrorMsg());
                        }
                        gdtAd.onAdFail(sdkInfo, requestCode, requestId, adError.getErrorMsg());
                    }

                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onADOpened() {
                        interactionExposed = true;
                        LogUtil.logWithTag("TencentAdFactory", "Interaction onADOpened adPlaceId = " + adPlaceId);
                    }

                    @Override
                    public void onADExposure() {
                        interactionExposed = true;
                        LogUtil.logWithTag("TencentAdFactory", "Interaction onADExposure adPlaceId =" + adPlaceId);
                        AnalysisUtils.addStatistics(position, (Long) requestStartTimes.get(position, 0L), 3);
                        if (interstitialAd != null) {
                            sdkInfo.setECPM(String.valueOf(interstitialAd.getECPM()));
                            sdkInfo.setECPMLevel(interstitialAd.getECPMLevel());
                        }
                        if (gdtAd != null) {
                            gdtAd.onAdShow(sdkInfo, requestCode, requestId);
                        }
                        if (interactionListener != null) {
                            // gdtAd is told of the show before interactionListener, both with the
                            // eCPM already stored in sdkInfo.
                            interactionListener.adShow(sdkInfo, requestCode);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        // Clicks go to the statistics with status 5, then to interactionListener,
                        // then to gdtAd with no view.
                        AnalysisUtils.addStatistics(position, (Long) requestStartTimes.get(position, 0L), 5);
                        if (interactionListener != null) {
                            interactionListener.adClick(sdkInfo, requestCode);
                        }
                        gdtAd.onAdClick(sdkInfo, requestCode, requestId, null);
                    }

                    @Override
                    public void onADLeftApplication() {
                        // Leaving the application is handled exactly like closing: adDismissed on
                        // the listener and onAdClose on gdtAd.
                        if (interactionListener != null) {
                            interactionListener.adDismissed(sdkInfo, requestCode);
                        }
                        gdtAd.onAdClose(sdkInfo, requestCode, requestId);
                    }

                    @Override
                    public void onADClosed() {
                        if (interactionListener != null) {
                            interactionListener.adDismissed(sdkInfo, requestCode);
                        }
                        gdtAd.onAdClose(sdkInfo, requestCode, requestId);
                    }

                    @Override
                    public void onRenderSuccess() {
                        // The end time is overwritten on every render success, but only the first
                        // one after the reset hands the ad on.
                        sdkInfo.setRequestEndTime(System.currentTimeMillis());
                        if (!renderDone) {
                            renderDone = true;
                            interactionExposed = true;
                            // The GdtAd receives the interstitial and its eCPM before adReady, so
                            // the receiver can show it directly.
                            gdtAd.setInterstitialAD(interstitialAd);
                            if (interstitialAd != null) {
                                gdtAd.setEcpm(String.valueOf(interstitialAd.getECPM()));
                            }
                            if (interactionListener != null) {
                                interactionListener.adReady(sdkInfo, requestCode, gdtAd);
                            }
                        }
                    }

                    @Override
                    public void onRenderFail() {
                        // A render failure reaches only gdtAd; interactionListener is not told,
                        // and no end time is stamped here.
                        gdtAd.onAdFail(sdkInfo, requestCode, requestId, "render fail");
                    }
                });
        interstitialAd.loadAD();
    }


    /**
     * 全屏视频广告
     */
    @Override
    public void getInteraction2(final int position, final int requestCode, final long requestId, final String adPlaceId, final int requestTimes, final int requestPlace) {
        // Same flow as getInteraction, except that the ad is attached with
        // setFullScreenInterstitialAD, loaded with loadFullScreenAD, and a render failure also
        // stamps the end time.
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION_NEW, requestPlace);
        sdkInfo.setRequestTimes(requestTimes);
        final Activity actForAd;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            actForAd = (Activity) context;
        } else {
            actForAd = new AdActivity(context);
        }
        // The start time is stamped after the Activity has been chosen, so creating an AdActivity
        // does not count towards the request duration.
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        renderDone = false;
        final GdtAd gdtAd = new GdtAd(actForAd, adPlaceId);
        gdtAd.setSdkInfo(sdkInfo);
        interstitialAd = new UnifiedInterstitialAD(actForAd, adPlaceId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        interactionExposed = true;
                        sdkInfo.setRequestEndTime(System.currentTimeMillis());
                        AnalysisUtils.addStatistics(position, (Long) requestStartTimes.get(position, 0L), 4);
                        if (adError != null && sdkInfo != null) {
                            sdkInfo.setErrorCode(adError.getErrorCode());
                        }
                        if (interactionListener != null) {
                            interactionListener.adFail(sdkInfo, requestCode, adError.getErrorMsg());
                        }
                        gdtAd.onAdFail(sdkInfo, requestCode, requestId, adError.getErrorMsg());
                    }

                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onADOpened() {
                        interactionExposed = true;
                        LogUtil.logWithTag("TencentAdFactory", "Interaction onADOpened adPlaceId = " + adPlaceId);
                    }

                    @Override
                    public void onADExposure() {
                        interactionExposed = true;
                        LogUtil.logWithTag("TencentAdFactory", "Interaction onADExposure adPlaceId = " + adPlaceId);
                        AnalysisUtils.addStatistics(position, (Long) requestStartTimes.get(position, 0L), 3);
                        if (interstitialAd != null) {
                            sdkInfo.setECPM(String.valueOf(interstitialAd.getECPM()));
                            sdkInfo.setECPMLevel(interstitialAd.getECPMLevel());
                        }
                        if (gdtAd != null) {
                            gdtAd.onAdShow(sdkInfo, requestCode, requestId);
                        }
                        if (interactionListener != null) {
                            interactionListener.adShow(sdkInfo, requestCode);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        AnalysisUtils.addStatistics(position, (Long) requestStartTimes.get(position, 0L), 5);
                        if (interactionListener != null) {
                            interactionListener.adClick(sdkInfo, requestCode);
                        }
                        gdtAd.onAdClick(sdkInfo, requestCode, requestId, null);
                    }

                    @Override
                    public void onADLeftApplication() {
                        if (interactionListener != null) {
                            interactionListener.adDismissed(sdkInfo, requestCode);
                        }
                        gdtAd.onAdClose(sdkInfo, requestCode, requestId);
                    }

                    @Override
                    public void onADClosed() {
                        if (interactionListener != null) {
                            interactionListener.adDismissed(sdkInfo, requestCode);
                        }
                        gdtAd.onAdClose(sdkInfo, requestCode, requestId);
                    }

                    @Override
                    public void onRenderSuccess() {
                        // The first render success attaches the ad as a full-screen interstitial
                        // and hands it to interactionListener; later ones only update the end
                        // time.
                        sdkInfo.setRequestEndTime(System.currentTimeMillis());
                        if (!renderDone) {
                            renderDone = true;
                            interactionExposed = true;
                            gdtAd.setFullScreenInterstitialAD(interstitialAd);
                            if (interstitialAd != null) {
                                gdtAd.setEcpm(String.valueOf(interstitialAd.getECPM()));
                            }
                            if (interactionListener != null) {
                                interactionListener.adReady(sdkInfo, requestCode, gdtAd);
                            }
                        }
                    }

                    @Override
                    public void onRenderFail() {
                        sdkInfo.setRequestEndTime(System.currentTimeMillis());
                        gdtAd.onAdFail(sdkInfo, requestCode, requestId, "render fail");
                    }
                });
        interstitialAd.loadFullScreenAD();
    }

    /**
     * 激励视频广告
     */
    @Override
    public void getRewardVideo(final int position, final int requestCode, final long requestId,
                               final String adPlaceId, String userId,
                               String rewardName, int rewardAmount, final int requestTimes, int requestPlace) {
        // Delegates with isMediaDownloadOnly false, so the ad is handed on when it loads rather
        // than after its video is cached.
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, rewardName, rewardAmount, false, requestTimes, requestPlace);
    }

    /**
     * 激励视频广告
     */
    @Override
    public void getRewardVideo(final int position, final int requestCode, final long requestId, final String adPlaceId,
                               String userId, String rewardName, int rewardAmount, final boolean isMediaDownloadOnly,
                               final int requestTimes, int requestPlace) {
        // The start time and retry count go into a fresh SdkInfo that the GdtAd below shares for
        // all its events.
        final SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_REWARD_VIDEO, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        final GdtAd gdtAd = new GdtAd(context, adPlaceId);
        gdtAd.setSdkInfo(sdkInfo);
        rewardVideoAD = new RewardVideoAD(context, adPlaceId, new RewardVideoADListener() {
            //广告加载成功的回调
            @Override
            public void onADLoad() {
                LogUtil.log("te_onADLoad");
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                // Exactly one of onADLoad and onVideoCached hands the ad on, chosen by
                // isMediaDownloadOnly; here it is the false case.
                if (!isMediaDownloadOnly && rewardVideoAD != null) {
                    if (isMain) {
                        if (rewardVideoListener != null) {
                            // On the main path the GdtAd is given the ad and announced only when a
                            // rewardVideoListener exists, but status 11 is reported either way.
                            gdtAd.setRewardVideoAD(rewardVideoAD);
                            rewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, gdtAd);
                        }
                        reportStatus(position, 11);
                    } else {
                        // Off the main path the RewardVideoAD itself is wrapped and stored in the
                        // result slot; gdtAd is not used.
                        adResults.get(resultIndex).setYYRewardVideoAd(new RewardVideoAdWrapper(rewardVideoAD));
                    }
                }
            }

            //广告展示的回调
            @Override
            public void onADShow() {
                if (rewardVideoAD != null) {
                    // The eCPM is copied on show, before rewardVideoListener and gdtAd are told.
                    sdkInfo.setECPM(String.valueOf(rewardVideoAD.getECPM()));
                    sdkInfo.setECPMLevel(rewardVideoAD.getECPMLevel());
                }
                if (rewardVideoListener != null) {
                    rewardVideoListener.adShow(sdkInfo, requestCode, requestId);
                }
                LogUtil.log("te_onADShow");
                gdtAd.onAdShow(sdkInfo, requestCode, requestId);
            }

            //广告关闭的回调
            @Override
            public void onADClose() {
                LogUtil.log("te_onADClose");
                if (rewardVideoListener != null) {
                    // Closing is reported to the listener first and then to gdtAd.
                    rewardVideoListener.adClose(sdkInfo, requestCode, requestId);
                }
                gdtAd.onAdClose(sdkInfo, requestCode, requestId);
            }

            //广告点击的回调
            @Override
            public void onADClick() {
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClick(sdkInfo, requestCode, requestId);
                }
                // Click is reported to the listener before status 5 is sent, unlike the other
                // formats, and then to gdtAd with no view.
                reportStatus(position, 5);
                gdtAd.onAdClick(sdkInfo, requestCode, requestId, null);
            }

            //广告加载失败的回调
            @Override
            public void onError(AdError adError) {
                // errMsg stays "ad fail" when the SDK passes no error; otherwise the SDK message
                // is used for both the listener and gdtAd.
                String errMsg = "ad fail";
                if (adError != null) {
                    errMsg = adError.getErrorMsg();
                    LogUtil.log("onError " + adError.getErrorMsg());
                }
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                reportStatus(position, 4);
                if (adError != null && sdkInfo != null) {
                    sdkInfo.setErrorCode(adError.getErrorCode());
                }
                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo, requestCode, requestId, errMsg);
                }
                gdtAd.onAdFail(sdkInfo, requestCode, requestId, errMsg);
            }

            //激励达成的回调
            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map from the SDK is not forwarded; the listener receives an empty
                // list.
                reportStatus(position, 12);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adRewardVerify(sdkInfo, requestCode, requestId, new ArrayList<>());
                }
                if (gdtAd != null) {
                    gdtAd.onAdReward(sdkInfo, requestCode, requestId);
                }
            }

            //视频物料素材下载完成的回调
            @Override
            public void onVideoCached() {
                LogUtil.log("te_onVideoCached");
                // The end time is overwritten here even when the ad was already handed on in
                // onADLoad. With isMediaDownloadOnly true it marks when the video finished
                // caching.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (isMediaDownloadOnly && rewardVideoAD != null) {
                    if (isMain) {
                        if (rewardVideoListener != null) {
                            gdtAd.setRewardVideoAD(rewardVideoAD);
                            rewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, gdtAd);
                        }
                        reportStatus(position, 11);
                    } else {
                        adResults.get(resultIndex).setYYRewardVideoAd(new RewardVideoAdWrapper(rewardVideoAD));
                    }
                }
            }

            //视频播放结束回调
            @Override
            public void onVideoComplete() {
            }

            //广告曝光回调
            @Override
            public void onADExpose() {
                // Exposure only reports status 3; the show notifications are sent from onADShow.
                reportStatus(position, 3);
            }
        });
        rewardVideoAD.loadAD();
    }

    @Override
    public void resume() {
        // Every stored native ad is resumed, and null entries are skipped.
        if (nativeAdList != null) {
            for (NativeUnifiedADData data : nativeAdList) {
                if (data != null) {
                    data.resume();
                }
            }
        }
    }

    @Override
    public void destroy() {
        // super.destroy runs first. An exception from any SDK object below is printed and skips
        // the remaining cleanup rather than propagating.
        super.destroy();
        try {
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
            if (interstitialAd != null) {
                // The interstitial is closed before it is destroyed, then the reference is
                // dropped.
                interstitialAd.close();
                interstitialAd.destroy();
                interstitialAd = null;
            }
            if (expressAd != null) {
                expressAd = null;
            }
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
            // Native ads are destroyed, but the list itself is left in place.
            if (nativeAdList != null) {
                for (NativeUnifiedADData data : nativeAdList) {
                    if (data != null) {
                        data.destroy();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public String getSource() {
        return "TENCENT";
    }

    // 横幅铺满屏幕宽度，宽高比 6.4:1
    private FrameLayout.LayoutParams buildBannerParams() {
        // Reads the display size of the Activity window, so context must be an Activity; getBanner
        // checks this before any call reaches here.
        Point outSize = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(outSize);
        int width = outSize.x;
        // Example: a display 1080 px wide gives a height of round(1080 / 6.4) = round(168.75) =
        // 169.
        int height = Math.round(width / 6.4f);
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Shared failure path for express and native requests. Without an adView only the status is
     * reported.
     */
    final void reportAdFailure(SdkInfo sdkInfo, AdError adError, int position, int requestCode, long requestId) {
        // Status 4 is reported first, then the SDK error code is copied into sdkInfo before adView
        // receives the SDK message.
        reportStatus(position, 4);
        if (adError != null && sdkInfo != null) {
            sdkInfo.setErrorCode(adError.getErrorCode());
        }
        if (adView != null) {
            adView.adFail(sdkInfo, requestCode, requestId, adError.getErrorMsg());
        }
    }
}
