/*
 * Adapts the KsAdSDK load manager to the AbstractAdSource contract for splash, feed (express),
 * native, full-screen (interaction) and rewarded video ads. Each get method builds an SdkInfo with
 * a start time and retry count, builds a KsScene from the numeric posId, and passes a per-type
 * load listener that holds this adapter. Those listeners call back into the adapter's listener
 * fields, status reports and shared ads list. When the load manager is null, each request fails at
 * once with "not init" on the matching listener, if one is set.
 */
package com.vallaria.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AbstractAdSource;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.CircleBarView;

import java.util.List;

public class KsAdAdapter extends AbstractAdSource {

    /**
     * Read once per instance; a null value here sends every request down its "not init" branch.
     */
    private final KsLoadManager loadManager = KsAdSDK.getLoadManager();
    /**
     * Package-visible so the load and interaction listeners log under this class's simple name.
     */
    String logTag = KsAdAdapter.class.getSimpleName();
    /**
     * Filled by the feed and native load listeners and replaced with a new list on each successful
     * load.
     */
    List<YoYoAd> ads;

    public KsAdAdapter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        // The parent's cleanup runs first; then each wrapper in the latest feed or native list is
        // released, and a null or empty list is skipped.
        super.destroy();
        if (ads != null && ads.size() > 0) {
            for (YoYoAd ad : ads) {
                ad.release();
            }
        }
    }

    @Override
    public String getSource() {
        // Identifies this adapter as the source of its ads.
        return "KS";
    }

    @Override
    public void getSplashAd(int position,
                               int requestCode,
                               long requestId,
                               final String posId,
                               ViewGroup container,
                               View splashView,
                               double ratio,
                               boolean onlyOne,
                               int timeout,
                               int requestTimes,
                               int requestPlace) {
        // The overload without an Activity passes null for it; the other overload does not read
        // the activity.
        getSplashAd(null, position, requestCode, requestId, posId, container, splashView, ratio, onlyOne, timeout, requestTimes, requestPlace);
    }

    @Override
    public void getSplashAd(Activity activity, final int position,
                               final int requestCode,
                               final long requestId,
                               final String posId,
                               final ViewGroup container,
                               final View splashView,
                               double ratio,
                               boolean onlyOne,
                               int timeout,
                               int requestTimes, int requestPlace) {
        SdkInfo sdkInfo = createSdkInfo(posId, position, SdkInfo.AD_TYPE_SPLASH, requestPlace);
        // The start time is set before the loadManager check, so a "not init" failure still
        // carries it.
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        if (loadManager != null) {
            // The skip view is hidden, and if it is a CircleBarView its progress is set to 100
            // with drawing on, before the request is sent. SplashInteractionListener wires its
            // click handler once the ad shows.
            splashView.setVisibility(View.GONE);
            if (splashView instanceof CircleBarView) {
                CircleBarView cb = (CircleBarView) splashView;
                cb.setProgress(100f);
                cb.setIsDraw(true);
            }
            // Long.parseLong throws NumberFormatException for a non-numeric posId, and nothing
            // here catches it; the same holds for every scene built in this class.
            KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build(); // 此scene对应快手平台上的代码位ID
            loadManager.loadSplashScreenAd(scene, new SplashLoadListener(this, position, sdkInfo, requestCode, posId, splashView, container));
        } else {
            if (splashListener != null) {
                splashListener.adFail(requestCode, sdkInfo, "not init");

            }
        }
    }

    @Override
    public void getExpressAd(int position,
                                int requestCode,
                                long requestId,
                                String posId,
                                int adCount,
                                int width,
                                int requestTimes,
                                int requestPlace) {
        SdkInfo sdkInfo = createSdkInfo(posId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
        // One start time is stored in the request's SdkInfo and also passed to FeedLoadListener,
        // so every per-ad SdkInfo built on load shares it.
        long requestStart = System.currentTimeMillis();
        sdkInfo.setRequestStartTime(requestStart);
        sdkInfo.setRequestTimes(requestTimes);
        if (loadManager != null) {
            // The width and ad count go into the scene, so the SDK can return several feed ads in
            // one callback.
            KsScene scene = new KsScene.Builder(Long.parseLong(posId)).width(width).adNum(adCount).build(); // 此scene对应快手平台上的代码位ID
            loadManager.loadConfigFeedAd(scene, new FeedLoadListener(this, position, sdkInfo, requestCode, requestId, posId, requestPlace, requestStart, requestTimes));
        } else {
            // With adView null the "not init" failure reaches no one.
            if (adView != null) {
                adView.adFail(sdkInfo, requestCode, requestId, "not init");
            }
        }

    }

    @Override
    public void getInteraction(int position,
                                  int requestCode,
                                  long requestId,
                                  String posId,
                                  int requestTimes,
                                  int requestPlace) {
        SdkInfo sdkInfo = createSdkInfo(posId, position, SdkInfo.AD_TYPE_INTERACTION, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        if (loadManager != null) {
            KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build(); // 此scene对应快手平台上的代码位ID
            // Results go only to interactionListener; adView is not notified for this ad type.
            loadManager.loadFullScreenVideoAd(scene, new FullScreenLoadListener(this, sdkInfo, requestCode, posId, requestId));
        } else {
            if (interactionListener != null) {
                interactionListener.adFail(sdkInfo, requestCode, "not init");
            }
        }
    }


    @Override
    public void getInteraction2(int position, int requestCode, long requestId, String posId, int requestTimes, int requestPlace) {
        // The second interaction entry point makes the same full-screen video request.
        getInteraction(position, requestCode, requestId, posId, requestTimes, requestPlace);
    }

    @Override
    public void getNativeAd(int position, int requestCode, long requestId, int adCount, String posId, int requestTimes, int requestPlace) {
        SdkInfo sdkInfo = createSdkInfo(posId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
        long requestStart = System.currentTimeMillis();
        sdkInfo.setRequestStartTime(requestStart);
        sdkInfo.setRequestTimes(requestTimes);
        if (loadManager != null) {
            // Unlike getExpressAd, no width is set, and the request goes through loadNativeAd with
            // NativeLoadListener.
            KsScene scene = new KsScene.Builder(Long.parseLong(posId)).adNum(adCount).build(); // 此scene对应快手平台上的代码位ID
            loadManager.loadNativeAd(scene, new NativeLoadListener(this, position, sdkInfo, requestCode, requestId, posId, requestPlace, requestStart, requestTimes));
        } else {
            if (adView != null) {
                adView.adFail(sdkInfo, requestCode, requestId, "not init");
            }
        }
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String posId, String userId, String rewardName, int rewardAmount, int requestTimes, int requestPlace) {
        SdkInfo sdkInfo = createSdkInfo(posId, position, SdkInfo.AD_TYPE_REWARD_VIDEO, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        // 激励视频广告请求
        if (loadManager != null) {
            KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build(); // 此scene对应快手平台上的代码位ID
            // The listener receives position so it can report status once the ad arrives.
            loadManager.loadRewardVideoAd(scene, new RewardLoadListener(this, sdkInfo, requestCode, requestId, posId, position));
        } else {
            if (rewardVideoListener != null) {
                // Unlike the other listeners, rewardVideoListener.adFail also receives the request
                // id.
                rewardVideoListener.adFail(sdkInfo, requestCode, requestId, "not init");
            }
        }
    }

    @Override
    public String getSdkVersion() {
        // Returns the SDK's own version string.
        return KsAdSDK.getSDKVersion();
    }

}
