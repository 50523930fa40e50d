/*
 * Starts the third-party ad SDKs listed in locally stored ad-source configs and records which of
 * them became available. initWithSources reads the configs through GreenDao and falls back to
 * built-in entries for one package. It skips entries that have no app id or a disabled source id,
 * then hands each remaining entry to the init code for its source id. Each SDK is touched only
 * when its classes are present. Several finish later, through callbacks or after a delay on a pool
 * thread, so their has* flags can change after initWithSources returns. Callers read the flags
 * through the getters on the singleton returned by getInstance.
 */
package com.vallaria.ad.confusion;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.vivo.mobilead.manager.VInitCallback;
import com.vallaria.ad.R;
import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.gromore.adapter.vivo.VivoAdapterConfig;
import com.vallaria.ad.gromore.GroMoreSdkInitializer;
import com.vallaria.ad.utils.GreenDaoManager;
import com.vallaria.ad.utils.SPUtils;
import com.vallaria.ad.utils.StringUtil;
import com.vallaria.yoyoplat.b.AdSdkInitializer;
import com.vallaria.yoyoplat.util.DebugHelper;
import com.vallaria.yoyoplat.util.EmptyChecker;
import com.vallaria.yoyoplat.util.LogUtil;
import com.vallaria.yoyoplat.util.ThreadPoolHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdSdkManager {

    private static final String TAG = "SplashActivity init";

    /**
     * The last Application passed to initWithSources; it is static, so it can be read without the
     * instance.
     */
    public static Application application;
    private boolean hasInterstitialSdk;

    private static AdSdkManager instance;
    private boolean hasUnionSdk;
    private boolean hasTencent;
    private boolean hasYoyoPlat;
    private boolean hasKs;
    private boolean hasMobiSdk;
    private boolean hasBaidu;
    private boolean hasGroMore;
    private boolean hasSigmob;
    private boolean hasVivo;
    private boolean hasMbridge;
    private boolean hasTouTiao;
    /**
     * Told of the TouTiao init result from its callbacks, if a listener is set.
     */
    private InitListener initListener;
    /**
     * Computed once at the end of each initWithSources call; SDKs that finish later through
     * callbacks or delayed tasks do not update it.
     */
    private boolean hasAnyAd;
    private boolean debugMode;
    private String channelId;
    /**
     * Source ids to skip, kept so that reinit can repeat the last call with the same set.
     */
    private Set<Integer> disabledAdSourceIds;

    /**
     * Set before GDTAdSdk.init and reset on failure, so a successful Tencent init runs only once
     * per instance while a failed one can be retried.
     */
    private boolean tencentInitStarted;

    /**
     * Set as soon as the DPSdk class is found, before the asset check, so a missing settings file
     * is not looked up again on later calls.
     */
    private boolean dpSdkInitialized;
    /**
     * Blocks re-entry while a TTAdSdk init is pending or done; it is cleared only when the init
     * call throws.
     */
    private boolean touTiaoInitStarted;
    private boolean hasOtherAd;

    private String channelKey;


    /**
     * Falls back to an empty string when the package lookup fails.
     */
    public static String getAppName(Context context) {
        String appName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
            if (applicationInfo != null) {
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }


    /**
     * Lazy singleton with a double check, so the lock is taken only while instance is still null.
     */
    public static AdSdkManager getInstance() {

        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null)
                    instance = new AdSdkManager();
            }
        }
        return instance;
    }

    /**
     * Static so that the delayed Runnable for source 10 and initKs read the same app id; it is set
     * before that task is queued.
     */
    private static String ksAppId;

    /**
     * Makes each SDK optional: its calls run only after its class is found on the classpath, so a
     * build without that SDK just skips it.
     */
    private boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs only for a non-null bean when the GMMediationAdSdk class is present. The app id saved
     * through SPUtils wins over the bean's own id. TouTiao is started first with that id, then
     * GroMore with the app name and channel values. hasGroMore copies
     * GroMoreSdkInitializer.initialized right after that init.
     */
    private void initGroMore(Context context, AdSourceConfigListBean adSourceConfigListBean) {
        if (adSourceConfigListBean != null) {
            String gromoreAppId = adSourceConfigListBean.getAppId();
            if (isClassAvailable("com.bytedance.msdk.api.v2.GMMediationAdSdk")) {

                String touTiaoAppId = SPUtils.getTouTiaoAppId();
                if (TextUtils.isEmpty(touTiaoAppId)) {
                    touTiaoAppId = gromoreAppId;
                }
                initTouTiaoSdk(context, touTiaoAppId);

                String appName = context.getString(R.string.app_name);
                GroMoreSdkInitializer.init(context, touTiaoAppId, appName, channelId, channelKey);
                hasGroMore = GroMoreSdkInitializer.initialized;
                LogUtil.info(" init GRO_MORE hasGroMore = " + hasGroMore);
            }
        }
    }


    /**
     * Used only when the stored config list is empty, and only for one package name; it appends
     * entries for source ids 3, 6 and 2 so those SDKs get an init attempt.
     */
    private void addDefaultSources(Context context, List<AdSourceConfigListBean> adSourceConfigListBeans) {
        if ("com.coolidiom.king".equals(context.getPackageName())) {
            AdSourceConfigListBean adSourceConfigListBean = new AdSourceConfigListBean();
            adSourceConfigListBean.setAdSourceId(12);
            adSourceConfigListBean.setAppId("YOUR_TOUTIAO_APP_ID");
            adSourceConfigListBean.setId(89L);

            AdSourceConfigListBean adSourceConfigListTencent = new AdSourceConfigListBean();
            adSourceConfigListTencent.setAdSourceId(3);
            adSourceConfigListTencent.setAppId("YOUR_TOUTIAO_APP_ID");
            adSourceConfigListTencent.setId(55L);
            adSourceConfigListBeans.add(adSourceConfigListTencent);


            AdSourceConfigListBean adSourceConfigListKs = new AdSourceConfigListBean();
            adSourceConfigListKs.setAdSourceId(6);
            adSourceConfigListKs.setAppId("YOUR_YOYO_PLAT_APP_ID");
            adSourceConfigListKs.setId(49L);
            adSourceConfigListBeans.add(adSourceConfigListKs);


            AdSourceConfigListBean adSourceConfigListBeanBaidu = new AdSourceConfigListBean();
            adSourceConfigListBeanBaidu.setAdSourceId(2);
            adSourceConfigListBeanBaidu.setAppId("YOUR_TENCENT_APP_ID");
            adSourceConfigListBeanBaidu.setId(58L);
            adSourceConfigListBeans.add(adSourceConfigListBeanBaidu);
        }
    }

    /**
     * Starts DPSdk once, and only if the assets hold a settings file named from the app id; for
     * example, appId 123 gives SDK_Setting_123.json. Any exception is logged, not thrown.
     */
    private void initDpSdk(Context context, String appId) {
        try {

            if (!dpSdkInitialized) {
                if (isClassAvailable("com.bytedance.sdk.dp.DPSdk")) {
                    dpSdkInitialized = true;
                    if (!DPSdk.isInitSuccess()) {
                        String SETTING_PATH = "SDK_Setting_" + appId + ".json";
                        boolean hasAsset = false;
                        try {
                            // The stream is opened only to test whether the asset exists and is
                            // closed at once; an IOException leaves hasAsset false.
                            InputStream open = context.getAssets().open(SETTING_PATH);
                            hasAsset = open != null;
                            if (open != null) {
                                open.close();
                            }
                        } catch (IOException e) {

                        }
                        if (hasAsset) {
                            DPSdk.init(context, SETTING_PATH, new DPSdkConfig.Builder()
                                    .initListener(new DPSdkConfig.InitListener() {
                                        @Override
                                        public void onInitComplete(boolean success) {
                                            LogUtil.debug("initTouTiaoDps", "onInitComplete b = " + success);
                                        }
                                    }).build());
                            LogUtil.info("DPSdk init");
                        } else {
                            LogUtil.info("DPSdk not has config");
                        }
                    } else {
                        LogUtil.info(" DPSdk isInitSuccess");
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.info(" DPSdk init Exception = " + e);
        }
    }

    /**
     * Uses the same app-id rule as initGroMore: the SPUtils value when it is not empty, otherwise
     * the bean's id.
     */
    private void initTouTiaoFromBean(Context context, AdSourceConfigListBean adSourceConfigListBeanTouTiao) {
        if (adSourceConfigListBeanTouTiao != null) {
            String touTiaoAppId = SPUtils.getTouTiaoAppId();
            if (TextUtils.isEmpty(touTiaoAppId)) {
                touTiaoAppId = adSourceConfigListBeanTouTiao.getAppId();
            }

            initTouTiaoSdk(context, touTiaoAppId);


        }
    }

    /**
     * When PermissionManager already reports success, hasTouTiao is set and DPSdk is started
     * directly, without calling init again. Otherwise touTiaoInitStarted is set first, so a second
     * call returns at once while the callback is pending.
     */
    private void initTouTiaoSdk(Context context, String appId) {
        if (touTiaoInitStarted) {
            // 防止重复初始化
            return;
        }
        if (isClassAvailable("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            boolean initSuccess = PermissionManager.isInitSuccess()
                    || PermissionManager.isSdkReady();
            if (!initSuccess) {
                try {
                    touTiaoInitStarted = true;

                    LogUtil.debug(TAG, "init TOU_TIAO appId = " + appId);
                    PermissionManager.initTouTiao(context, appId, new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            LogUtil.debug(TAG, "init TOU_TIAO success");
                            hasTouTiao = true;
                            if (initListener != null) {
                                initListener.success();
                            }
                            // DPSdk is started from this callback, not after the init call
                            // returns, so it runs only once TouTiao has reported success.
                            initDpSdk(context, appId);
                        }

                        @Override
                        public void fail(int code, String msg) {
                            hasTouTiao = false;
                            LogUtil.debug(TAG, "init TOU_TIAO fail：" + msg);
                            if (initListener != null) {
                                initListener.fail(code, msg);
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Clearing the flag lets a later initWithSources or reinit try TouTiao again.
                    touTiaoInitStarted = false;
                    hasTouTiao = false;
                    LogUtil.debug(TAG, "init TOU_TIAO exception: " + e);
                }
            } else {
                LogUtil.debug(TAG, "init TOU_TIAO isInitSuccess");
                // This branch leaves touTiaoInitStarted false, so later calls come back here;
                // initDpSdk's own flag keeps DPSdk from starting twice.
                hasTouTiao = true;
                initDpSdk(context, appId);
            }
        } else {
            LogUtil.debug(TAG, "not has TOU_TIAO jar");
        }
    }


    public boolean getHasTouTiao() {
        return hasTouTiao;
    }

    public boolean getHasOtherAd() {
        return hasOtherAd;
    }

    public boolean getHasYoyoPlat() {
        return hasYoyoPlat;
    }


    /**
     * channelId and channelKey reach GroMore only through initGroMore, so they must be set before
     * initWithSources.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void onPrepare(Context context, String packageName) {
    }

    /**
     * Repeats initWithSources with the stored disabled set; before any initWithSources call that
     * set is null, which disables nothing.
     */
    public void reinit(Application context) {
        initWithSources(context, disabledAdSourceIds);
    }

    /**
     * Receives the TouTiao init result: success, or fail with the SDK's code and message.
     */
    public interface InitListener {
        void success();

        void fail(int code, String msg);
    }

    /**
     * The flags touTiaoInitStarted, tencentInitStarted, hasKs and dpSdkInitialized keep a repeat
     * call from starting those SDKs twice. The Baidu, YoyoPlat, vivo, MBridge and GroMore init
     * calls run again on each call.
     */
    public void initWithSources(Application context, Set<Integer> sources) {
        application = context;
        this.disabledAdSourceIds = sources;
        long startMillis = System.currentTimeMillis();
        LogUtil.debug("SplashActivity", "yoyo init ad " + startMillis);
        // Without a DAO session nothing is initialized, and hasAnyAd keeps its earlier value.
        if (GreenDaoManager.getInstance().getDaoSession() == null) {
            return;
        }
        List<AdSourceConfigListBean> adSourceConfigListBeans = GreenDaoManager.getInstance().getDaoSession().getAdSourceConfigListBeanDao().loadAll();
        LogUtil.debug(TAG, " adSourceConfigListBeans = " + adSourceConfigListBeans.toString());
        // An empty list falls back to addDefaultSources; for any package other than the one it
        // handles, the list stays empty and no SDK starts.
        if (adSourceConfigListBeans == null || adSourceConfigListBeans.size() == 0) {
            LogUtil.debug(TAG, " adSourceConfigListBeans is empty");
            if (adSourceConfigListBeans == null) {
                adSourceConfigListBeans = new ArrayList<>();
            }
            addDefaultSources(context, adSourceConfigListBeans);
        }

        long sourcesLoadedMillis = System.currentTimeMillis();
        LogUtil.debug(TAG, "init " + (sourcesLoadedMillis - startMillis));

        for (AdSourceConfigListBean adSourceConfigListBean : adSourceConfigListBeans) {
            LogUtil.debug(TAG, "getAdSourceId = " + adSourceConfigListBean.getAdSourceId());
            if (StringUtil.isNull(adSourceConfigListBean.getAppId())) {
                // 没有 appId 就不初始化
                continue;
            }
            // A null or empty set disables nothing; an id found in the set skips that entry.
            if (sources != null && sources.size() > 0) {
                // 禁用的广告源不做初始化处理
                if (sources.contains(adSourceConfigListBean.getAdSourceId())) {
                    LogUtil.debug(TAG, "disableAdSourceId " + adSourceConfigListBean.getAdSourceId());
                    if (adSourceConfigListBean.getAdSourceId() == 3) {
                        continue;
                    }
                    adSourceConfigListBean.getAdSourceId();
                    continue;
                }
            }
            // Source ids map to SDKs as follows: 1 Baidu, 2 Tencent, 3 TouTiao, 6 YoyoPlat, 10 Ks,
            // 12 GroMore, 13 Sigmob, 14 MBridge, 15 vivo; any other id is ignored.
            switch (adSourceConfigListBean.getAdSourceId()) {
                case 1:
                    LogUtil.info(" init BAIDU, appid = " + adSourceConfigListBean.getAppId());
                    if (isClassAvailable("com.baidu.mobads.sdk.api.BDAdConfig")) {
                        // The Baidu init runs synchronously, so hasBaidu is set as soon as it
                        // returns, with no callback to wait for.
                        BDAdConfig bdAdConfig = new BDAdConfig.Builder().setAppsid(adSourceConfigListBean.getAppId()).build(context);
                        bdAdConfig.init();
                        MobadsPermissionSettings.setPermissionReadDeviceID(true);
                        MobadsPermissionSettings.setPermissionLocation(true);
                        MobadsPermissionSettings.setPermissionStorage(true);
                        MobadsPermissionSettings.setPermissionAppList(true);
                        adSourceConfigListBean.getAppId();
                        hasBaidu = true;
                        LogUtil.info(" init BAIDU");
                    } else {
                        LogUtil.info("not have BAIDU");
                    }

                    break;
                case 2:
                    initTencent(context, adSourceConfigListBean);
                    break;
                case 3:
                    initTouTiaoFromBean(context, adSourceConfigListBean);
                    break;
                // hasKs stays false through the hasAnyAd check below, because initKs only runs
                // inside the queued pool task.
                case 10:
                    if (isClassAvailable("com.kwad.sdk.api.KsAdSDK")) {
                        ksAppId = adSourceConfigListBean.getAppId();

                        // 延迟 30s 初始化快手
                        ThreadPoolHelper.getExecutor().submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(30000);
                                } catch (Exception e) {

                                }
                                initKs(context);
                            }
                        });
                    }
                    break;
                // Any Throwable from the YoyoPlat init is caught and leaves hasYoyoPlat false.
                case 6:
                    if (isClassAvailable("com.vallaria.yoyoplat.sdk.YYSdk")) {
                        try {
                            AdSdkInitializer.getInstance().init(context, adSourceConfigListBean.getAppId());
                            LogUtil.info(" init YOYO_PLAT");
                            hasYoyoPlat = true;
                        } catch (Throwable e) {
                            hasYoyoPlat = false;
                            e.printStackTrace();
                        }
                    }
                    break;
                case 12:
                    initGroMore(context, adSourceConfigListBean);
                    break;
                case 15:
                    if (isClassAvailable("com.vivo.mobilead.manager.VInitCallback")) {
                        // hasVivo turns true only if the suceess callback runs, which may happen
                        // after hasAnyAd has been computed.
                        VivoAdapterConfig.init(adSourceConfigListBean.getAppId(), new VInitCallback() {
                            @Override
                            public void suceess() {
                                hasVivo = true;
                            }
                        });
                    }
                    break;
                case 13:
                    if (isClassAvailable("com.sigmob.windad.WindAds")) {
                        WindAds windAds = WindAds.sharedAds();
                        windAds.setAdult(true);
                        windAds.setPersonalizedAdvertisingOn(false);


                        // The appId holds an id and a key joined by an underscore; for example,
                        // abc_def gives id abc and appKey def. With more underscores only the
                        // first two parts are used, and without any underscore Sigmob is not
                        // started.
                        String key = adSourceConfigListBean.getAppId();
                        if (!EmptyChecker.isEmpty(key) && key.contains("_")) {
                            String[] split = key.split("_");
                            String id = split[0];
                            String appKey = split[1];
                            // After a 10-second wait on a pool thread, an already initialized
                            // WindAds only sets hasSigmob; otherwise startWithOptions is called
                            // and its result becomes hasSigmob.
                            ThreadPoolHelper.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(10000);
                                    } catch (Exception e) {

                                    }
                                    if (windAds.isInit()) {
                                        hasSigmob = true;
                                        LogUtil.info(" init SIGMOB isInit");
                                    } else {
                                        LogUtil.info(" init SIGMOB startWithOptions");
                                        hasSigmob = windAds.startWithOptions(context, new WindAdOptions(id, appKey, false));
                                    }
                                    LogUtil.info(" init SIGMOB hasSigmob = " + hasSigmob);
                                }
                            });
                        }
                        // Logged right after the task is queued, so it shows hasSigmob before the
                        // delayed start has finished.
                        LogUtil.info(" init SIGMOB hasSigmob = " + hasSigmob);
                    }
                    break;
                case 14:
                    if (isClassAvailable("com.mbridge.msdk.MBridgeSDK")) {
                        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                        // Same "id_key" format as source 13.
                        String key = adSourceConfigListBean.getAppId();
                        if (!EmptyChecker.isEmpty(key) && key.contains("_")) {
                            String[] split = key.split("_");
                            String id = split[0];
                            String appKey = split[1];
                            // hasMbridge turns true only in onInitSuccess; a failure leaves it as
                            // it was.
                            sdk.init(sdk.getMBConfigurationMap(id, appKey), context, new SDKInitStatusListener() {
                                @Override
                                public void onInitSuccess() {
                                    hasMbridge = true;
                                }

                                @Override
                                public void onInitFail(String reason) {

                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // A snapshot of the flags at this point; the callback-driven ones (TouTiao, vivo) and the
        // delayed ones (Ks, Sigmob) may still be false here.
        hasAnyAd = (hasBaidu
                || hasInterstitialSdk
                || hasTouTiao
                || hasYoyoPlat
                || hasMobiSdk
                || hasTencent
                || hasUnionSdk
                || hasKs
                || hasGroMore
                || hasSigmob
                || hasVivo
                || hasOtherAd);
        LogUtil.debug(TAG, " hasTouTiao " + hasTouTiao);
        LogUtil.debug(TAG, " hasTencent " + hasTencent);
        LogUtil.debug(TAG, " hasYoyoPlat " + hasYoyoPlat);
        LogUtil.debug(TAG, " hasKS " + hasKs);
        long endMillis = System.currentTimeMillis();
        LogUtil.debug(TAG, "init  1 " + (endMillis - startMillis));
    }

    /**
     * Public entry for source 2. hasTencent is set once GDTAdSdk.init returns, and a Throwable
     * resets both flags so the next call can retry.
     */
    public void initTencent(Context context, AdSourceConfigListBean adSourceConfigListBeanTencent) {
        if (!tencentInitStarted) {
            if (isClassAvailable("com.qq.e.comm.managers.GDTAdSdk")) {
                try {
                    tencentInitStarted = true;
                    LogUtil.info(" init TENCENT");
                    GDTAdSdk.init(context, adSourceConfigListBeanTencent.getAppId());
                    hasTencent = true;
                } catch (Throwable e) {
                    hasTencent = false;
                    tencentInitStarted = false;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs only when Ks is not yet up and ksAppId was set by a source-10 entry, so the delayed
     * task from a repeat initWithSources does nothing after a success. The app name comes from
     * getAppName, and the debug setting follows DebugHelper.
     */
    public void initKs(Context context) {
        if (!hasKs && !TextUtils.isEmpty(ksAppId)) {
            if (isClassAvailable("com.kwad.sdk.api.KsAdSDK")) {
                try {
                    LogUtil.info(" init KS start");
                    KsAdSDK.init(context, new SdkConfig.Builder().appId(ksAppId).appName(getAppName(context)).showNotification(true).debug(DebugHelper.isDebug()).build());
                    hasKs = true;
                    LogUtil.info(" init KS :" + ksAppId);
                } catch (Exception e) {
                    hasKs = false;
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public boolean getAnyAd() {
        return hasAnyAd;
    }

    public boolean getHasBaidu() {
        return hasBaidu;
    }

    public boolean getHasGroMore() {
        return hasGroMore;
    }

    public boolean getHasKs() {
        return hasKs;
    }

    public boolean getHasVivo() {
        return hasVivo;
    }

    public boolean getHasMbridge() {
        return hasMbridge;
    }

    public boolean getHasSigmob() {
        return hasSigmob;
    }

    public boolean getHasTencent() {
        return hasTencent;
    }
}
