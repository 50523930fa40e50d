/*
 * Starts up the app process. onCreate prepares MMKV storage, publishes the application and its two
 * app-scoped view models through the companion object, and sets up loading-state layouts, crash
 * reporting, logging, crash restart and toasts. Work that depends on consent lives in the public
 * init, which onCreate runs only when the stored is_user_agree flag is true; it starts the OAID
 * lookup, the ad SDK, config fetching and reporting. The OAID is cached both in mOaid and in MMKV
 * under _OAID_. The video cache proxy is created lazily on first request.
 */
package com.peltenia.video.app

import android.content.Context
import android.os.Build
import android.text.TextUtils

import androidx.multidex.MultiDex

import cat.ereza.customactivityoncrash.config.CaocConfig

import com.blankj.utilcode.util.LogUtils
import com.bun.miitmdid.core.JLibrary
import com.bun.miitmdid.core.MdidSdkHelper
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.danikula.videocache.HttpProxyCacheServer
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.vallaria.ad.confusion.AdSdkManager
import com.vallaria.ad.contract.AdContract
import com.vallaria.ad.main.YoYoAdManager
import com.peltenia.video.ads.ChannelConfig
import com.peltenia.video.ads.ConfigManager
import com.peltenia.video.ads.CountdownUtils
import com.peltenia.video.ads.DebugFlags
import com.peltenia.video.ads.ReportUtils
import com.peltenia.video.app.event.AppViewModel
import com.peltenia.video.app.event.EventViewModel
import com.peltenia.video.app.ext.ProcessUtils
import com.peltenia.video.app.util.MmkvInitializer
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.app.weight.loadCallBack.EmptyCallback
import com.peltenia.video.app.weight.loadCallBack.ErrorCallback
import com.peltenia.video.app.weight.loadCallBack.LoadingCallback
import com.peltenia.video.ui.activity.SplashActivity

import com.hjq.toast.Toaster

import kotlin.concurrent.thread

import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.ext.util.logd
import me.hgj.jetpackmvvm.ext.util.setJetpackMvvmLog

//全局获取 ApplicationViewModel
val appViewModel: AppViewModel by lazy { YoYoApplication.appViewModelInstance }

/**
 * Both top-level properties read the companion's lateinit fields lazily, so the first access must
 * come after onCreate assigns them; earlier access throws UninitializedPropertyAccessException.
 */
val eventViewModel: EventViewModel by lazy { YoYoApplication.eventViewModelInstance }

class YoYoApplication : BaseApp() {
    val TAG = "YoYoApplication"

    /**
     * Stays empty until getOAID loads the stored value or saveOaid records a new one. An empty
     * string means no OAID is known yet.
     */
    var mOaid: String = ""
    private var proxy: HttpProxyCacheServer? = null


