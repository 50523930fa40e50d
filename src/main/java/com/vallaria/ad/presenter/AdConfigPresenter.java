/*
 * Loads the ad configuration for the splash flow, stores it, and tells the view once whether ads
 * are ready, with several small encrypted report and query calls alongside. The flow starts in
 * loadCachedAdConfig, which picks a path from the cached ad count and cache age. requestAdConfig
 * then encrypts the query and starts a 4000 ms timeout. Whichever of the response, the error or
 * the timeout comes first either reports at once or falls back to loadLocalAdConfig; both success
 * paths go through applyAdConfig. The isCallBackAd flag, shared by all these paths, makes sure the
 * view is called only once per request.
 */
package com.vallaria.ad.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;

import com.google.gson.Gson;
import com.vallaria.ad.api.IAdApi;
import com.vallaria.ad.api.RetrofitClient;
import com.vallaria.ad.bean.AdConfig;
import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.bean.AdWeightBean;
import com.vallaria.ad.bean.JsonStringBean;
import com.vallaria.ad.confusion.AdConfigPrefs;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.contract.AdContract;
import com.vallaria.ad.gen.DaoSession;
import com.vallaria.ad.main.IAdIpCount;
import com.vallaria.ad.main.IUpdateView;
import com.vallaria.ad.utils.Aes;
import com.vallaria.ad.utils.BasePresenter;
import com.vallaria.ad.utils.GreenDaoManager;
import com.vallaria.ad.utils.SafeHandler;
import com.vallaria.ad.utils.StringUtil;
import com.vallaria.ad.yoyo.YoYoAdCallback;
import com.vallaria.yoyoplat.a.ApiSigner;
import com.vallaria.yoyoplat.util.DeviceIdUtil;
import com.vallaria.yoyoplat.util.FileUtil;
import com.vallaria.yoyoplat.util.LogUtil;
import com.vallaria.yoyoplat.util.ThreadPoolHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;

/**
 * CheckResult is suppressed because most subscribe calls below discard their Disposable;
 * qryYoyoAdConfig is the only method that returns one.
 */
@SuppressLint("CheckResult")
public class AdConfigPresenter extends BasePresenter<AdContract.View> implements AdContract.Presenter {
    /**
     * True while the view still waits for a result. Every path that calls onAdSuccess or onAdFail
     * first sets it to false, so a late response, error or timeout then does nothing.
     */
    public boolean isCallBackAd;        //是否仍需回调界面
    /**
     * Read once in the constructor and sent as appVersionCode on every config request.
     */
    private long appVersionCode;
    /**
     * Created lazily by the first requestAdConfig that runs while isCallBackAd is true, then
     * reused. Message 273 is the timeout, and a response or error removes it.
     */
    private SafeHandler timeoutHandler;      //超时处理handler

    /**
     * The version code is read here, so a Context that cannot resolve its package leaves it at 0.
     */
    public AdConfigPresenter(@NonNull Context context, @NonNull AdContract.View view) {
        super(context, view);
        appVersionCode = getVersionCode(context);

    }

    /**
     * Delegates to the cache check, which decides whether the view is answered before or after the
     * network call.
     */
    @Override
    public void qryAdConfigList() {
        loadCachedAdConfig();
    }

