/*
 * Declares what each ad source adapter implements: identity, shared settings, one listener per ad
 * kind and one request method per ad kind. Every request method takes position, requestCode and
 * requestId plus adPlaceId, the source's own placement, and ends with requestTimes and
 * requestPlace. Results return through the listener registered for that kind; as SigmobAdFactory's
 * null checks show, events that arrive with no listener set are dropped.
 */
package com.vallaria.ad.main;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdResult;

/**
 * One ad source (SDK) as the library calls it. position is the ad position id, requestCode the
 * caller's request code, requestId the id every event of the request carries.
 */
public interface ISdkAdFactory {

    /**
     * SigmobAdFactory answers with the SDK's own version string.
     */
    String getSdkVersion();

    /**
     * Returns a name such as SIGMOB, the same string that SigmobAd.getSourceName gives.
     */
    String getSource();

    void setConfig(SparseArray<AdResult> configList, int index);

    void setUserId(String userId);

    void setSkipTime(int skipTime);

    void setAdView(IAdView view);

    void setAdSplashListener(IAdSplashListener listener);

    void setAdIconListener(IAdIconListener listener);

    void setAdInteractionListener(IAdInteractionListener listener);

    /**
     * Takes the per-source ISdkRewardVideoListener, whose events keep the request id, not the
     * app's IAdRewardVideoListener; the banner setter below works the same way.
     */
    void setAdRewardVideoListener(ISdkRewardVideoListener listener);

    void setAdVideoListener(IAdVideoListener listener);

    void setAdBannerListener(ISdkBannerListener listener);

    /**
     * adCount asks for that many ads in one request.
     */
    void getNativeAd(int position, int requestCode, long requestId, int adCount, String adPlaceId, int requestTimes, int requestPlace);

    void getNativeAd2(int position, int requestCode, long requestId, int adCount, String adPlaceId, int requestTimes, int requestPlace);

    void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int adCount, int width, int requestTimes, int requestPlace);

    void getDrawExpressAd(int position, int requestCode, long requestId, String adPlaceId, int adCount, int width, int requestTimes, int requestPlace);

    void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int requestTimes, int requestPlace);

    void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, int requestTimes, int requestPlace);

    /**
     * In SigmobAdFactory this form forwards to the next one with the cache flag false.
     */
    void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, int requestTimes, int requestPlace);

    void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, boolean cached, int requestTimes, int requestPlace);

    void getBanner(int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, int width, int height, int requestTimes, int requestPlace);

    /**
     * onlyOne and timeout apply only to splashes; the next overload adds an Activity.
     */
    void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace);

    void getSplashAd(Activity activity, int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace);

    void getBaseSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, View skipView, double ratio, int requestTimes, int requestPlace);

    void getIconAd(int position, int requestCode, long requestId, String adPlaceId, View container, int requestTimes, int requestPlace);

    void resume();

    /**
     * In SigmobAdFactory this also destroys the latest reward video it loaded.
     */
    void destroy();
}
