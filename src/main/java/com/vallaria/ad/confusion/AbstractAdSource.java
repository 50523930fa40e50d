/*
 * Gives each ad source a shared store of context, listeners and config, and a splash countdown.
 * Per-SDK factories call startCountdown once a splash shows. Each second onTick passes the
 * remaining time to the splash listener. When the time runs out, or the skip view is clicked, the
 * timer is disposed and notifyDismissed tells the listener, with isClick true only for the skip.
 * The fail methods build an SdkInfo through failInfo and send adFail to the listener for that ad
 * type, and do nothing when that listener is unset. setConfig records which config entry this
 * source serves, and reportStatus uses that record for statistics.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.ISdkBannerListener;
import com.vallaria.ad.main.ISdkAdFactory;
import com.vallaria.ad.main.IAdIconListener;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.ISdkRewardVideoListener;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdVideoListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.CircleBarView;
import com.vallaria.yoyoplat.util.LogUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Base for per-SDK ad factories (their listener classes read its fields), and the default factory that answers when no source can serve.
 * Request methods do nothing unless overridden. Listener setters ignore null, so a set listener
 * cannot be cleared.
 */
public class AbstractAdSource implements ISdkAdFactory {
    /**
     * Read by getContext and isDestroyed; a null value makes isDestroyed return true and makes
     * getContext throw.
     */
    public Context context;
    public ISdkBannerListener bannerListener;
    public IAdIconListener iconListener;
    public IAdInteractionListener interactionListener;
    public ISdkRewardVideoListener rewardVideoListener;
    public IAdSplashListener splashListener;
    public IAdVideoListener videoListener;
    public IAdView adView;
    /**
     * adResults holds the whole config list and resultIndex this source's index in it; setConfig
     * stores both, and resultIndex stays 0 until then.
     */
    public SparseArray<AdResult> adResults;
    public int resultIndex = 0;
    /**
     * Maps an ad position id to its ad id. It is filled by setConfig and read by reportStatus.
     */
    public SparseArray<Long> requestStartTimes = new SparseArray<>();

    /**
     * Stays true until setConfig gets a non-zero index, so a source that was never configured
     * counts as the main one.
     */
    public boolean isMain = true;

    /**
     * Seconds the splash countdown runs, set by setSkipTime; a value of 0 or less makes
     * startCountdown use 5 instead.
     */
    private int skipTime;
    /**
     * Subscription of the running countdown, shared by startCountdown, onTick, onSkipClicked and
     * destroy; each of them checks isDisposed before disposing it.
     */
    private Disposable timerDisposable;

    public AbstractAdSource() {
    }

    public AbstractAdSource(Context context) {
        this.context = context;
    }
    /**
     * Click handler that startCountdown installs on the skip view; it ends the countdown early and
     * reports a dismiss marked as a click.
     */
    private void onSkipClicked(int position, int requestCode, String adPlaceId, View view) {
        // 6: 跳过
        reportStatus(position, 6);
        // The countdown stops, so it neither ticks on nor dismisses the ad again.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // isClick true marks this dismiss as coming from the skip view, unlike the false that
        // dismissAd sends when the countdown runs out.
        notifyDismissed(requestCode, true, adPlaceId, position);
    }

    /**
     * tick runs from 1 to skipTime, one value per second. With skipTime 5, the remaining times sent
     * are 4, 3, 2, 1, 0, and the ad is dismissed on the fifth tick.
     */
    private void onTick(int requestCode, View view, int skipTime, String adPlaceId, int position, java.lang.Long tick) throws java.lang.Exception {
        // A fresh SdkInfo is built on each tick and carries only the version and source, not the
        // place id or position.
        if (splashListener != null) {
            splashListener.adTick(requestCode, new SdkInfo(getSdkVersion(), getSource()), view, skipTime - tick);
        }
        // A tick equal to skipTime is the last value intervalRange emits, so this branch runs
        // once, on the final tick, unless skip was clicked first.
        if (tick >= skipTime) {
            if (timerDisposable != null &&
                    !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            dismissAd(requestCode, adPlaceId, position);
        }
    }

    /**
     * 统计数据上报
     *
     * @param position     广告位id
     * @param interactType 统计事件类型
     */
    public void reportStatus(int position, int interactType) {
        // A position that setConfig never stored reads as 0L; for example, reportStatus(7, 6)
        // before any setConfig sends 0 as the id.
        AnalysisUtils.addStatistics(position, requestStartTimes.get(position, 0L), interactType);
    }

    public SdkInfo getSdkInfo() {
        return new SdkInfo(getSdkVersion(), getSource());
    }

    public SdkInfo getSdkInfoForPosition(String adPlaceId, int position) {
        return new SdkInfo(getSdkVersion(), getSource(), adPlaceId, position);
    }

    /**
     * The richest of the three SdkInfo builders; the fail methods use it through failInfo to add
     * the ad type and request place.
     */
    public SdkInfo createSdkInfo(String adPlaceId, int position, int adType, int requestPlace) {
        return new SdkInfo(getSdkVersion(), getSource(), adPlaceId, position, adType, requestPlace);
    }


    @Override
    public void getBanner(int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, int width, int height, int requestTimes, int requestPlace) {

    }

    @Override
    public void getDrawExpressAd(int position, int requestCode, long requestId, String adPlaceId, int adCount, int width, int requestTimes, int requestPlace) {

    }

    @Override
    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int requestTimes, int requestPlace) {

    }

