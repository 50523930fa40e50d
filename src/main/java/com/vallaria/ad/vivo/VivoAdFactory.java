/*
 * Turns each ad request into a load through the vivo unified ad SDK and maps its callbacks onto
 * the listeners inherited from AbstractAdSource. Each request that loads builds an SdkInfo with
 * place id, position, ad type and request place, stamps the start time, builds AdParams and starts
 * the load. Callbacks then stamp end time and eCPM on that same SdkInfo, send a numeric code
 * through reportStatus and forward the event. Express ads go to adView, interstitials to
 * interactionListener, reward videos to rewardVideoListener and splash ads to splashListener, and
 * interstitial and reward events also reach a VivoAd that wraps the SDK object.
 */
package com.vallaria.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdExt;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vallaria.ad.R;
import com.vallaria.ad.activity.AdActivity;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AbstractAdSource;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.utils.ActivityManager;
import com.vallaria.yoyoplat.util.DensityUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;

public class VivoAdFactory extends AbstractAdSource {
    /**
     * Assigned by each full getSplashAd call that has an activity, and set to null when a load
     * fails; the splash onAdReady reads eCPM through this field, so it sees the object of the
     * latest request.
     */
    private UnifiedVivoSplashAd splashAd;
    /**
     * Replaced by each getInteraction2 call; the listener's onAdReady reads eCPM through this
     * field rather than through a local, so it sees the most recently created interstitial.
     */
    private UnifiedVivoInterstitialAd interstitialAd;
    /**
     * Replaced by each full getRewardVideo call; onAdReady reads eCPM through this field, the same
     * way the interstitial listener does.
     */
    private UnifiedVivoRewardVideoAd rewardVideoAd;

    public VivoAdFactory(Context context) {
        super(context);
        LogUtil.log("VAdFactoty","create");
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        // The metrics are read but not kept
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 the real metrics are read, which include system decoration areas such as the
        // navigation bar; older releases fall back to getMetrics, which leaves them out.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
    }

    @Override
    public String getSdkVersion() {
        return "5.5.4.1";
    }

    @Override
    public String getSource() {
        return "VIVO";
    }
    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void getSplashAd(int adPosition, int requestCode, long requestId, String adPlaceId, ViewGroup container, View skipView,
                            double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        // Passes a null activity, so the full overload always stops at its null check, reports
        // "activity is null" to splashListener and never calls the SDK.
        getSplashAd(null, adPosition, requestCode, requestId, adPlaceId, container, skipView, ratio, onlyOne, timeout, requestTimes, requestPlace);
    }

