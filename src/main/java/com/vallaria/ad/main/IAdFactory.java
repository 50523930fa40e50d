/*
 * Declares the app-facing request API: one family of get methods per ad kind, each paired with a
 * set method that registers that kind's app listener. Requests are keyed by position and sceneId.
 * Most families have an overload that adds requestPlace, the same argument every ISdkAdFactory
 * request method takes. setUserId and setSkipTime mirror ISdkAdFactory setters of the same names.
 */
package com.vallaria.ad.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.RequestAdInfo;

/**
 * The ad library's entry for the app: every request by position, through the drawn sources.
 */
public interface IAdFactory {

    void destroy();

    void setSkipTime(int skipTime);

    void setUserId(String userId);

    /**
     * Width and height give the express size; the next overload adds requestPlace.
     */
    void getBanner(int position, int sceneId, ViewGroup container, int expressSizeWidth, int expressSizeHeight);

    void getBanner(int position, int sceneId, ViewGroup container, int expressSizeWidth, int expressSizeHeight, int requestPlace);

    void setAdBannerListener(IAdBannerListener listener);

    /**
     * heightPercent is a double, like the ratio argument of ISdkAdFactory.getBaseSplashAd.
     */
    void getBaseSplashAd(int position, int sceneId, ViewGroup container, View skipView, double heightPercent);

    void getBaseSplashAd(int position, int sceneId, ViewGroup container, View skipView, double heightPercent, int requestPlace);

    void getSplash(int position, int sceneId, ViewGroup container, View skipView, double heightPercent);

    /**
     * Adds a timeout in milliseconds as a long and an SDK timeout as an int; the later overloads
     * add an Activity, then requestPlace.
     */
    void getSplash(int position, int sceneId, ViewGroup container, View skipView, double heightPercent, long timeOutMillis, int sdkTimeOutMillis);

    void getSplash(Activity activity, int position, int sceneId, ViewGroup container, View skipView, double heightPercent, long timeOutMillis, int sdkTimeOutMillis);

    void getSplash(Activity activity, int position, int sceneId, ViewGroup container, View skipView, double heightPercent, long timeOutMillis, int sdkTimeOutMillis, int requestPlace);

    void setAdSplashListener(IAdSplashListener listener);

    void getInteraction(int position, int sceneId);

    void getInteraction(int position, int sceneId, int requestPlace);

    void setAdInteractionListener(IAdInteractionListener listener);

    void getExpressAd(int position, int sceneId, int adStyle, int width);

    void getExpressAd(int position, int sceneId, int adStyle, int width, int requestPlace);

    void setAdView(IAdView adViewListener);

    void getIconAd(int position, int sceneId, View container);

    void getIconAd(int position, int sceneId, View container, int requestPlace);

    void setAdIconListener(IAdIconListener listener);

    /**
     * content, param and rewardType describe the reward; the longer overloads add the one-shot
     * verify flag, then requestPlace.
     */
    void getRewardVideo(int position, int sceneId, String content, String param, int rewardType);

    void getRewardVideo(int position, int sceneId, String content, String param, int rewardType, boolean isEnableOneShotVerify);

    void getRewardVideo(int position, int sceneId, String content, String param, int rewardType, boolean isEnableOneShotVerify, int requestPlace);

    void setAdRewardVideoListener(IAdRewardVideoListener listener);

    /**
     * The RequestAdInfo overloads take no position or sceneId argument of their own.
     */
    void getExpressAd(int adStyle, RequestAdInfo info);

    void setAdVideoListener(IAdVideoListener videoListener);

    void setDisableAdSource(int disableAdSource);

    void getRewardVideo(String content, String param, int rewardType, boolean isEnableOneShotVerify, RequestAdInfo info);

    void getInteraction2(int position, int sceneId);

    void getInteraction2(int position, int sceneId, int requestPlace);

    void getInteraction2(RequestAdInfo info);

    void getInteraction(RequestAdInfo info);
}
