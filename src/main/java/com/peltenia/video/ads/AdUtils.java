/*
 * Loads, caches and shows interaction and reward-video ads through AdFactoryManager, and reports
 * each lifecycle event through ReportUtils. requestAd picks a loader by ad type. Each loader stops
 * early if a cached ad or an in-flight request exists; otherwise, on success, it stores the ad in
 * a static cache keyed by ad id together with its load time. The show path takes the ad out of the
 * cache and shows it, or it shows a loading dialog, loads the ad and calls itself again once
 * loading succeeds. All state is static and shared: the cache and its timestamps, per-id request
 * start times, a weak fallback activity and the current loading dialog.
 */
package com.peltenia.video.ads;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdFactoryManager;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.StringUtil;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.data.model.bean.AdConfigBean;
import com.peltenia.video.data.model.bean.EcpmBean;
import com.peltenia.video.ui.widget.dialog.LoadingDialog;

import com.hjq.toast.Toaster;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdUtils {
    /**
     * Loaded ads keyed by ad id; kept in step with adCacheTime, and both maps are written together
     * under cacheLock.
     */
    private static Map<Integer, YoYoAd> adCache = new HashMap<>();
    /**
     * Load time in epoch milliseconds for each entry in adCache; fetchCachedAd compares it against
     * a 30-minute window.
     */
    private static Map<Integer, Long> adCacheTime = new HashMap<>();
    private static WeakReference<Activity> activityRef;
    /**
     * Request start time per ad id, used as an in-flight marker; the load callbacks reset it to 0
     * so the next isRequesting check reads it as stale.
     */
    private static Map<Integer, Long> requestStartTimes = new HashMap<>();
    /**
     * Guards the paired puts and removes on adCache and adCacheTime so an entry and its timestamp
     * change together.
     */
    private static final Object cacheLock = new Object();
    /**
     * The one loading dialog this class tracks; showLoading dismisses any earlier dialog before it
     * replaces this reference.
     */
    private static  LoadingDialog loadingDialog;

    /**
     * Package-level entry point for closing the loading dialog that showOrLoadAd opened.
     */
    static void hideLoading() {
        dismissLoadingDialog();
    }

    private static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Peeks without removing, with a 30-minute (1,800,000 ms) limit; an expired or invalid entry
     * is still evicted as a side effect.
     */
    public static YoYoAd getCachedAd(int adId) {
        return fetchCachedAd(adId, false, 30 * 60 * 1000);
    }

    /**
     * Returns the activity given to setActivity only if it has not been collected and is not
     * finishing; otherwise returns null.
     */
    private static Activity getActivity() {
        Activity activity;
        if (activityRef != null) {
            activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Shared lookup for peek and consume. An entry is returned only if it is younger than
     * maxDurationTime and its ad reports isValid(); any entry that fails a check is removed from
     * both maps. For example, an ad cached at minute 0 is returned at minute 29 but evicted at
     * minute 31.
     */
    private static YoYoAd fetchCachedAd(int adId, boolean isRemove, long maxDurationTime) {
        YoYoAd result = null;
        if (adCacheTime.containsKey(adId)) {
            long cacheTime = adCacheTime.get(adId);
            // Math.abs makes the age a distance, so a clock set backwards still counts as age
            // rather than as a negative value that would always pass.
            long duration = Math.abs(System.currentTimeMillis() - cacheTime);
            if (duration < maxDurationTime) {
                synchronized (cacheLock) {
                    // Consume mode removes the entry before the validity check, so an invalid ad
                    // is already gone; the removal below then only clears what remains.
                    if (isRemove) {
                        adCacheTime.remove(adId);
                        result = adCache.remove(adId);
                    } else {
                        result = adCache.get(adId);
                    }
                }
                if (result != null) {
                    if (result.isValid()) {
                        return result;
                    }
                }
                // Reached when the entry is missing or invalid inside the time window; both maps
                // are cleared so the next request loads a fresh ad.
                synchronized (cacheLock) {
                    adCacheTime.remove(adId);
                    adCache.remove(adId);
                }
            } else {
                synchronized (cacheLock) {
                    adCacheTime.remove(adId);
                    adCache.remove(adId);
                }
            }
        }
        return null;
    }

    /**
     * Converts load metadata into the bean passed to ShowCallback; returns null when sdkInfo is
     * null, so callers' onReward and onDismiss can receive null.
     */
    private static EcpmBean buildEcpmBean(SdkInfo sdkInfo) {
        if (sdkInfo != null) {
            EcpmBean ecpmBean = new EcpmBean();
            ecpmBean.setAdType(sdkInfo.getAdType());
            ecpmBean.setAdId(sdkInfo.getUuAdId());
            // Gromore fields take priority: a non-zero Gromore source or a non-empty Gromore place
            // id replaces the plain source or place id.
            if (sdkInfo.getGromoreSourceInt() != 0) {
                ecpmBean.setAdSource(sdkInfo.getGromoreSourceInt());
            } else {
                ecpmBean.setAdSource(sdkInfo.getSourceInt());
            }
            if (!TextUtils.isEmpty(sdkInfo.getGromoreAdPlaceId())) {
                ecpmBean.setPlatformAdId(sdkInfo.getGromoreAdPlaceId());
            } else {
                ecpmBean.setPlatformAdId(sdkInfo.getAdPlaceId());
            }
            String ecpm = sdkInfo.getECPM();
            if (!TextUtils.isEmpty(ecpm)) {
                ecpmBean.setEcpm(ecpm);
            }
            // Placement is copied only when positive and bidding type only when zero or more, so
            // other values leave the bean's own defaults in place.
            if (sdkInfo.getRequestPlace() > 0) {
                ecpmBean.setAdPlacement(sdkInfo.getRequestPlace());
            }
            if (sdkInfo.getGromoreBiddingType() >= 0) {
                ecpmBean.setBiddingType(sdkInfo.getGromoreBiddingType());
            }
            return ecpmBean;
        }
        return null;
    }

    /**
     * Goes through getCachedAd, so checking can also evict an expired or invalid entry.
     */
    public static boolean hasCachedAd(int adId) {
        YoYoAd ad = getCachedAd(adId);
        return ad != null;
    }

    /**
     * True only if a request for this id started less than 60 s ago. A start 70 s ago, or the
     * reset value 0, counts as not requesting, so a load whose callback never arrived stops
     * blocking retries after a minute.
     */
    private static boolean isRequesting(int adId) {
        boolean isRequesting = false;
        if (requestStartTimes.containsKey(adId)) {
            Long requestStartTime = requestStartTimes.get(adId);
            isRequesting = Math.abs(System.currentTimeMillis() - requestStartTime) < 60 * 1000;
        }
        return isRequesting;
    }

    /**
     * Same 30-minute check as getCachedAd, but removes the ad, so each cached ad can be handed out
     * once.
     */
    public static YoYoAd consumeCachedAd(int adId) {
        return fetchCachedAd(adId, true, 30 * 60 * 1000);
    }

    /**
     * Types 3 and 4 load as interaction ads and type 6 as a reward ad. For a null config or any
     * other type the callback is never invoked, so callers must not wait on it.
     */
    public static void requestAd(Context context, AdConfigBean adConfigBean, LoadCallback callback) {
        if (adConfigBean != null) {
            int adType = adConfigBean.getAdType();
            switch (adType) {
                case 3:
                case 4:
                    requestInteractionAd(context, adConfigBean, callback);
                    break;
                case 6:
                    requestRewardAd(context, adConfigBean, callback);
                    break;
                default:
                    LogUtils.i("AdUtils", "requestAd ad type not support adType = " + adType);
                    break;
            }
        } else {
            LogUtils.i("AdUtils", "showAd adConfigBean is null");
        }
    }

    /**
     * Reports success at once on a cache hit and failure while the same id is in flight; otherwise
     * it starts one load with a new AdFactoryManager per call.
     */
    private static void requestInteractionAd(Context context, AdConfigBean adConfigBean, LoadCallback callback) {
        int adId = adConfigBean.getAdId();
        LogUtils.i("AdUtils", "requestInteractionAd adId = " + adId);
        if (hasCachedAd(adId)) {
            LogUtils.i("AdUtils", "requestInteractionAd isHaveAdCache");
            if (callback != null) {
                callback.onLoadSuccess();
            }
            return;
        }
        if (isRequesting(adId)) {
            LogUtils.i("AdUtils", "requestInteractionAd is request ing");
            if (callback != null) {
                callback.onLoadFail("is request ing");
            }
            return;
        }

        final int adPlace = adConfigBean.getAdPlace();
        // Marks the id as in flight before loading so a second call within 60 s takes the early
        // failure branch above.
        requestStartTimes.put(adId, System.currentTimeMillis());
        // The listener is set before getInteraction or getInteraction2 is called, so it is in
        // place when the load starts; each call captures its own adId, adPlace and callback.
        AdFactoryManager mAdFactoryManager = new AdFactoryManager(context);
        mAdFactoryManager.setAdInteractionListener(new IAdInteractionListener() {
            @Override
            public void adReady(SdkInfo sdkInfo, int sdkAdId, YoYoAd yoYoAd) {
                // Clears the in-flight marker first so a later request for this id is not refused.
                AdUtils.requestStartTimes.put(adId, 0L);
                LogUtils.i("AdUtils", "InteractionAd adSuccess yoYoAd = " + yoYoAd);
                // Caching before onLoadSuccess matters: showOrLoadAd's success handler calls
                // showOrLoadAd again, which consumes this cached ad.
                cacheAd(adId, yoYoAd);
                if (callback != null) {
                    callback.onLoadSuccess();
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                }
                params.put("isSuccess", String.valueOf(true));
                ReportUtils.reportEvent("report_interaction_ad_request_end", params);
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int sdkAdId, String msg) {
                AdUtils.requestStartTimes.put(adId, 0L);
                LogUtils.i("AdUtils", "InteractionAd adFail " + msg);
                if (callback != null) {
                    callback.onLoadFail(msg);
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                }
                params.put("isSuccess", String.valueOf(false));
                params.put("errorMsg", String.valueOf(msg));
                ReportUtils.reportEvent("report_interaction_ad_request_end", params);
            }


            @Override
            public void adDismissed(SdkInfo sdkInfo, int sdkAdId) {
                LogUtils.i("AdUtils", "InteractionAd adDismissed");
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int sdkAdId) {
                LogUtils.i("AdUtils", "InteractionAd adClick");
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                    if (sdkInfo.getClickTimes() > 0) {
                        params.put("clickTimes", String.valueOf(sdkInfo.getClickTimes()));
                    }
                }
                ReportUtils.reportEvent("report_interaction_ad_click", params);
            }

            @Override
            public void startRequestAd(int sdkAdId, SdkInfo sdkInfo, int requestTimes) {
                LogUtils.i("AdUtils", "InteractionAd requestTimes = " + requestTimes);
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                }
                params.put("requestTimes", String.valueOf(requestTimes));
                ReportUtils.reportEvent("report_interaction_ad_start_request2", params);
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int sdkAdId) {
                // Each show is recorded against the config through ConfigManager.
                ConfigManager.getInstance().recordAdShow(adConfigBean);
                LogUtils.i("AdUtils", "InteractionAd adShow");
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                }
                ReportUtils.reportEvent("report_interaction_ad_show", params);
            }
        });
        // The request time is recorded and the start event is reported before the load call, so
        // they are logged even if loading fails at once.
        ConfigManager.getInstance().recordAdRequestTime(adConfigBean);
        Map<String, String> params = new HashMap<String, String>();
        params.put("adId", String.valueOf(adId));
        params.put("adPlace", String.valueOf(adPlace));
        ReportUtils.reportEvent("report_interaction_ad_start_request", params);
        // Type 4 loads through getInteraction2 and type 3 through getInteraction; adId is passed
        // in both id positions.
        if (adConfigBean.getAdType() == 4) {
            mAdFactoryManager.getInteraction2(adId, adId, adConfigBean.getAdPlace());
        } else {
            mAdFactoryManager.getInteraction(adId, adId, adConfigBean.getAdPlace());
        }
    }

    /**
     * Same cache-hit, in-flight and listener flow as requestInteractionAd, with reward-specific
     * report events; also used by showOrLoadAd's auto-reload with a null callback.
     */
    private static void requestRewardAd(Context context, AdConfigBean adConfigBean, LoadCallback callback) {
        int adId = adConfigBean.getAdId();
        LogUtils.i("AdUtils", "requestRewardAd adId = " + adId);
        if (hasCachedAd(adId)) {
            LogUtils.i("AdUtils", "requestRewardAd isHaveAdCache");
            if (callback != null) {
                callback.onLoadSuccess();
            }
            return;
        }

        if (isRequesting(adId)) {
            LogUtils.i("AdUtils", "requestRewardAd is request ing");
            if (callback != null) {
                callback.onLoadFail("is request ing");
            }
            return;
        }

        final int adPlace = adConfigBean.getAdPlace();

        // In-flight marker; both adSuccess and adFail reset it to 0.
        requestStartTimes.put(adId, System.currentTimeMillis());
        AdFactoryManager mAdFactoryManager = new AdFactoryManager(context);
        mAdFactoryManager.setAdRewardVideoListener(new IAdRewardVideoListener() {

            @Override
            public void adSuccess(SdkInfo sdkInfo, int sdkAdId, YoYoAd yoYoAd) {
                AdUtils.requestStartTimes.put(adId, 0L);
                LogUtils.i("AdUtils", "RewardAd adSuccess yoYoAd = " + yoYoAd);
                // Cached before the callback, for the same reason as in the interaction loader.
                cacheAd(adId, yoYoAd);
                if (callback != null) {
                    callback.onLoadSuccess();
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                }
                params.put("isSuccess", String.valueOf(true));
                ReportUtils.reportEvent("report_reward_ad_request_end", params);
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int sdkAdId, String msg) {
                AdUtils.requestStartTimes.put(adId, 0L);
                LogUtils.i("AdUtils", "RewardAd adFail " + msg);
                if (callback != null) {
                    callback.onLoadFail(msg);
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                }
                params.put("isSuccess", String.valueOf(false));
                params.put("errorMsg", String.valueOf(msg));
                ReportUtils.reportEvent("report_reward_ad_request_end", params);
            }

            @Override
            public void adRewardVerify(SdkInfo sdkInfo, int sdkAdId, List<?> reward) {
                LogUtils.i("AdUtils", "RewardAd adRewardVerify");
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                }
                // Only reported here; granting the reward to the caller happens in showOrLoadAd's
                // onRewardVerify.
                ReportUtils.reportEvent("report_reward_ad_reward", params);
            }

            @Override
            public void adClose(SdkInfo sdkInfo, int sdkAdId) {
                LogUtils.i("AdUtils", "RewardAd adDismissed ");
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int sdkAdId) {
                LogUtils.i("AdUtils", "RewardAd adClick");
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                    if (sdkInfo.getClickTimes() > 0) {
                        params.put("clickTimes", String.valueOf(sdkInfo.getClickTimes()));
                    }
                }
                ReportUtils.reportEvent("report_reward_ad_click", params);
            }

            @Override
            public void startRequestAd(int sdkAdId, SdkInfo sdkInfo, int requestTimes) {
                LogUtils.i("AdUtils", "RewardAd requestTimes = " + requestTimes);
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                }
                params.put("requestTimes", String.valueOf(requestTimes));
                ReportUtils.reportEvent("report_reward_ad_start_request2", params);
            }

            @Override
            public void adSkip(SdkInfo sdkInfo, int sdkAdId) {
                LogUtils.i("AdUtils", "RewardAd adSkip");
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int sdkAdId) {
                ConfigManager.getInstance().recordAdShow(adConfigBean);
                LogUtils.i("AdUtils", "RewardAd adShow");
                Map<String, String> params = new HashMap<String, String>();
                params.put("adId", String.valueOf(adId));
                params.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        params.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        params.put("adProvider", sdkInfo.getSource());
                    }
                }
                ReportUtils.reportEvent("report_reward_ad_show", params);
            }
        });
        ConfigManager.getInstance().recordAdRequestTime(adConfigBean);
        Map<String, String> params = new HashMap<String, String>();
        params.put("adId", String.valueOf(adId));
        params.put("adPlace", String.valueOf(adPlace));
        ReportUtils.reportEvent("report_reward_ad_start_request", params);
        // adPlace is not passed to the reward load; it appears only in the reported parameters.
        mAdFactoryManager.getRewardVideo(adId, adId, "", "", 5);
    }

    /**
     * A null ad is ignored. A new ad for an existing id replaces the old one and restarts its
     * 30-minute window.
     */
    public static void cacheAd(int adId, YoYoAd yoYoAd) {
        if (yoYoAd != null) {
            synchronized (cacheLock) {
                adCache.put(adId, yoYoAd);
                adCacheTime.put(adId, System.currentTimeMillis());
            }
        }
    }

    /**
     * Held weakly so the cache class does not keep a destroyed activity alive; getActivity falls
     * back to null once it is collected.
     */
    public static void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * A config not found by ConfigManager reaches showAdChecked as null, which only logs; the
     * callback is not invoked.
     */
    public static void showAdById(Activity activity, int adId, ShowCallback callback) {
        AdConfigBean adConfigBean = ConfigManager.getInstance().findAdConfig(adId);
        showAd(activity, adConfigBean, callback);
    }

    /**
     * Defaults: no auto-reload, empty message and gravity 0, which shows no toast.
     */
    public static void showAd(Activity activity, AdConfigBean adConfigBean, ShowCallback callback) {
        showAdChecked(activity, adConfigBean, false, "", new SpannableString(""), 0, callback);
    }

    /**
     * Types 3, 4 and 6 go on to showOrLoadAd. Any other type or a null config only logs and never
     * calls back.
     */
    public static void showAdChecked(Activity activity, AdConfigBean adConfigBean, boolean autoRequest, String msgContent, SpannableString msg, int gravity, ShowCallback callback) {
        if (adConfigBean != null) {
            int adType = adConfigBean.getAdType();
            switch (adType) {
                case 3:
                case 4:
                case 6:
                    showOrLoadAd(activity, adConfigBean, autoRequest, msgContent, msg, gravity, callback);
                    break;
                default:
                    LogUtils.i("AdUtils", "showAd ad type not support");
                    break;
            }
        } else {
            LogUtils.i("AdUtils", "showAd adConfigBean is null");
        }
    }

    /**
     * Closes any earlier dialog first so an old one is not left open without a reference.
     */
    private static void showLoading(Activity activity) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(activity, R.layout.custom_center_toast_reward_loading);
        loadingDialog.setMessage("精彩内容加载中...");
        loadingDialog.show();
    }

    /**
     * Shows a cached ad if one is available. If not, it loads the ad behind a loading dialog and
     * calls itself again on success, and that second call finds the freshly cached ad. A null
     * activity falls back to the one given to setActivity; if both are missing, onFail is called.
     */
    private static void showOrLoadAd(final Activity mActivity, final AdConfigBean adConfigBean, final boolean autoRequest, String msgContent, SpannableString msg, final int gravity, final ShowCallback callback) {
        final int adId = adConfigBean.getAdId();
        LogUtils.i("AdUtils", "show adId = " + adId + ", activity = " + mActivity);
        Activity activity = mActivity == null ? getActivity() : mActivity;
        if (activity == null) {
            LogUtils.i("AdUtils", "show activity is null");
            if (callback != null) {
                callback.onFail("activity is nul");
            }
            return;
        }
        // Consuming removes the ad from the cache, so the same ad object is not shown twice.
        final YoYoAd ad = consumeCachedAd(adId);
        if (ad != null) {
            // One-element array used as a mutable flag inside the anonymous callback; it makes
            // onReward fire at most once per show, whichever event comes first.
            final boolean[] finishReward = {false};
            ad.addCallback(new YoYoAd.Callback() {
                @Override
                public void adShow(SdkInfo sdkInfo, int position, long requestId) {
                    if (callback != null) {
                        callback.onShow();
                    }
                    // Gravity selects when the message toast appears: values above 0 other than 2
                    // show it on display, 2 shows it on reward verification, and 0 or below never
                    // shows it.
                    if (gravity > 0 && gravity != 2) {
                        ToastHelper.INSTANCE.show(msgContent, msg, gravity);
                    }
                    // Interaction types 3 and 4 grant the reward as soon as the ad shows; type 6
                    // waits for onRewardVerify.
                    if (!finishReward[0] && (adConfigBean.getAdType() == 3 || adConfigBean.getAdType() == 4)) {
                        finishReward[0] = true;
                        if (callback != null) {
                            EcpmBean ecpmBean = buildEcpmBean(sdkInfo);
                            callback.onReward(ecpmBean);
                        }
                    }
                }

                @Override
                public void onRewardVerify(SdkInfo sdkInfo, int position, long requestId) {
                    if (gravity == 2) {
                        ToastHelper.INSTANCE.show(msgContent, msg, gravity);
                    }
                    // The flag prevents a second reward for an interaction ad already rewarded in
                    // adShow.
                    if (!finishReward[0] && callback != null) {
                        finishReward[0] = true;
                        EcpmBean ecpmBean = buildEcpmBean(sdkInfo);
                        callback.onReward(ecpmBean);
                    }
                }

                @Override
                public void onAdClick(SdkInfo sdkInfo, int position, long requestId, View view) {
                    if (callback != null) {
                        callback.onClick();
                    }
                }

                @Override
                public void adFail(SdkInfo sdkInfo, int position, long requestId, String msg) {
                    if (callback != null) {
                        callback.onFail(msg);
                    }
                }

                @Override
                public void adDismissed(SdkInfo sdkInfo, int position, long requestId) {
                    if (callback != null) {
                        EcpmBean ecpmBean = buildEcpmBean(sdkInfo);
                        callback.onDismiss(ecpmBean);
                    }
                    // With autoRequest set, dismissal starts a reward-type load for the same
                    // config through the application context, with no callback.
                    if (autoRequest) {
                        requestRewardAd(YoYoApplication.instance.getApplicationContext(), adConfigBean, null);
                    }
                }
            });
            ad.show(activity);
        } else {
            // The activity doubles as the load context; the dialog stays open until either load
            // callback hides it.
            showLoading(activity);
            requestAd(activity, adConfigBean, new LoadCallback() {
                @Override
                public void onLoadSuccess() {
                    hideLoading();
                    // Calls itself again rather than showing directly; the ad cached in the
                    // success callback is consumed there.
                    showOrLoadAd(activity, adConfigBean, autoRequest, msgContent, msg, gravity, callback);
                }

                @Override
                public void onLoadFail(String errorMsg) {
                    // The failure is passed to the caller before the dialog closes and the failure
                    // toast with its custom layout is shown.
                    if (callback != null) {
                        callback.onFail(errorMsg);
                    }
                    hideLoading();
                    // setView comes before show so the toast uses the failure layout.
                    Toaster.setView(R.layout.custom_center_toast_reward_failed);
                    Toaster.show("内容加载失败");
                }
            });
        }
    }

    /**
     * Callbacks for a show attempt. onReward fires at most once per show and onFail covers both
     * load and display errors.
     */
    public interface ShowCallback {
        void onFail(String message);

        void onClick();

        /**
         * The bean is null when the SDK supplied no SdkInfo.
         */
        void onReward(EcpmBean ecpmBean);

        void onDismiss(EcpmBean ecpmBean);

        void onShow();
    }

    /**
     * onLoadSuccess fires both after a fresh load and immediately on a cache hit; onLoadFail also
     * covers a request refused because one is already in flight.
     */
    public interface LoadCallback {
        void onLoadSuccess();

        void onLoadFail(String message);
    }

}