    @Override
    public void getExpressAd(int adPosition, int requestCode, long requestId, String adPlaceId, int adCount, int width,int requestTimes, int requestPlace) {
        LogUtil.log("VAdFactoty","getExpressAd " + "position = " + adPosition + ", adPlaceId = " + adPlaceId + ", width = " + width);
        // The start time is stamped before the activity check. The duration reported in onAdReady
        // covers the whole load.
        SdkInfo sdkInfo = createSdkInfo(adPlaceId, adPosition,SdkInfo.AD_TYPE_NATIVE,requestPlace);
        sdkInfo.setRequestTimes(requestTimes);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        Activity activity;
           // The express ad needs an Activity. When context is not one, the current activity from
           // ActivityManager is used. If there is none, the request fails with status 4 and "must
           // activity", and the SDK is never called.
           if (context instanceof Activity) {
               activity = (Activity) context;
           } else {
               activity = ActivityManager.getInstance().getCurrentActivity();
               if (activity == null) {
                   reportStatus(adPosition, 4);
                   if (adView != null) {
                       adView.adFail(sdkInfo, requestCode, requestId, "must activity");
                   }
                   LogUtil.log("VAdFactoty","Native 不是activity");
                   return;
               }
           }
        // Only the place id, a video policy and an optional width go into the request parameters.
        AdParams.Builder builder = new AdParams.Builder(adPlaceId);
        builder.setVideoPolicy(1);
        // The width arrives in dp and is converted to pixels for the SDK; zero or a negative width
        // leaves the builder's width unset.
        if (width > 0) {
            builder.setNativeExpressWidth(DensityUtil.dp2px(context, width));
        }
        // Every callback captures the same sdkInfo, requestCode and requestId, so all events of
        // this load report one record.
        UnifiedVivoNativeExpressAd nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(UnifiedVivoNativeExpressAdExt adExt) {
                // A null ext is handled like a load failure: status 2 and adFail, with no end time
                // or eCPM recorded on sdkInfo.
                if (adExt == null) {
                    reportStatus(adPosition, 2);
                    if (adView!= null) {
                        adView.adFail(sdkInfo, requestCode, requestId, "adExt null");
                    }
                    return;
                }
                // The ext is rendered first, then end time and eCPM are stored, and only then is
                // status 11 reported; adSuccess always gets a one-element list holding a VivoAd
                // built from the place id, sdkInfo and ext.
                adExt.render();
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                sdkInfo.setECPM(String.valueOf(adExt.getECPM()));
                reportStatus(adPosition, 11);
                if (adView != null) {
                    adView.adSuccess(sdkInfo, requestCode, requestId, Collections.singletonList(new VivoAd(adPlaceId, sdkInfo, adExt)));
                }
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                // Shows report status 3 and clicks report status 5 here, and the interstitial,
                // reward and splash callbacks below use the same two codes.
                reportStatus(adPosition, 3);
                if (adView != null) {
                    adView.adShow(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                reportStatus(adPosition, 5);
                if (adView != null) {
                    adView.onAdClick(sdkInfo, requestCode, requestId, view);
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                reportStatus(adPosition, 2);
                if (adView!= null) {
                    // The SDK error is passed on as its toString text, and failure uses the same
                    // status 2 as the null-ext case.
                    adView.adFail(sdkInfo, requestCode, requestId, error.toString());
                }
            }
        });
        nativeExpressAd.loadAd();
    }

    @Override
    public void getInteraction(int adPosition, int requestCode, long requestId, String adPlaceId, int requestTimes, int requestPlace) {
        // Image interstitials are not supported. This only reports adFail to interactionListener.
        // requestId and requestTimes are ignored and the SDK is never called.
        LogUtil.log("VAdFactoty","getInteraction " + "position = " + adPosition + ", adPlaceId = " + adPlaceId + ", context = " + context);
        if (interactionListener != null) {
            SdkInfo sdkInfo = createSdkInfo(adPlaceId, adPosition, SdkInfo.AD_TYPE_INTERACTION, requestPlace);
            interactionListener.adFail(sdkInfo, requestCode, "不支持图片插屏");
        }

    }

    @Override
    public void getInteraction2(int adPosition, int requestCode, long requestId, String adPlaceId, int requestTimes, int requestPlace) {
        LogUtil.log("VAdFactoty","getInteraction2 " + "position = " + adPosition + ", adPlaceId = " + adPlaceId);
        // Unlike getInteraction, this path loads a video interstitial and records request count
        // and start time.
        SdkInfo sdkInfo = createSdkInfo(adPlaceId, adPosition,SdkInfo.AD_TYPE_INTERACTION_NEW,requestPlace);
        sdkInfo.setRequestTimes(requestTimes);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        Activity activity;
        // context is reused only while it is an Activity that is not finishing. Otherwise it is
        // wrapped in an AdActivity, so the SDK constructor still gets an Activity.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            activity = (Activity) context;
        } else {
            activity = new AdActivity(context);
        }
        // Only the place id is set; no timeout or other option goes to the SDK for interstitials.
        AdParams adParams = new AdParams.Builder(adPlaceId).build();
        // The VivoAd is created before the SDK object and gets it afterwards through
        // setInterstitialAd, so the callbacks and the VivoAd share the same sdkInfo.
        VivoAd vivoAd = new VivoAd(adPlaceId, sdkInfo);
        interstitialAd = new UnifiedVivoInterstitialAd(activity, adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                // End time and eCPM are recorded only on a ready load, so after a failure sdkInfo
                // keeps just its start time.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                sdkInfo.setECPM(String.valueOf(interstitialAd.getECPM()));
                reportStatus(adPosition, 11);
                if (interactionListener != null) {
                    interactionListener.adReady(sdkInfo, requestCode, vivoAd);
                }
            }

            @Override
            public void onAdShow() {
                reportStatus(adPosition, 3);
                if (interactionListener != null) {
                    interactionListener.adShow(sdkInfo,requestCode);
                }
                // Show, dismiss and click go first to interactionListener and then to the VivoAd's
                // matching handler.
                vivoAd.onAdShow(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onAdDismiss() {
                if (interactionListener != null) {
                    interactionListener.adDismissed(sdkInfo, requestCode);
                }
                vivoAd.onAdClose(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // A load failure reports status 3 and reaches only interactionListener; the VivoAd
                // is not told.
                reportStatus(adPosition, 3);
                if (interactionListener != null) {
                    interactionListener.adFail(sdkInfo,requestCode,vivoAdError.toString());
                }
            }

            @Override
            public void onAdClick() {
                reportStatus(adPosition, 5);
                if (interactionListener != null) {
                    interactionListener.adClick(sdkInfo,requestCode);
                }
                vivoAd.onAdClick(sdkInfo, requestCode, requestId, null);
            }
        });
        vivoAd.setInterstitialAd(interstitialAd);
        // Of the media callbacks only onVideoError acts: it reports status 3 and sends the error
        // text to both interactionListener and the VivoAd.
        interstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                reportStatus(adPosition, 3);
                if (interactionListener!= null) {
                    interactionListener.adFail(sdkInfo,requestCode,vivoAdError.toString());
                }
                vivoAd.onAdFail(sdkInfo, requestCode, requestId, vivoAdError.toString());
            }

            @Override
            public void onVideoLoad() {
            }
        });
        // loadVideoAd starts the request, and results arrive through the two listeners attached
        // above.
        interstitialAd.loadVideoAd();
    }


    @Override
    public void getNativeAd2(int adPosition, int requestCode, long requestId, int adCount, String adPlaceId, int requestTimes,int requestPlace) {
        // Self-rendered native ads are not supported. The failure goes to adView without
        // any SDK call.
        LogUtil.logError("VAdFactoty","yoyo ad GroMore fail not support NativeAd2");
        if (adView!= null) {
            SdkInfo sdkInfo = createSdkInfo(adPlaceId, adPosition,SdkInfo.AD_TYPE_NATIVE,requestPlace);
            adView.adFail(sdkInfo, requestCode, requestId, "不支持自渲染");
        }
    }

    @Override
    public void getRewardVideo(int adPosition, int requestCode, long requestId, String adPlaceId, String userId, String rewardName,
                               int rewardAmount, int requestTimes, int requestPlace) {
        // Delegates with cached set to false. The full overload does not read that flag.
        getRewardVideo(adPosition, requestCode, requestId, adPlaceId, userId, rewardName, rewardAmount, false, requestTimes, requestPlace);
    }

    @Override
    public void getRewardVideo(int adPosition, int requestCode, long requestId, String adPlaceId, String userId, String rewardName,
                               int rewardAmount, boolean cached, int requestTimes, int requestPlace) {
        LogUtil.log("VAdFactoty","getRewardVideo " + "position = " + adPosition + ", adPlaceId = " + adPlaceId);
        // The reward record is stamped with request count and start time before the SDK object
        // exists.
        SdkInfo sdkInfo = createSdkInfo(adPlaceId, adPosition,SdkInfo.AD_TYPE_REWARD_VIDEO,requestPlace);
        sdkInfo.setRequestTimes(requestTimes);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        AdParams.Builder adParamsBuilder = new AdParams.Builder(adPlaceId);
        AdParams adParams = adParamsBuilder.build();
        VivoAd vivoAd = new VivoAd(adPlaceId, sdkInfo);
        // Unlike the express and splash requests, the reward ad is built from context, which need
        // not be an Activity.
        rewardVideoAd = new UnifiedVivoRewardVideoAd(context, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                // As with interstitials, end time and eCPM are set only when the load is ready.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                sdkInfo.setECPM(String.valueOf(rewardVideoAd.getECPM()));
                reportStatus(adPosition, 11);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, vivoAd);
                }
            }

            @Override
            public void onAdShow() {
                reportStatus(adPosition, 3);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adShow(sdkInfo,requestCode,requestId);
                }
                vivoAd.onAdShow(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Only a load failure reports status 6. Video errors go to adFail without a
                // status report.
                reportStatus(adPosition,6);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo,requestCode,requestId,vivoAdError.toString());
                }
            }

            @Override
            public void onAdClick() {
                reportStatus(adPosition, 5);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClick(sdkInfo,requestCode,requestId);
                }
                // The VivoAd is passed a null view for clicks, since the reward callback provides
                // none.
                vivoAd.onAdClick(sdkInfo, requestCode, requestId, null);
            }

            @Override
            public void onAdClose() {
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClose(sdkInfo,requestCode,requestId);
                }
                // Close goes to rewardVideoListener first and then to the VivoAd.
                vivoAd.onAdClose(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                // The MediaListener below forwards video errors too, so rewardVideoListener may
                // get adFail from each of them.
                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo,requestCode,requestId,vivoAdError.toString());
                }
                vivoAd.onAdFail(sdkInfo, requestCode, requestId, vivoAdError.toString());
            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onReward() {
                if (rewardVideoListener != null) {
                    // The reward is confirmed with an empty list, then the VivoAd's own reward
                    // handler runs.
                    rewardVideoListener.adRewardVerify(sdkInfo,requestCode, requestId, new ArrayList<>());
                }
                vivoAd.onAdReward(sdkInfo, requestCode, requestId);
            }
        });
        // The SDK object is attached to the VivoAd before loadAd starts the request.
        vivoAd.setRewardVideoAd(rewardVideoAd);
        // This second error path reaches rewardVideoListener only; unlike the listener's
        // onVideoError it does not call the VivoAd.
        rewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo,requestCode,requestId,vivoAdError.toString());
                }
            }

            @Override
            public void onVideoLoad() {

            }
        });
        rewardVideoAd.loadAd();
    }


    @Override
    public void getSplashAd(final Activity activity, int adPosition, int requestCode, long requestId, final String adPlaceId, ViewGroup container,
                            View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        LogUtil.log("VAdFactoty","getSplashAd " + "activity = " + activity + ", position = " + adPosition + ", adPlaceId = " + adPlaceId);
        // A positive timeout is used as given. Otherwise onlyOne requests get 5000 ms and all
        // others get 3000 ms. Example: timeout 0 with onlyOne true gives 5000.
        int loadAdTimeout;
        if (timeout > 0) {
            loadAdTimeout = timeout;
        } else {
            if (onlyOne) {
                loadAdTimeout = 5000;
            } else {
                loadAdTimeout = 3000;
            }
        }
        // The splash record gets its start time and request count even when the activity check
        // below fails.
        SdkInfo sdkInfo = createSdkInfo(adPlaceId, adPosition,SdkInfo.AD_TYPE_SPLASH,requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        // Without an activity the request ends here, with no status report, and splashAd keeps
        // whatever value it had.
        if (activity == null) {
            if (splashListener != null) {
                splashListener.adFail(requestCode, sdkInfo, "activity is null");
            }
            return;
        }
        LogUtil.log("VAdFactoty","Splash load adid = " + adPlaceId);
        // The timeout chosen above becomes the fetch timeout, and the app title and description
        // come from the app_name and app_desc string resources.
        AdParams adParams = new AdParams.Builder(adPlaceId).setFetchTimeout(loadAdTimeout)
                .setAppTitle(context.getString(R.string.app_name))
                .setAppDesc(context.getString(R.string.app_desc))
                .setSplashOrientation(1).build();
        UnifiedVivoSplashAdListener listener = new UnifiedVivoSplashAdListener() {
            @Override
            public void onADDismissed() {
                if (splashListener!= null) {
                    // Dismissal always passes false as its second argument.
                    splashListener.adDismissed(requestCode, false, sdkInfo);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Status 1 is reported only when a splash listener is attached, but the splashAd
                // field is cleared either way.
                if (splashListener!= null) {
                    reportStatus(adPosition, 1);
                    splashListener.adFail(requestCode, sdkInfo, vivoAdError.toString());
                }
                if (splashAd != null) {
                    splashAd = null;
                }
            }

            @Override
            public void onAdReady(View splashView) {
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                // eCPM is read through the splashAd field, which is assigned before loadAd is
                // called.
                sdkInfo.setECPM(String.valueOf(splashAd.getECPM()));
                if (splashListener != null) {
                    // adReady comes before the splash view goes into the container; adReadyShow
                    // false keeps it out.
                    splashListener.adReady(requestCode, sdkInfo);
                    if (!splashListener.adReadyShow(requestCode, sdkInfo)) {
                        return;
                    }
                }
                // Status 11 and adding the view run when no listener is attached or when
                // adReadyShow returned true.
                reportStatus(adPosition, 11);
                container.addView(splashView);
            }

            @Override
            public void onADExposure() {
                reportStatus(adPosition, 3);
                if (splashListener != null) {
                    splashListener.adShow(requestCode, sdkInfo);
                }
            }

            @Override
            public void onADClicked() {
                reportStatus(adPosition, 5);
                if (splashListener != null) {
                    splashListener.adClick(requestCode, sdkInfo);
                }
            }
        };

        // The field is set before loadAd so the callbacks can reach it through splashAd.
        splashAd =
                new UnifiedVivoSplashAd(activity, listener, adParams);
        splashAd.loadAd();
    }
}