    override fun onCreate() {
        super.onCreate()
        // MMKV is prepared first because MmkvUtil is read later in onCreate and in init.
        MmkvInitializer.initMmkv(this)
        instance = this
        // Assigned early because the global appViewModel and eventViewModel properties read these
        // fields.
        eventViewModelInstance = getAppViewModelProvider().get(EventViewModel::class.java)
        appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java)
        //支持分包
        MultiDex.install(this)
        //网络请求状态布局管理类初始化
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback()) //加载
            .addCallback(ErrorCallback()) // 错误
            .addCallback(EmptyCallback()) //空
            .setDefaultCallback(
                SuccessCallback::class.java
            ) //设置默认加载状态页
            .commit()

        val context = applicationContext
        val packageName = context.packageName
        val processName = ProcessUtils.getProcessName(android.os.Process.myPid())
        val strategy = CrashReport.UserStrategy(context)
        // Crash reports are uploaded only from the process whose name equals the package name.
        // When the process name cannot be resolved, the process is treated as that main process.
        strategy.isUploadProcess = processName == null || processName == packageName
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy)
        "".logd()
        setJetpackMvvmLog(false)

        val config = LogUtils.getConfig()
        config.setGlobalTag("yyVideo")
        config.setLogHeadSwitch(false)
        config.setBorderSwitch(false)
        config.setLog2FileSwitch(false)
        // DebugFlags decides whether LogUtils prints at all, while file logging, headers and
        // borders stay off.
        config.setLogSwitch(DebugFlags.isLogEnabled())
        // 崩溃处理配置，重启到 SplashActivity
        val builder = CaocConfig.Builder.create()

        // A crash restarts SplashActivity without showing error details or a restart button, and
        // the visited activities are tracked.
        with(builder) {
            backgroundMode(0)
            enabled(true)
            showErrorDetails(false)
            showRestartButton(false)
            logErrorOnRestart(false)
            trackActivities(true)
            minTimeBetweenCrashesMs(2000)
            restartActivity(SplashActivity::class.java)
            apply()
        }

        thread {
            Toaster.init(this@YoYoApplication)
        }
        // 预初始化
        ReportUtils.preInit(this)

        // 从本地获取最近一次存储是否同意的标记，如果已经同意了，直接初始化渠道sdk
        if (MmkvUtil.instance.getBoolean("is_user_agree")) {
            // Without stored consent, OAID lookup, ad SDK setup and reporting wait until init is
            // called.
            init()
        }
    }

    /**
     * Loads the OAID from MMKV on the first call and caches it. It stays empty until saveOaid has
     * stored a value, in this run or an earlier one.
     */
    fun getOAID(): String {
        if (TextUtils.isEmpty(mOaid)) {
            mOaid = MmkvUtil.instance.getStringWithDefault("_OAID_", "").toString()
        }
        return mOaid
    }

    /**
     * Creates the HttpProxyCacheServer on the first call and returns that same instance on later
     * calls.
     */
    fun getProxy(): HttpProxyCacheServer {
        if (proxy == null) {
            proxy = createProxy()
        }
        return proxy!!
    }

    /**
     * Keeps the in-memory and persisted copies in step, then passes the OAID to the ad SDK
     * manager.
     */
    private fun saveOaid(oaid: String) {
        mOaid = oaid
        MmkvUtil.instance.putString("_OAID_", oaid)
        AdSdkManager.getInstance().onPrepare(this, oaid)
    }

    private fun initAdSdk() {
        // Sets up the ad manager with the channel from ChannelConfig, then requests its ad
        // configuration. AdConfigCallback only logs the outcome.
        YoYoAdManager.init(this, ChannelConfig.getChannel(), false, null, "")
        YoYoAdManager.getConfig(this, AdConfigCallback())
    }

    /**
     * retriesLeft is the number of retries left. Example: starting at 6, up to 6 more attempts run 500 ms
     * apart, the last about 3 s after the first.
     */
    private fun initOaid(context: Context, retriesLeft: Int, attributeSource: Int) {

        try {
            JLibrary.InitEntry(context)
            // The return value only reports setup status. The OAID arrives in the callback, which
            // the logged message for 1008614 says may run on a worker thread.
            val errorCode = MdidSdkHelper.InitSdk(context, true) { isSupport, idSupplier ->
                LogUtils.e(TAG, "initOaid isSupport = $isSupport, idSupplier = $idSupplier")
                if (idSupplier != null) {
                    var oaid = idSupplier.oaid
                    LogUtils.e(TAG, "initOaid =1= OAID = $oaid")
                    if (TextUtils.isEmpty(oaid))
                        // If the supplier gives an empty OAID, the value from
                        // GMMediationAdSdk.getZbh is used as a fallback.
                        oaid = GMMediationAdSdk.getZbh(context)
                    LogUtils.e(TAG, "initOaid =2= OAID = $oaid")
                    if (!TextUtils.isEmpty(oaid)) {
                        saveOaid(oaid)
                        // A config request follows a found OAID only when attributeSource is -1,
                        // which is the value init read from ConfigManager.
                        if (attributeSource == -1) {
                            ConfigManager.getInstance().requestConfig(context, false)
                        }
                    } else if (retriesLeft > 0)
                        // 未取到 oaid 时延迟重试，最多 retriesLeft 次
                        CountdownUtils.delay(500).subscribe { initOaid(context, retriesLeft - 1, attributeSource) }
                }
            }
            LogUtils.i(TAG, "InitSdk errorCode = $errorCode")
            // Known codes only pick a log message. Any other code is logged as success, and
            // nothing else depends on the result.
            when (errorCode) {
                1008611 -> LogUtils.i(TAG, "获取OAID：不支持的设备厂商")
                1008612 -> LogUtils.i(TAG, "获取OAID：不支持的设备")
                1008613 -> LogUtils.i(TAG, "获取OAID：加载配置文件出错")
                1008614 -> LogUtils.i(TAG, "获取OAID：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程")
                1008615 -> LogUtils.i(TAG, "获取OAID：反射调用出错")
                else -> LogUtils.i(TAG, "获取OAID：获取成功")
            }
        } catch (t: Throwable) {
            // Any failure, including one from JLibrary.InitEntry, is logged and swallowed, and no
            // retry is scheduled from here.
            LogUtils.e(TAG, "initOaid Exception $t")
        }
    }

    private fun createProxy(): HttpProxyCacheServer {
        return HttpProxyCacheServer(this)
    }

    fun init() {
        // Passes true, so the ad SDK is initialised as well.
        init(true)
    }

    fun init(haveDeviceInfoPrmi: Boolean) {
        // oaid 仅在 Android 7.0 及以上获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Starts with 6 retries. The attributeSource read here is passed unchanged to every
            // retry.
            initOaid(this, 6, ConfigManager.getInstance().attributeSource)
        }
        //广告sdk初始化
        if (haveDeviceInfoPrmi)
            initAdSdk()
        // Config is fetched here only when MMKV already records a successful WeChat login.
        if (MmkvUtil.instance.getBoolean("wx_login_status")) {// 授权登录成功了,请求配置
            ConfigManager.getInstance().fetchConfig(this)
        }
        // Reporting is loaded, initialised, and sends report_application_start every time init
        // runs.
        ReportUtils.loadInstallTime()
        ReportUtils.init(this)
        ReportUtils.reportEvent("report_application_start")
    }

    /**
     * Receives the result of the ad configuration request and only logs success or failure.
     */
    class AdConfigCallback : AdContract.View {

        override fun onAdFail(err: String) {
            LogUtils.e("YoYoAdManager", "  yoyo onAdFail==广告配置请求失败")
        }

        override fun onAdSuccess() {
            //广告配置请求成功
            LogUtils.e("YoYoAdManager", " yoyo onAdSuccess==广告配置请求成功")
        }


    }

    companion object {
        /**
         * All three fields are assigned in onCreate; reading one before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: YoYoApplication

        lateinit var eventViewModelInstance: EventViewModel
        lateinit var appViewModelInstance: AppViewModel
    }
}
