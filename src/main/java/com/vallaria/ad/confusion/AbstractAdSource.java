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
    public Context context;
    public ISdkBannerListener bannerListener;
    public IAdIconListener iconListener;
    public IAdInteractionListener interactionListener;
    public ISdkRewardVideoListener rewardVideoListener;
    public IAdSplashListener splashListener;
    public IAdVideoListener videoListener;
    public IAdView adView;
    public SparseArray<AdResult> adResults;
    public int resultIndex = 0;
    /**
     * Maps an ad position id to its ad id. It is filled by setConfig and read by reportStatus.
     */
    public SparseArray<Long> requestStartTimes = new SparseArray<>();

    /**
     * True only when the active config is at index 0.
     */
    public boolean isMain = true;

    private int skipTime;
    private Disposable timerDisposable;

    public AbstractAdSource() {
    }

    public AbstractAdSource(Context context) {
        this.context = context;
    }
    /**
     * Reports event type 6, then dismisses with isClick true.
     */
    private void onSkipClicked(int positionId, int adId, String adPlaceId, View view) {
        // 6: 跳过
        reportStatus(positionId, 6);
        // The countdown stops, so it neither ticks on nor dismisses the ad again.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        notifyDismissed(adId, true, adPlaceId, positionId);
    }

    /**
     * tick runs from 1 to skipTime, one value per second. With skipTime 5, the remaining times sent
     * are 4, 3, 2, 1, 0, and the ad is dismissed on the fifth tick.
     */
    private void onTick(int adId, View view, int skipTime, String adPlaceId, int positionId, java.lang.Long tick) throws java.lang.Exception {
        if (splashListener != null) {
            splashListener.adTick(adId, new SdkInfo(getSdkVersion(), getSource()), view, skipTime - tick);
        }
        if (tick >= skipTime) {
            if (timerDisposable != null &&
                    !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            dismissAd(adId, adPlaceId, positionId);
        }
    }

    /**
     * 统计数据上报
     *
     * @param adId         广告位id
     * @param interactType 统计事件类型
     */
    public void reportStatus(int adId, int interactType) {
        // The first argument is used as a position-id key. Unknown keys report ad id 0.
        AnalysisUtils.addStatistics(adId, requestStartTimes.get(adId, 0L), interactType);
    }

    public SdkInfo getSdkInfo() {
        return new SdkInfo(getSdkVersion(), getSource());
    }

    public SdkInfo getSdkInfoForPosition(String adKey, int adId) {
        return new SdkInfo(getSdkVersion(), getSource(), adKey, adId);
    }

    public SdkInfo createSdkInfo(String adKey, int adId, int statType, int listIndex) {
        return new SdkInfo(getSdkVersion(), getSource(), adKey, adId, statType, listIndex);
    }


    @Override
    public void getBanner(int index, int positionId, long adId, String adKey, ViewGroup container, int width, int height, int statType, int listIndex) {

    }

    @Override
    public void getDrawExpressAd(int index, int positionId, long adId, String adKey, int width, int height, int statType, int listIndex) {

    }

    @Override
    public void getInteraction(int index, int positionId, long adId, String adKey, int statType, int listIndex) {

    }

    @Override
    public void getInteraction2(int index, int positionId, long adId, String adKey, int statType, int listIndex) {

    }

    @Override
    public void getNativeAd(int index, int positionId, long adId, int count, String adKey, int statType, int listIndex) {

    }

    @Override
    public void getRewardVideo(int index, int positionId, long adId, String adKey, String userId, String extra, int orientation, boolean muted, int statType, int listIndex) {

    }

    @Override
    public void getRewardVideo(int index, int positionId, long adId, String adKey, String userId, String extra, int orientation, int statType, int listIndex) {

    }

    @Override
    public void getExpressAd(int index, int positionId, long adId, String adKey, int count, int width, int statType, int listIndex) {

    }

    @Override
    public void getNativeAd2(int index, int positionId, long adId, int count, String adKey, int statType, int listIndex) {

    }

    @Override
    public void getSplashAd(int index, int positionId, long adId, String adKey, ViewGroup container, View skipView, double ratio, boolean onlyOne, int timeout, int statType, int listIndex) {

    }

    @Override
    public void getSplashAd(Activity activity, int index, int positionId, long adId, String adKey, ViewGroup container, View skipView, double ratio, boolean onlyOne, int timeout, int statType, int listIndex) {

    }

    @Override
    public void getBaseSplashAd(int index, int positionId, long adId, String adKey, ViewGroup container, View skipView, double ratio, int statType, int listIndex) {

    }

    @Override
    public void getIconAd(int index, int positionId, long adId, String adKey, View container, int statType, int listIndex) {

    }

    /**
     * The default factory's answer when a splash cannot be requested: adFail with msg.
     */
    public void failSplash(int index, int positionId, long adId, String adKey, ViewGroup container, View skipView, double ratio, String msg, int statType, int listIndex) {
        if (splashListener != null) {
            splashListener.adFail(positionId, failInfo(adKey, index, SdkInfo.AD_TYPE_SPLASH, statType, listIndex), msg);
        }
    }

    public void failExpressAd(int index, int positionId, long adId, int count, String adKey, String msg, int statType, int listIndex) {
        if (adView != null) {
            adView.adFail(failInfo(adKey, index, SdkInfo.AD_TYPE_NATIVE, statType, listIndex), positionId, adId, msg);
        }
    }

    public void failRewardVideo(int index, int positionId, long adId, String adKey, String userId, String extra, int orientation, String msg, int statType, int listIndex) {
        if (rewardVideoListener != null) {
            rewardVideoListener.adFail(failInfo(adKey, index, SdkInfo.AD_TYPE_REWARD_VIDEO, statType, listIndex), positionId, adId, msg);
        }
    }

    public void failInteraction(int index, int positionId, long adId, String adKey, String msg, int statType, int listIndex) {
        if (interactionListener != null) {
            interactionListener.adFail(failInfo(adKey, index, SdkInfo.AD_TYPE_INTERACTION, statType, listIndex), positionId, msg);
        }
    }

    public void failInteraction2(int index, int positionId, long adId, String adKey, String msg, int statType, int listIndex) {
        if (interactionListener != null) {
            interactionListener.adFail(failInfo(adKey, index, SdkInfo.AD_TYPE_INTERACTION_NEW, statType, listIndex), positionId, msg);
        }
    }

    /**
     * The default factory's answer when a banner cannot be requested: adFail with msg.
     */
    public void loadBanner(int index, int positionId, long adId, String adKey, ViewGroup container, int width, int height, String msg, int statType, int listIndex) {
        if (bannerListener != null) {
            bannerListener.adFail(failInfo(adKey, index, SdkInfo.AD_TYPE_BANNER, statType, listIndex), positionId, adId, msg);
        }
    }

    private SdkInfo failInfo(String adKey, int index, int adType, int requestTimes, int listIndex) {
        SdkInfo info = createSdkInfo(adKey, index, adType, listIndex);
        info.setRequestTimes(requestTimes);
        return info;
    }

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

    @Override
    public void destroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Any other Context type, such as a Service, throws.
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
     * With a null view no timer starts, so nothing auto-dismisses the ad.
     */
    public void startCountdown(int adId, int type, View viewTime, String adPlaceId) {
        if (viewTime == null) {
            return;
        }
        viewTime.setVisibility(View.VISIBLE);
        viewTime.setOnClickListener(view -> onSkipClicked(type, adId, adPlaceId, view));
        LogUtil.info("skipTime = " + skipTime);
        int skipTime = this.skipTime;
        // A skip time of zero or below means 5 s.
        if (skipTime <= 0) {
            skipTime = 5;
        }
        if (viewTime instanceof CircleBarView) {
            ((CircleBarView) viewTime).setProgressNum(100, skipTime * 1000);
        }
        // Copied into an effectively final local for the lambda.
        int countdown = skipTime;
        // Emits 1 to skipTime, with the first value after 1 s and then every 1 s.
        timerDisposable = Observable.intervalRange(1, skipTime, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTick(adId, viewTime, countdown, adPlaceId, type, tick));
    }


    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT > 17) {
            // isDestroyed is consulted only above API 17. Non-Activity contexts count as valid
            // unless null.
            return context == null || context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
        }
        return context == null || context instanceof Activity && ((Activity) context).isFinishing();
    }


    public void dismissAd(int adId, String adPlaceId, int positionId) {
        notifyDismissed(adId, false, adPlaceId, positionId);
    }

    /**
     * The event is dropped silently if there is no splash listener or the context is invalid.
     */
    public void notifyDismissed(int adId, boolean isClick, String adPlaceId, int positionId) {
        if (splashListener != null && !isDestroyed()) {
            splashListener.adDismissed(adId, isClick, new SdkInfo(getSdkVersion(), getSource(), adPlaceId, positionId));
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
     * A null list or missing index throws before any field changes. The exception is swallowed, so
     * the previous config stays.
     */
    @Override
    public void setConfig(SparseArray<AdResult> configList, int index) {

        try {
            requestStartTimes.put(configList.get(index).getAdPositionId(), configList.get(index).getAdId());
            isMain = index == 0;
            resultIndex = index;
            adResults = configList;
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Values of zero or below make startCountdown use 5 s.
     */
    @Override
    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }
}