    /**
     * Picks one of three paths from the cached ad count and the cache age, and sets isCallBackAd
     * before each request so the handlers know whether the view still needs an answer.
     */
    private void loadCachedAdConfig() {
        LogUtil.d("SplashActivity_getAd", "getAdConfigOffline");

        int adNum = AdConfigPrefs.getAdNum(mContext);
        // With no cached ads, requestAdConfig gets an adNum below 1, so callbackImmediately is
        // false and a failure or timeout reads the local config file.
        if (adNum < 1) {
            LogUtil.d("SplashActivity_getAd", "getAdConfigOffline0");

            //没有缓存广告，在线请求
            isCallBackAd = true;
            requestAdConfig((long) (adNum));
        } else if (AdConfigPrefs.isAdRequestWithinDay(mContext)) {
            //缓存有效，先回调界面，并在后台重新请求接口
            if (mView != null) {
                LogUtil.d("SplashActivity_getAd", "getAdConfigOffline==缓存");
                // A fresh cache lets the view go on at once, and the refresh then runs silently.
                mView.onAdSuccess();
            }
            // Cleared before the background request, so its response only updates storage and
            // never calls the view a second time.
            isCallBackAd = false;
            // The refresh is submitted to the shared pool. The network work itself is still moved
            // to the io scheduler inside requestAdConfig.
            ThreadPoolHelper.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    requestAdConfig((long) adNum);
                }
            });

        } else {
            // The cache exists but is stale. adNum is at least 1, so callbackImmediately is true
            // and a failure or timeout reports success using the cached ads.
            LogUtil.d("SplashActivity_getAd", "getAdConfigOffline==在线");

            isCallBackAd = true;
            requestAdConfig((long) adNum);
        }
    }

    /**
     * Returns 0 if the package lookup throws. The exception is only logged.
     */
    public static long getVersionCode(Context ctx) {
        long versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            // From API 28 the compat call returns the long code, which can include the major part.
            // Older versions only have the int versionCode.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            } else {
                versionCode = packageInfo.versionCode;
            }
            // Codes above 100000000 are cut by two digits, for example 123456789 becomes 1234567.
            if (versionCode > 100000000) {
                versionCode = versionCode / 100;
            }
        } catch (Exception e) {
            LogUtil.d("", e.getMessage());
        }
        return versionCode;

    }

    /**
     * Returns an empty string for a null context, an empty package name or a package that is not
     * found, and null if the lookup returns no PackageInfo.
     */
    public static String getVersionName(Context context) {
        if (context != null && !TextUtils.isEmpty(context.getPackageName())) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return packageInfo == null ? null : packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Runs on the main thread, the same thread as the timeout handler, so clearing the timeout
     * here and setting isCallBackAd cannot overlap with it.
     */
    private void handleAdConfigResponse(boolean callbackImmediately, AdConfig adConfig) throws Exception {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(273);
        }

        // Only the status "1000" counts as success. Any other status falls back the same way a
        // network error does.
        if (adConfig.getResp_status().equals("1000")) {
            LogUtil.d("SplashActivity_getAd", "getAdConfigOffline请求成功");
            applyAdConfig(adConfig, false);
        } else {
            LogUtil.d("SplashActivity_getAd", "getAdConfigOffline4请求失败");
            // If the view was already answered, or the request was a background refresh, a failed
            // status is dropped without a fallback.
            if (mView != null && isCallBackAd) {
                if (callbackImmediately) {
                    isCallBackAd = false;
                    mView.onAdSuccess();
                } else {
                    loadLocalAdConfig();
                }
            }
        }
    }

    /**
     * Unlike the response path, the timeout is removed only when the view still waits. A
     * background refresh that fails leaves any pending timeout in place.
     */
    private void handleAdConfigError(boolean immediateCallback, Throwable throwable) throws Exception {
        LogUtil.d("SplashActivity_getAd", "getAdConfigOffline3" + throwable);

        if (mView != null && isCallBackAd) {
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(273);
            }
            if (immediateCallback) {
                isCallBackAd = false;
                mView.onAdSuccess();
            } else {
                loadLocalAdConfig();
            }
        }
    }

    /**
     * The response data is turned back into JSON with Gson so it can be handed over as an org.json
     * object, together with the ids split on commas.
     */
    private void handleIpCountResponse(IAdIpCount iAdIpCount, String adIdStr, JsonStringBean bean) throws Exception {
        if (bean.getResp_status().equals("1000")) {
            JSONObject jsonObject = new JSONObject(new Gson().toJson(bean.getResp_data()));
            iAdIpCount.adIpCounts(adIdStr.split(","), jsonObject);
        } else {
            mView.onAdFail(bean.getResp_info());
        }
    }

    /**
     * Any network error is reported to the view with a fixed busy message, and the throwable is
     * dropped.
     */
    private void handleIpCountError(Throwable throwable) throws Exception {
        mView.onAdFail("网络繁忙");
    }

    /**
     * Reports a fixed busy message to the caller's callback and prints the stack trace.
     */
    private void handleYoyoAdConfigError(YoYoAdCallback yoYoAdCallback, Throwable throwable) throws Exception {
        yoYoAdCallback.onAdFail("网络繁忙");
        throwable.printStackTrace();
    }

    /**
     * Builds a plain query string, encrypts it, and sends it. The adNum sign decides the fallback:
     * above 0 means report success from the cache, otherwise read the local config file.
     */
    public void requestAdConfig(Long adNum) {
        boolean callbackImmediately = adNum > 0;
        StringBuilder builder = new StringBuilder();
        // A channel id suffix on the package name is used only when a channel id is set and the
        // SDK debug mode is on.
        if (!StringUtil.isNull(AdSdkManager.getInstance().getChannelId()) && AdSdkManager.getInstance().getDebugMode()) {
            builder.append("pkgName=");
            builder.append(mContext.getPackageName());
            builder.append(".");
            builder.append(AdSdkManager.getInstance().getChannelId());

            builder.append("&channelCode=");
            builder.append(AdSdkManager.getInstance().getChannelId());
        } else {
            builder.append("pkgName=");
            // In the signer's debug mode a fixed package name is sent instead of the app's own.
            builder.append(ApiSigner.debugMode ? "com.example.app" : mContext.getPackageName());

        }

        builder.append("&versionCode=");
        // Always the constant 2, separate from the app version code below.
        builder.append(2); //这里传大版本号
        builder.append("&appVersionCode=");
        builder.append(appVersionCode); //这里传app版本号
        builder.append("&lastUpdateTime=");
        // 没有缓存广告或没有mediaId时传0
        long lastConfigTime = adNum < 1 || AdConfigPrefs.getMediaId(mContext) < 0 ? 0 : AdConfigPrefs.getAdConfigTime(mContext);
        // For example, with adNum 3 and a mediaId of 0 or more, the stored config time is sent.
        // With adNum 0, or a mediaId below 0, the value is 0.
        builder.append(lastConfigTime);

        LogUtil.v("openPushAuthority==", builder.toString());

        /** 需要回调界面时，创建超时handler延迟处理 */
        if (isCallBackAd) {
            // No timeout is armed for background refreshes, because isCallBackAd is false then.
            if (timeoutHandler == null) {
                // The callback captures callbackImmediately from the call that creates the
                // handler, and later calls reuse that same handler.
                timeoutHandler = new SafeHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        switch (msg.what) {
                            case 273:
                                LogUtil.i("openPushAuthority==", "MSG_GET_AD_CONFIG_TIME_OUT mIsCallBackAd = "
                                        + isCallBackAd + ", mIsCallBackAd = " + isCallBackAd);

                                if (isCallBackAd) {
                                    // If the timeout fires first, this has the same result as a
                                    // failed request: immediate success or the local file.
                                    if (callbackImmediately) {
                                        isCallBackAd = false;
                                        mView.onAdSuccess();
                                    } else {
                                        loadLocalAdConfig();
                                    }
                                }
                                break;
                        }
                        // Returning false lets the message go on to the Handler's own
                        // handleMessage.
                        return false;
                    }
                });
            }

            /** 先移除，只发送一次延时消息 */
            timeoutHandler.removeMessages(273);
            // Removing first keeps at most one pending timeout, even when requests overlap.
            timeoutHandler.sendEmptyMessageDelayed(273, 4000);
        }

        LogUtil.v("openPushAuthority==", "builder = " + builder.toString());

        // The whole query is encrypted into one parameter, the same way as every other call here.
        String toBase64Encode = Aes.encode(builder.toString(), "YOUR_AES_KEY");
        LogUtil.v("openPushAuthority==", "key = " + toBase64Encode);

        // The network call runs on io, and results come back on the main thread, so the handlers,
        // the timeout and isCallBackAd stay on one thread.
        RetrofitClient.getInstance().createApi(IAdApi.class).qryAdConfigList(toBase64Encode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        adConfig -> handleAdConfigResponse(callbackImmediately, adConfig),  // on the main thread, as the timeout
                        throwable -> handleAdConfigError(callbackImmediately, throwable)
                );
        LogUtil.v("openPushAuthority==", "qryAdConfigList ");

    }

    /**
     * isFromOffline is true for the local file. It only stops the request time and the has-ad flag
     * from being refreshed.
     */
    private void applyAdConfig(AdConfig config, boolean isFromOffline) {

        if (config != null && config.getResp_status().equals("1000")) {
            // When hasChange is false, nothing is stored, but the view is still told of success
            // below.
            if (config.getResp_data() != null && config.getResp_data().isHasChange()) {
                List<AdWeightBean> adVersionList = config.getResp_data().getAdVersionList();
                List<AdConfigListBean> adConfigList = config.getResp_data().getAdConfigList();

                List<AdConfigListBean> adWeightBeans = new ArrayList<>();
                // Joins the version list with the config list on adId. For each version entry,
                // only the first config with the same adId is used, and version entries without a
                // match are dropped. For example, versions with adIds 1 and 2 and configs with
                // adIds 2 and 3 give one row, for adId 2.
                if (adVersionList != null && adVersionList.size() > 0) {
                    if (adConfigList != null && adConfigList.size() > 0) {
                        for (AdWeightBean adWeightBean : adVersionList) {
                            for (AdConfigListBean bean : adConfigList) {
                                if (bean.getAdId().equals(adWeightBean.getAdId())) {
                                    // The id, weight, start and end come from the version entry.
                                    // The placement, source and type come from the config entry.
                                    adWeightBeans.add(new AdConfigListBean(adWeightBean.getId(), bean.getAdId(), bean.getAdPlaceId(),
                                            bean.getAdPositionConfigId(), bean.getAdSourceId(), bean.getPositionType(),
                                            adWeightBean.getWeight(), adWeightBean.getStartTime(), adWeightBean.getEndTime()
                                    ));
                                    break;
                                }
                            }
                        }
                    }
                }

                DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
                if (daoSession != null) {

                    // The stored ad count is what loadCachedAdConfig reads next time, so a merge
                    // with no rows makes the next start behave as if there were no cache.
                    AdConfigPrefs.setAdNum(mContext, adWeightBeans.size());

                    AbstractDao adConfigListDao = daoSession.getAdConfigListBeanDao();
                    AbstractDao adSourceListDao = daoSession.getAdSourceConfigListBeanDao();

                    if (adConfigListDao != null) {
                        // The config table is cleared and replaced even when the merged list is
                        // empty.
                        adConfigListDao.deleteAll();
                        adConfigListDao.insertOrReplaceInTx(adWeightBeans);
                    }
                    List<AdSourceConfigListBean> adSourceConfigList = config.getResp_data().getAdSourceConfigList();
                    // The source table is replaced only when the response has sources, so an empty
                    // list keeps the old rows.
                    if (adSourceListDao != null && adSourceConfigList != null && adSourceConfigList.size() > 0) {
                        adSourceListDao.deleteAll();
                        adSourceListDao.insertOrReplaceInTx(adSourceConfigList);
                    }
                }

                // Values read from the local file must not make the cache look fresh, or the next
                // start would skip the network.
                if (!isFromOffline) {
                    AdConfigPrefs.setAdRequestConfigTime(mContext); // 刷新更新广告配置时间
                    AdConfigPrefs.setHasAdConfig(mContext, adWeightBeans.size() != 0); // 是否存在可用广告
                }


                LogUtil.d("SplashActivity", "yoyo init setHasAd " + adWeightBeans.size());

                // The media values are saved even for the local file. The saved mediaId is sent by
                // the report calls, and the config time is sent by the next config request.
                if (config.getResp_data().getMedia() != null) {
                    AdConfigPrefs.setAdConfigTime(mContext, config.getResp_data().getMedia().getLastConfigTime());//广告配置接口返回的更新时间
                    AdConfigPrefs.setMediaId(mContext, config.getResp_data().getMedia().getMediaId());//广告数据接口需要
                    AdConfigPrefs.setOvertime(mContext, config.getResp_data().getMedia().getOvertime());//广告配置超时时间
                    AdConfigPrefs.setProbability(mContext, config.getResp_data().getMedia().getProbability());//广告配置加载概率
                }
                //如果没有任何头条广告/或者 没有任何广告时，走sdk初始化
                if (!(AdSdkManager.getInstance().getHasTouTiao() && AdSdkManager.getInstance().getAnyAd())) {
                    // The SDK is reinitialised unless both manager flags are true.
                    AdSdkManager.getInstance().reinit(AdSdkManager.application);
                }
            }


            //表示赋值成功之后执行成功
            LogUtil.d("SplashActivity_getAd", "getAdConfigOffline5请求成功");

            // This is reached for any "1000" status, whether or not the data changed.
            if (mView != null && isCallBackAd) {
                isCallBackAd = false;
                mView.onAdSuccess();
            }

        } else {
            // A null config, for example from a missing local file, is reported as a failure with
            // an empty message.
            if (mView != null && isCallBackAd) {
                isCallBackAd = false;
                mView.onAdFail("");
            }
        }
    }

    /**
     * Fallback when the network cannot answer. An empty or unread file leaves adConfig null.
     */
    private void loadLocalAdConfig() {
        String json = "";
        AdConfig adConfig = null;
        // The file content is only parsed when it is not empty, so Gson never sees an empty
        // string.
        if (mContext != null && !TextUtils.isEmpty(json = FileUtil.readFile(mContext, "yoyo_ad_config.json"))) {
            adConfig = new Gson().fromJson(json, AdConfig.class);
        }
        LogUtil.i("openPushAuthority==", "loadLocalAdConfig adConfig = " + adConfig);
        // Passing true keeps the stored request time and the has-ad flag unchanged.
        applyAdConfig(adConfig, true);
    }

    /**
     * 查询当前ip的展示次数---接口
     *
     * @param adIdStr     2,1,3 传多个,用逗号分隔
     * @param iAdIpCounts 回调
     */
    @Override
    public void qryCIpShowCount(String adIdStr, IAdIpCount iAdIpCounts) {
        // Sends the stored mediaId with the ids, encrypted as one parameter. The counts arrive on
        // the main thread through the callback, and failures go to the view.
        StringBuilder builder = new StringBuilder();

        builder.append("mediaId=");
        builder.append(AdConfigPrefs.getMediaId(mContext));

        builder.append("&adIdStr=");
        builder.append(adIdStr);

        LogUtil.v("openPushAuthority==", builder.toString());

        String encodeString = Aes.encode(builder.toString(), "YOUR_AES_KEY");

        // Results come back on the main thread before they reach the IAdIpCount callback or the
        // view.
        RetrofitClient.getInstance().createApi(IAdApi.class).qryCIpShowCount(encodeString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bean -> handleIpCountResponse(iAdIpCounts, adIdStr, bean),
                        throwable -> handleIpCountError(throwable)
                );
    }

    /**
     * 上报C类广告的展示次数，结果不做处理
     */
    @Override
    public void addCIpShowCount(long adId) {
        // The stored mediaId is sent with the single ad id.
        StringBuilder builder = new StringBuilder();

        builder.append("mediaId=");
        builder.append(AdConfigPrefs.getMediaId(mContext));

        builder.append("&adId=");
        builder.append(adId);

        LogUtil.v("openPushAuthority==", builder.toString());

        String toBase64Encode = Aes.encode(builder.toString(), "YOUR_AES_KEY");

        // There is no observeOn here, and both the result and any error are ignored.
        RetrofitClient.getInstance().createApi(IAdApi.class).addCIpShowCount(toBase64Encode)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        jsonStringBean -> {
                        },
                        throwable -> {
                        }
                );
    }

    /**
     * 上报广告绑定数据---接口
     */

    @Override
    public void addBounded(boolean isFromOffline, String boundedTime, String adPositionBoundedJson, String adBoundedJson, IUpdateView iUpdateView) {
        // Online calls always upload. Offline calls upload only when the stored upload time has
        // expired.
        if (!isFromOffline || AdConfigPrefs.isUploadExpired(mContext)) {
            StringBuilder builder = new StringBuilder();

            builder.append("mediaId=");
            builder.append(AdConfigPrefs.getMediaId(mContext));

            builder.append("&imei=");
            builder.append(DeviceIdUtil.getImei(mContext));

            builder.append("&boundedTime=");
            builder.append(boundedTime);

            builder.append("&adPositionBoundedJson=");
            builder.append(adPositionBoundedJson);

            builder.append("&adBoundedJson=");
            builder.append(adBoundedJson);

            LogUtil.v("openPushAuthority==", builder.toString());

            String toBase64Encode = Aes.encode(builder.toString(), "YOUR_AES_KEY");
            // There is no observeOn, so the success callback runs on an io thread, not the main
            // thread.
            RetrofitClient.getInstance().createApi(IAdApi.class).addBounded(toBase64Encode)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            jsonStringBean -> {
                                // success is called only for status "1000". Other statuses and
                                // errors give the caller no callback.
                                if (jsonStringBean.getResp_status().equals("1000")) {
                                    iUpdateView.success();
                                }
                            },
                            throwable -> {
                            }
                    );
        }
    }

    @Override
    public void addStatistics(@NonNull String eventBoundedJson, IUpdateView iUpdateView) {
        // The device id, the mediaId and the caller's event JSON are added in a fixed order, and
        // the result is encrypted once.
        StringBuilder builder = new StringBuilder();
        builder.append("imei=");
        builder.append(DeviceIdUtil.getImei(mContext));
        builder.append("&mediaId=");
        builder.append(AdConfigPrefs.getMediaId(mContext));
        builder.append("&eventBoundedJson=");

        builder.append(eventBoundedJson);

        LogUtil.v("openPushAuthority==", builder.toString());

        String toBase64Encode = Aes.encode(builder.toString(), "YOUR_AES_KEY");

        // As in addBounded, the result is handled on an io thread, and only status "1000" reaches
        // success.
        RetrofitClient.getInstance().createApi(IAdApi.class).addEventBounded(toBase64Encode)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        jsonStringBean -> {
                            if (jsonStringBean.getResp_status().equals("1000")) {
                                iUpdateView.success();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        }
                );
    }

    /**
     * The Disposable is returned so the caller can cancel the request, for example when its
     * position goes away.
     */
    @Override
    public Disposable qryYoyoAdConfig(String positionId, YoYoAdCallback callback) {
        StringBuilder builder = new StringBuilder();
        builder.append("positionId=");
        builder.append(positionId);
        LogUtil.v("openPushAuthority==", builder.toString());
        String encodeString = Aes.encode(builder.toString(), "YOUR_AES_KEY");
        // Results come back on the main thread, so the callback can touch the UI.
        return RetrofitClient.getInstance().createApi(IAdApi.class).qryYoyoAdConfig(encodeString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        adDataBean -> {
                            // A status other than "1000" passes the server's resp_info on as the
                            // failure message.
                            if (adDataBean.getResp_status().equals("1000")) {
                                callback.onAdSuccess(adDataBean);
                            } else {
                                callback.onAdFail(adDataBean.getResp_info());
                            }
                        },
                        throwable -> {
                            handleYoyoAdConfigError(callback, throwable);
                        }
                );
    }
}
