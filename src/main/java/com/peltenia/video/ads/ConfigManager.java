/*
 * Holds the app's configuration in memory and picks the ad configuration that applies to an ad
 * slot. loadLocalConfig fills it from a copy saved in MMKV or from a bundled config.json.
 * requestConfig then calls requestRemoteConfig, and a successful response replaces the bean, saves
 * it back to MMKV and applies the refresh interval and anti-fraud settings. The finished flag,
 * guarded by lock, keeps a single remote request in flight: it is cleared before a request and set
 * again when the callback ends it. Ad frequency rules live in an MMKV store named ad_config, under
 * keys that end with each ad config's id.
 */
package com.peltenia.video.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.vallaria.yoyoplat.util.JsonUtil;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.data.model.bean.AdConfigBean;
import com.peltenia.video.data.model.bean.ApiResponse;
import com.peltenia.video.data.model.bean.CommonConfigBean;
import com.peltenia.video.data.model.bean.ConfigBean;
import com.peltenia.video.home.play.entity.HomeVideoEntity;
import com.peltenia.video.notification.bean.OngoingNotificationBean;
import com.peltenia.video.utils.antifraud.SmAntiFraudManager;
import com.peltenia.video.viewmodel.request.RequestConfigViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {

    private ConfigBean configBean;//配置信息实体类
    private Object lock = new Object();
    /**
     * True when no remote request is in flight. It starts true, so the first request can go.
     */
    private boolean finished = true;
    /**
     * Time of the last successful remote load. fetchConfigIfNeeded compares it with
     * getRequestInterval.
     */
    private long lastSuccessTime;
    private boolean success = false;
    private long lastRequestTime;
    private boolean loadingLocal = false;//是否正在加载本地数据
    /**
     * In milliseconds: 60,000 ms between forced requests.
     */
    public static long minRequestGap = 60 * 1000;//请求最小间隔
    /**
     * Static cache of the attribution source. It is null until the first read.
     */
    private static Integer attributeSource;
    /**
     * When true, requestConfig and fetchConfigIfNeeded skip the network entirely.
     */
    private boolean fetchDisabled = false;

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the instance
     * lazily and only once.
     */
    private static class SingletonHolder {//Java静态内部类，单例模式的一种写法
        private static ConfigManager instance = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 根据本地配置和广告位id获取广告配置信息
     *
     * @param adPlace 广告位id
     * @return 广告配置信息
     */
    public AdConfigBean findAdConfig(int adPlace) {
        LogUtils.i("ConfigUtils", "getAdConfigBean adPlace = " + adPlace);
        AdConfigBean resultBean = null;
        if (configBean != null && configBean.getAdConfig() != null) {
            List<AdConfigBean> adConfigs = configBean.getAdConfig();
            for (AdConfigBean adConfigBean : adConfigs) {
                LogUtils.i("ConfigUtils", "getAdConfigBean adLocations = " + adConfigBean.getAdLocation());
                // The first entry in list order that lists this slot and passes both the daily cap
                // and the request gap wins. Later matches are not looked at.
                if (adConfigBean.getAdLocation() != null && adConfigBean.getAdLocation().contains(adPlace)
                        && isUnderDailyDisplayLimit(adConfigBean) && isRequestIntervalPassed(adConfigBean)) {
                    resultBean = adConfigBean;
                    break;
                }
            }
        } else {
            LogUtils.i("ConfigUtils", "getAdConfigBean AdConfigBean is null");
        }
        if (resultBean != null) {
            LogUtils.i("ConfigUtils", "getAdConfigBean adConfigBean = " + resultBean);
            // The adPlace is written onto the shared bean held in configBean, so the same bean
            // found for another slot is overwritten with that slot.
            resultBean.setAdPlace(adPlace);
        } else {
            LogUtils.i("ConfigUtils", "getAdConfigBean no match");
        }
        return resultBean;
    }

    private boolean isUnderDailyDisplayLimit(AdConfigBean adConfigBean) {
        // A cap of zero or less means no daily limit, so the check passes.
        if (adConfigBean.getOneDayDisplay() > 0) {
            long firstShowTime = MMKV.mmkvWithID("ad_config").getLong("today_first_ad_show_time_" + adConfigBean.getId(), 0L);
            long currentTime = System.currentTimeMillis();
            // The window is 24 h from the first show, not a calendar day. abs() also counts a
            // clock moved back by less than 24 h as inside the window. Example: cap 3, count 3,
            // first show 5 h ago returns false.
            if (Math.abs(currentTime - firstShowTime) < 24 * 60 * 60 * 1000L) {
                int todayAdShowTimes = MMKV.mmkvWithID("ad_config").getInt("today_ad_show_times_" + adConfigBean.getId(), 0);
                if (todayAdShowTimes >= adConfigBean.getOneDayDisplay()) {
                    LogUtils.i("ConfigUtils", "isInDisplayTimes " + "当天展示次数已经超过 " + "todayAdShowTimes = " + todayAdShowTimes);
                    return false;
                }
            } else {
                // A zero (never shown) is left as is for recordAdShow to set; only an existing
                // start time is moved to now, and the count starts again.
                if (firstShowTime > 0) {
                    // 如果首次展示时间已过一天，更新记录
                    MMKV.mmkvWithID("ad_config").putLong("today_first_ad_show_time_" + adConfigBean.getId(), currentTime);
                    MMKV.mmkvWithID("ad_config").putLong("today_ad_show_times_" + adConfigBean.getId(), 0);
                }
            }
        }
        return true;
    }

    /**
     * 判断是否在请求间隔内
     *
     * @param adConfigBean 广告配置信息
     * @return true：不在请求间隔内，false：在请求间隔内
     */
    private boolean isRequestIntervalPassed(AdConfigBean adConfigBean) {
        // requestInterval is in seconds, and zero or less disables the gap. Example: 30 s with the
        // last request 10 s ago returns false until 20 more seconds pass.
        if (adConfigBean.getRequestInterval() > 0) {
            long lastAdRequestTime = MMKV.mmkvWithID("ad_config").getLong("last_ad_request_time_" + adConfigBean.getId(), 0L);
            long currentTime = System.currentTimeMillis();
            if (Math.abs(currentTime - lastAdRequestTime) < adConfigBean.getRequestInterval() * 1000L) {
                LogUtils.i("ConfigUtils", "isInDisplayTimes " + "在请求间隔内 " + "todayAdShowTimes requestInterval = " + adConfigBean.getRequestInterval());
                return false;
            }
        }
        return true;
    }

    /**
     * 广告请求成功后记录时间
     *
     * @param adConfigBean 广告配置信息
     */
    public void recordAdRequestTime(AdConfigBean adConfigBean) {
        // The time is stored only when a gap is configured, matching the condition in
        // isRequestIntervalPassed.
        if (adConfigBean != null && adConfigBean.getRequestInterval() > 0) {
            MMKV.mmkvWithID("ad_config").putLong("last_ad_request_time_" + adConfigBean.getId(), System.currentTimeMillis());
        }
    }

    /**
     * 广告展示后记录展示次数，当天首次展示记录时间
     *
     * @param adConfigBean 广告配置信息
     */
    public void recordAdShow(AdConfigBean adConfigBean) {
        // Inside the current 24 h window the count is incremented. Otherwise a new window starts
        // at now with this show.
        if (adConfigBean != null && adConfigBean.getOneDayDisplay() > 0) {
            long firstShowTime = MMKV.mmkvWithID("ad_config").getLong("today_first_ad_show_time_" + adConfigBean.getId(), 0L);
            long currentTime = System.currentTimeMillis();
            if (Math.abs(currentTime - firstShowTime) < 24 * 60 * 60 * 1000L) {
                int todayAdShowTimes = MMKV.mmkvWithID("ad_config").getInt("today_ad_show_times_" + adConfigBean.getId(), 0);
                MMKV.mmkvWithID("ad_config").putLong("today_ad_show_times_" + adConfigBean.getId(), todayAdShowTimes + 1);
            } else {
                MMKV.mmkvWithID("ad_config").putLong("today_first_ad_show_time_" + adConfigBean.getId(), currentTime);
                MMKV.mmkvWithID("ad_config").putLong("today_ad_show_times_" + adConfigBean.getId(), 1);
            }
        }
    }

    public int getAnswerAdInterval() {
        if (configBean != null && configBean.getCommonConfig() != null) {
            // Returns the configured value minus one. Example: 5 becomes 4, the same as the
            // fallback used when no common config is loaded.
            return configBean.getCommonConfig().getAnswerAdAnswerInterval() - 1;
        }
        return 4;
    }

    public int getAttributeSource() {
        return getAttributeSource(YoYoApplication.instance.getApplicationContext());
    }

    public int getAttributeSource(Context context) {
        // Read from MMKV once, with -1 when absent, and kept for the rest of the process.
        if (attributeSource == null) {
            attributeSource = MmkvUtil.INSTANCE.getIntWithDefault("attributeSource", -1);
        }
        return attributeSource;
    }

    /**
     * Server time minus local time, in milliseconds. It stays zero until setTimeDeviation runs.
     */
    public static long timeDeviation;//本地时间和服务器时间端偏差

    /**
     * 获取服务器时间（毫秒）
     */
    public static long getServerTime() {
        LogUtils.i("ConfigUtils", "currentTimeMillis = " + System.currentTimeMillis() + ", TIME_DEVIATION = " + timeDeviation);
        return System.currentTimeMillis() + timeDeviation;
    }

    public static void setTimeDeviation(long deviation) {
        // The argument is the server clock in ms. Example: a server 90,000 ms ahead keeps 90,000,
        // while 30,000 ms is under the one-minute threshold and becomes 0.
        timeDeviation = deviation - System.currentTimeMillis();
        if (Math.abs(timeDeviation) < 60 * 1000) {
            timeDeviation = 0;
        }
    }

    public long getRequestInterval() {
        // Once set, the cache holds milliseconds, so it is returned as is.
        if (requestIntervalCache > 0) {
            LogUtils.i("ConfigUtils", "getConfigRequestInterval = " + requestIntervalCache);
            return requestIntervalCache;
        }
        // MMKV stores minutes; an absent or non-positive value becomes 120. Examples: 30 gives
        // 1,800,000 ms, and the default gives 7,200,000 ms.
        requestIntervalCache = MmkvUtil.INSTANCE.getIntWithDefault("config_request_interval", 0);
        long requestInterval = requestIntervalCache > 0 ? requestIntervalCache : 0;
        if (requestInterval <= 0) {
            requestInterval = 120;
        }
        requestIntervalCache = requestInterval * 60 * 1000;
        LogUtils.i("ConfigUtils", "getConfigRequestInterval = " + requestIntervalCache);
        return requestIntervalCache;
    }

    /**
     * 外部刷新调用接口
     *
     * @param context 上下文
     * @param force   为true时检查最小请求间隔
     */
    public void requestConfig(Context context, boolean force) {
        if (fetchDisabled)
            return;
        // Drops the call while an earlier request is still waiting for its callback.
        synchronized (lock) {
            if (!finished) {
                LogUtils.i("ConfigUtils", "getConfigRemote not finish");
                return;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // With force, a call within 60 s of the last request is dropped. Without force, only the
        // in-flight check applies.
        if (force && Math.abs(currentTimeMillis - lastRequestTime) <= minRequestGap) {
            LogUtils.i("ConfigUtils", "getConfigRemote too fast");
            return;
        }

        MmkvUtil mmkvUtil = MmkvUtil.INSTANCE;
        // No network request is made until the user consent flag is stored.
        if (!mmkvUtil.getBoolean("is_user_agree")) {
            LogUtils.e("ConfigUtils", "not canUseNetwork");
            return;
        }
        // Marked in flight before the request starts. Only the callbacks in requestRemoteConfig
        // set it back.
        synchronized (lock) {
            finished = false;
        }
        lastRequestTime = currentTimeMillis;
        mmkvUtil.putLong("config_last_request_time", lastRequestTime);

        // force is passed on as atRetry, so forced calls report the start event and get one retry.
        requestRemoteConfig(context, force);
    }

    public void fetchConfig(Context context) {
        // Always forced, so both the refresh-interval skip and the 60 s gap apply.
        fetchConfigIfNeeded(context, true);
    }

    public void fetchConfigIfNeeded(Context context, boolean force) {
        LogUtils.i("ConfigUtils", "getConfigRemoteIfNeed mFinish = " + finished + ", mIsSuccess = " + success);
        synchronized (lock) {
            if (!finished) {
                return;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Skips when the last success is within the refresh interval (120 min by default). If no
        // request has succeeded yet, it goes on.
        if (force && success && Math.abs(currentTimeMillis - lastSuccessTime) < getRequestInterval()) {
            LogUtils.i("ConfigUtils", "getConfigRemoteIfNeed not need request");
            synchronized (lock) {
                finished = true;
            }
            return;
        }
        // Loads the saved or bundled config first, so callers have data while the remote request
        // runs.
        if (configBean == null) {
            loadLocalConfig(context);
        }

        // Calls with force true, so the 60 s minimum gap in requestConfig also applies.
        if (!fetchDisabled)
            requestConfig(context, true);
    }

    /**
     * Millisecond cache shared by getRequestInterval and setConfigRequestInterval. 0 means not yet
     * loaded.
     */
    private static long requestIntervalCache = 0;

    public void setConfigRequestInterval(int interval) {
        LogUtils.i("ConfigUtils", "setConfigRequestInterval = " + interval);
        // Non-positive values are ignored and the previous interval is kept. Minutes become
        // milliseconds in long arithmetic: 30 gives 1,800,000.
        if (interval > 0) {
            requestIntervalCache = interval * 60 * 1000L;
            MmkvUtil.INSTANCE.putInt("config_request_interval", interval);
        }
    }

    /**
     * 获取风控列表
     */
    public List<Integer> getRiskControlList() {
        // Returns null when no config or no risk-control section is loaded. The two getters below
        // return 0 in that case.
        if (configBean != null && configBean.getRiskControlConfig() != null)
            return configBean.getRiskControlConfig().getControlList();
        return null;
    }

    public long getRiskControlDuration() {
        if (configBean != null && configBean.getRiskControlConfig() != null)
            return configBean.getRiskControlConfig().getDuration();
        return 0l;
    }

    public long getRiskControlLimit() {
        if (configBean != null && configBean.getRiskControlConfig() != null)
            return configBean.getRiskControlConfig().getLimit();
        return 0l;
    }

    public OngoingNotificationBean getOngoingNotification() {
        return null;
    }

    /**
     * The listed package names that are installed on this device.
     */
    public static List<String> convertToStrings(Context context, List<Object> objectList) {
        List<String> installed = new ArrayList<>();
        // Each object is turned into a package name with String.valueOf. It is kept only if
        // getPackageInfo finds it, and the input order and any duplicates are kept.
        for (Object name : objectList) {
            try {
                context.getPackageManager().getPackageInfo(String.valueOf(name), 0);
                installed.add(String.valueOf(name));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return installed;
    }

    /**
     * 本地获取配置文件
     */
    public void loadLocalConfig(Context context) {
        LogUtils.i("ConfigUtils", "loadLocalData mConfigBean = " + this.configBean + ", mIsLoadLocalDataIng = " + loadingLocal);
        // Runs once: it returns if a config is already present or a local load has started.
        if (this.configBean != null || loadingLocal) {
            return;
        }
        loadingLocal = true;
        MmkvUtil mmkvUtil = MmkvUtil.INSTANCE;
        String json = mmkvUtil.getString("config_local");
        // The copy saved by a successful remote load is preferred. Otherwise the bundled
        // assets/config.json is read.
        if (TextUtils.isEmpty(json)) {
            json = AssetJsonReader.readJsonFromAssets(context, "config.json");
        }
        LogUtils.e("ConfigUtils", "getConfigBean json =  " + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Parses the response envelope and takes its respData as the bean. A parse error is
            // logged and leaves configBean null.
            ApiResponse<ConfigBean> apiResponse = JsonUtil.fromJson(json, new TypeToken<ApiResponse<ConfigBean>>() {
            }.getType());
            ApiResponse<ArrayList<HomeVideoEntity.RespData>> apiResponse1 = JsonUtil.fromJson(json, new TypeToken<ApiResponse<ArrayList<HomeVideoEntity.RespData>>>() {
            }.getType());
            if (apiResponse != null) {
                configBean = apiResponse.getRespData();
            }
        } catch (Exception e) {
            LogUtils.e("ConfigUtils", "getConfigBean Exception " + e);
        }
        LogUtils.i("ConfigUtils", "getConfig from local mConfigBean = " + this.configBean);
        if (configBean == null) {
            return;
        }
        // Applies the same settings as a remote success: the refresh interval, anti-fraud setup
        // from the check time, and the stored answer max cash.
        CommonConfigBean commonConfigBean = configBean.getCommonConfig();
        if (commonConfigBean != null) {
            int interval = commonConfigBean.getConfigureRequestInterval();
            setConfigRequestInterval(interval);
            if (this.configBean.getRiskControlConfig() != null) {
                long checkTime = this.configBean.getRiskControlConfig().getCheckTime();
                SmAntiFraudManager.initIfDue(context, checkTime);
                SmAntiFraudManager.applyLocalRiskLevel();
            }
            if (!TextUtils.isEmpty(commonConfigBean.getAnswerMaxCash())) {
                mmkvUtil.putString("answer_max_cash", commonConfigBean.getAnswerMaxCash());
            }
        }
    }

    /**
     * 远程获取配置文件
     */
    public void requestRemoteConfig(final Context context, final boolean atRetry) {
        LogUtils.i("ConfigUtils", "requestRemoteConfig start ");
        // atRetry true marks the first attempt. The start event is reported only for it.
        if (atRetry)
            ReportUtils.reportEvent("report_request_config_start");
        RequestConfigViewModel requestConfigViewModel = new RequestConfigViewModel();
        requestConfigViewModel.getCommonAdConfig(new RequestConfigViewModel.CommonConfigListener() {
            @Override
            public void onSuccess(ConfigBean config) {
                if (config != null) {
                    LogUtils.i("ConfigUtils", "requestRemoteConfig onSuccess " + config);
                    configBean = config;
                    lastSuccessTime = System.currentTimeMillis();
                    success = true;
                    MmkvUtil mmkvUtil = MmkvUtil.INSTANCE;
                    // Saves the new config as JSON under config_local, which loadLocalConfig reads
                    // on a later start.
                    mmkvUtil.putString("config_local", JsonUtil.toJson(configBean));
                    CommonConfigBean commonConfigBean = configBean.getCommonConfig();
                    if (commonConfigBean != null) {
                        int interval = commonConfigBean.getConfigureRequestInterval();
                        setConfigRequestInterval(interval);
                        if (configBean.getRiskControlConfig() != null) {
                            long checkTime = configBean.getRiskControlConfig().getCheckTime();
                            SmAntiFraudManager.initIfDue(context, checkTime);
                            SmAntiFraudManager.applyLocalRiskLevel();
                        }
                        if (!TextUtils.isEmpty(commonConfigBean.getAnswerMaxCash())) {
                            mmkvUtil.putString("answer_max_cash", commonConfigBean.getAnswerMaxCash());
                        }
                    }
                    Map<String, String> values = new HashMap<>();
                    values.put("isSuccess", String.valueOf(true));
                    ReportUtils.reportEvent("report_request_config_end", values);
                    // Ends the in-flight state so the next requestConfig can run.
                    synchronized (lock) {
                        finished = true;
                    }
                } else {
                    // A null config is treated like an error: the first attempt retries once with
                    // atRetry false.
                    if (atRetry) {
                        requestRemoteConfig(context, false);
                    } else {
                        Map<String, String> values = new HashMap<>();
                        values.put("isSuccess", String.valueOf(false));
                        values.put("errMsg", "configBean is null");
                        ReportUtils.reportEvent("report_request_config_end", values);
                        synchronized (lock) {
                            finished = true;
                        }
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
                LogUtils.i("ConfigUtils", "requestRemoteConfig onFailed " + errMsg);
                // A failed first attempt triggers one retry. The retry's failure reports isSuccess
                // false with the message and ends the in-flight state.
                if (atRetry) {
                    requestRemoteConfig(context, false);
                } else {
                    Map<String, String> values = new HashMap<>();
                    values.put("isSuccess", String.valueOf(false));
                    values.put("errMsg", errMsg);
                    ReportUtils.reportEvent("report_request_config_end", values);
                    synchronized (lock) {
                        finished = true;
                    }
                }
            }
        });
    }
}