    @Override
    public void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, int requestTimes, int requestPlace) {

    }

    @Override
    public void getNativeAd(int position, int requestCode, long requestId, int count, String adPlaceId, int requestTimes, int requestPlace) {

    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, boolean cached, int requestTimes, int requestPlace) {

    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, int requestTimes, int requestPlace) {

    }

    @Override
    public void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int count, int width, int requestTimes, int requestPlace) {

    }

    @Override
    public void getNativeAd2(int position, int requestCode, long requestId, int count, String adPlaceId, int requestTimes, int requestPlace) {

    }

    @Override
    public void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {

    }

    @Override
    public void getSplashAd(Activity activity, int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {

    }

    @Override
    public void getBaseSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, View skipView, double ratio, int requestTimes, int requestPlace) {

    }

    @Override
    public void getIconAd(int position, int requestCode, long requestId, String adPlaceId, View container, int requestTimes, int requestPlace) {

    }

    /**
     * The default factory's answer when a splash cannot be requested: adFail with msg.
     */
    public void failSplash(int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, View skipView, double ratio, String msg, int requestTimes, int requestPlace) {
        if (splashListener != null) {
            splashListener.adFail(requestCode, failInfo(adPlaceId, position, SdkInfo.AD_TYPE_SPLASH, requestTimes, requestPlace), msg);
        }
    }

    public void failExpressAd(int position, int requestCode, long requestId, int count, String adPlaceId, String msg, int requestTimes, int requestPlace) {
        // Express ads report failure to adView with the native ad type, not to a listener.
        if (adView != null) {
            adView.adFail(failInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, requestTimes, requestPlace), requestCode, requestId, msg);
        }
    }

    public void failRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, String msg, int requestTimes, int requestPlace) {
        if (rewardVideoListener != null) {
            rewardVideoListener.adFail(failInfo(adPlaceId, position, SdkInfo.AD_TYPE_REWARD_VIDEO, requestTimes, requestPlace), requestCode, requestId, msg);
        }
    }

    /**
     * The two interaction fail methods differ only in the ad type sent: AD_TYPE_INTERACTION here,
     * AD_TYPE_INTERACTION_NEW in failInteraction2.
     */
    public void failInteraction(int position, int requestCode, long requestId, String adPlaceId, String msg, int requestTimes, int requestPlace) {
        if (interactionListener != null) {
            interactionListener.adFail(failInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION, requestTimes, requestPlace), requestCode, msg);
        }
    }

    public void failInteraction2(int position, int requestCode, long requestId, String adPlaceId, String msg, int requestTimes, int requestPlace) {
        if (interactionListener != null) {
            interactionListener.adFail(failInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION_NEW, requestTimes, requestPlace), requestCode, msg);
        }
    }

    /**
     * The default factory's answer when a banner cannot be requested: adFail with msg.
     */
    public void loadBanner(int position, int requestCode, long requestId, String adPlaceId, ViewGroup container, int width, int height, String msg, int requestTimes, int requestPlace) {
        if (bannerListener != null) {
            bannerListener.adFail(failInfo(adPlaceId, position, SdkInfo.AD_TYPE_BANNER, requestTimes, requestPlace), requestCode, requestId, msg);
        }
    }

    /**
     * Adds requestTimes to the SdkInfo from createSdkInfo, because that builder takes no request
     * count.
     */
    private SdkInfo failInfo(String adPlaceId, int position, int adType, int requestTimes, int requestPlace) {
        SdkInfo info = createSdkInfo(adPlaceId, position, adType, requestPlace);
        info.setRequestTimes(requestTimes);
        return info;
    }

    /**
     * These defaults, "0" here and "-1" in getSource, are what every SdkInfo built by this base
     * carries unless a subclass overrides them.
     */
    @Override
    public String getSdkVersion() {
        return "0";
    }

    @Override
    public String getSource() {
        return "-1";
    }

    @Override
    public void resume() {

    }

    @Override
    public void setUserId(String user) {

    }

    /**
     * Stops only the countdown; the listeners and context stay set.
     */
    @Override
    public void destroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Returns the Application for both accepted kinds of context. An Activity yields its
     * getApplication(); a null context or any other Context type, such as a Service, falls through
     * to the exception.
     */
    public Context getContext() {
        if (this.context instanceof Activity) {
            return ((Activity) this.context).getApplication();
        }
        else if (this.context instanceof Application) {
            return this.context;
        }
        else {
            throw new IllegalArgumentException("context must is Activity or Application");
        }
    }

    public int getSkipTime() {
        return skipTime;
    }

    /**
     * Does nothing when viewTime is null. Otherwise it shows the view, makes it the skip button
     * and starts a timer. With skipTime 0 the countdown uses 5, so the first tick comes after 1
     * second and the last after 5. Ticks are produced on the io scheduler and handled on the main
     * thread, where the views and listeners are touched.
     */
    public void startCountdown(int requestCode, int position, View viewTime, String adPlaceId) {
        if (viewTime == null) {
            return;
        }
        viewTime.setVisibility(View.VISIBLE);
        viewTime.setOnClickListener(view -> onSkipClicked(position, requestCode, adPlaceId, view));
        LogUtil.info("skipTime = " + skipTime);
        // A local copy lets the 5-second default apply without changing the stored field, so
        // getSkipTime still returns the value that was set.
        int skipTime = this.skipTime;
        if (skipTime <= 0) {
            skipTime = 5;
        }
        if (viewTime instanceof CircleBarView) {
            ((CircleBarView) viewTime).setProgressNum(100, skipTime * 1000);
        }
        // An effectively final copy for the lambda, because skipTime was reassigned above and Java
        // lambdas may only capture effectively final locals.
        int countdown = skipTime;
        timerDisposable = Observable.intervalRange(1, skipTime, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTick(requestCode, viewTime, countdown, adPlaceId, position, tick));
    }


    /**
     * Counts a null context or a finishing Activity as destroyed, and above API level 17 it also
     * checks Activity.isDestroyed. A non-null context that is not an Activity counts as alive.
     */
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT > 17) {
            return context == null || context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
        }
        return context == null || context instanceof Activity && ((Activity) context).isFinishing();
    }


    public void dismissAd(int requestCode, String adPlaceId, int position) {
        notifyDismissed(requestCode, false, adPlaceId, position);
    }

    /**
     * Skips the callback when the host Activity is gone, so a countdown that outlives its screen
     * does not dismiss into it.
     */
    public void notifyDismissed(int requestCode, boolean isClick, String adPlaceId, int position) {
        if (splashListener != null && !isDestroyed()) {
            splashListener.adDismissed(requestCode, isClick, new SdkInfo(getSdkVersion(), getSource(), adPlaceId, position));
        }
    }

    @Override
    public void setAdBannerListener(ISdkBannerListener listener) {
        if (listener != null) {
            this.bannerListener = listener;
        }
    }

    @Override
    public void setAdIconListener(IAdIconListener listener) {
        if (listener != null) {
            this.iconListener = listener;
        }
    }

    @Override
    public void setAdInteractionListener(IAdInteractionListener listener) {
        if (listener != null) {
            this.interactionListener = listener;
        }
    }

    @Override
    public void setAdRewardVideoListener(ISdkRewardVideoListener listener) {
        if (listener != null) {
            this.rewardVideoListener = listener;
        }
    }

    @Override
    public void setAdSplashListener(IAdSplashListener listener) {
        if (listener != null) {
            this.splashListener = listener;
        }
    }

    @Override
    public void setAdVideoListener(IAdVideoListener listener) {
        if (listener != null) {
            this.videoListener = listener;
        }
    }

    @Override
    public void setAdView(IAdView view) {
        if (view != null) {
            this.adView = view;
        }
    }

    /**
     * A null list or a missing index makes configList.get fail inside the try, and the exception
     * is swallowed. If the put throws, none of isMain, resultIndex or adResults change.
     */
    @Override
    public void setConfig(SparseArray<AdResult> configList, int index) {

        try {
            requestStartTimes.put(configList.get(index).getAdPositionId(), configList.get(index).getAdId());
            // Index 0 counts as the main source; for example, index 2 sets isMain to false and
            // resultIndex to 2.
            isMain = index == 0;
            resultIndex = index;
            adResults = configList;
        }
        catch (Exception ignored) {

        }
    }

    @Override
    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }
}
