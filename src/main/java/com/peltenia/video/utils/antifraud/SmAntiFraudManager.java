/*
 * Coordinates a device risk check against an anti-fraud backend and the lifecycle of its SDK:
 * `requestCallCheck` fetches a numeric risk level, stores it in memory and MMKV, and may block ad
 * requests or start the SDK. `initSdk` creates the SDK and registers a callback whose device id
 * flows into `onDeviceIdReceived`, which triggers the activation and login reports. The shared
 * static fields `riskLevel`, `isSmInit`, `encodeDeviceId` and `realDeviceId` act as in-memory
 * caches over MMKV keys. Each request runs on the io scheduler, and its result is handled on the
 * main thread. A server code of 1206 adjusts the time deviation and retries once.
 */
package com.peltenia.video.utils.antifraud;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.ishumei.smantifraud.SmAntiFraud;
import com.vallaria.ad.confusion.AdFactoryManager;
import com.vallaria.ad.utils.Aes;
import com.vallaria.ad.utils.MD5Util;
import com.vallaria.yoyoplat.util.DebugHelper;
import com.vallaria.yoyoplat.util.DeviceIdUtil;
import com.peltenia.video.ads.ChannelConfig;
import com.peltenia.video.ads.ConfigManager;
import com.peltenia.video.ads.ReportUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数美初始化
 */
public class SmAntiFraudManager {
    private static String TAG = "SmAntiFraudManager";
    /**
     * -1 means "not loaded yet"; `getRiskLevel` replaces it with the MMKV value (default 0) on
     * first read, so 0 means no level is known, while 1 to 5 are parsed server levels.
     */
    private static int riskLevel = -1;

    /**
     * Set once, from the first SDK device id that starts with "B"; while it is non-empty,
     * `onDeviceIdReceived` ignores later ids, so the activation and login reports fire at most
     * once per process.
     */
    private static String encodeDeviceId;
    /**
     * Guards against starting the SDK twice; callers set it to true before calling `initSdk`, and
     * it is reset to false whenever initialisation fails or is skipped, so that a later call can
     * try again.
     */
    private static boolean isSmInit;

    // 真实的数美设备Id
    private static String realDeviceId;

    /**
     * Posts the "call" risk check. `needRetry` allows exactly one resend after a 1206 code,
     * because the recursive call passes false. On success, a level of 5 leads to `initIfNeeded`;
     * any other level marks the SDK as initialised, so it is never started in this process.
     */
    public static void requestCallCheck(Context context, boolean needRetry) {
        LogUtils.i(TAG, "callCheck tryAgain = " + needRetry);

        /**
         * 判断本地风险等级
         * 1. 是否有等级
         * 2. 是否允许再次请求
         */
        int localRiskLevel = getRiskLevel();

        long nowTimeMillis = System.currentTimeMillis();

        // Levels 5 and 0 are always re-checked. Other levels are throttled: with a duration of 30,
        // the check is skipped unless more than 30*60*1000 = 1,800,000 ms have passed since the
        // last start. A duration of 0 means those levels are never re-checked.
        if (localRiskLevel != 5 && localRiskLevel != 0) {
            long riskControlDuration = ConfigManager.getInstance().getRiskControlDuration();
            // riskControlDuration 为0，或距离上次请求不足 riskControlDuration 分钟时，不再请求
            if (riskControlDuration == 0
                    || Math.abs(nowTimeMillis - MmkvUtil.INSTANCE.getLong("lastStartCallCheckTime", 0L)) < riskControlDuration * 60 * 1000) {
                LogUtils.i(TAG, "callCheck 不需要重复请求， localRiskLevel = " + localRiskLevel);
                return;
            }
        }

        // The start time is stored before the request is sent, so the throttle above counts from
        // attempts, including failed ones, not from successes.
        MmkvUtil.INSTANCE.putLong("lastStartCallCheckTime", nowTimeMillis);

        // Builds the common query string with `RequestParams`; the appended fields use the
        // "&key=value" form, and the result is passed through `Aes.encode` with a fixed key before
        // sending.
        StringBuilder builder = RequestParams.buildParams(YoYoApplication.instance.getApplicationContext(), 2);
        builder.append("&appId=" + context.getPackageName());
        builder.append("&apputm=" + ChannelConfig.getChannel());

        LogUtils.i(TAG, "callCheck buffer = " + builder.toString());

        //上报开始
        Map<String, String> params = new HashMap<>();
        params.put("eventId", "call");
        ReportUtils.reportEvent("report_shu_mei_start_request", params);

        RetrofitClient.getRetrofit().create(AntifraudApi.class)
                .call(Aes.encode(builder.toString(), "YOUR_AES_KEY"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only code "1000" counts as success; null data still reports success, with
                    // the level "unknown", and leaves the stored level unchanged.
                    if (response != null && "1000".equals(response.getCode())) {
                        Map<String, String> requestSuccessReportParams = new HashMap<>();
                        //1000表示反欺诈接口请求成功
                        if (response.getData() != null) {
                            int rl = response.getData().getRiskLevel();
                            // Updates both the memory cache and MMKV so that `getRiskLevel` and
                            // `applyLocalRiskLevel` see the new level on this run and on later
                            // launches.
                            riskLevel = rl;
                            MmkvUtil.INSTANCE.putInt("riskLevel", rl);
                            disableAdIfNeeded(rl);
                            requestSuccessReportParams.put("riskLevel", getRiskLevelName());

                            if (rl == 5) {
                                // 无风险，初始化数美SDK
                                initIfNeeded(context);
                            } else {
                                // 标记为已初始化，之后不再初始化数美SDK
                                isSmInit = true;
                            }
                        } else {
                            requestSuccessReportParams.put("riskLevel", "unknown");
                        }
                        requestSuccessReportParams.put("eventId", "call");
                        ReportUtils.reportEvent("report_shu_mei_request_success", requestSuccessReportParams);
                    } else {
                        //返回1206时，根据返回的时间戳修改时间偏差后重试一次
                        if (needRetry && response != null
                                && "1206".equals(response.getCode())) {
                            //修改时间偏差
                            if (response.getData() != null && response.getData().getTimestamp() > 0) {
                                // The server timestamp is passed to
                                // `ConfigManager.setTimeDeviation` only when it is positive; the
                                // retry below then rebuilds the parameters, so they pick up the
                                // corrected deviation.
                                ConfigManager.getInstance().setTimeDeviation(response.getData().getTimestamp());
                            }
                            //再次请求
                            requestCallCheck(context, false);
                        } else {
                            //上报失败
                            Map<String, String> params1 = new HashMap<>();
                            // Any non-1000 code other than a retryable 1206, including a second
                            // 1206, ends here.
                            params1.put("reason", response != null ? "error code is " + response.getCode() : "result is null");
                            ReportUtils.reportEvent("report_shu_mei_request_failed", params1);
                        }

                    }
                }, throwable -> {
                    //上报失败
                    Map<String, String> params1 = new HashMap<>();
                    // Network and parsing errors do not retry; they are only reported.
                    params1.put("reason", throwable.getMessage());
                    params1.put("eventId", "call");
                    ReportUtils.reportEvent("report_shu_mei_request_failed", params1);
                });
    }

    /**
     * Re-applies the ad block from the cached or persisted level without a network call, so a
     * risky device stays blocked from start-up on.
     */
    public static void applyLocalRiskLevel() {
        int rl = getRiskLevel();
        //按本地风险等级禁止广告请求
        disableAdIfNeeded(rl);
    }

    /**
     * Sets the block only when the level is in the configured list; nothing here ever clears
     * `adRequestBlocked`, so once set it stays set for the rest of the process. The debug flag
     * bypasses the block entirely.
     */
    private static void disableAdIfNeeded(int riskLevel) {
        if (DebugHelper.isIgnoreAntiFraud()) {
            LogUtils.i(TAG, "disableAdIfNeed is Ignore");
            return;
        }

        List<Integer> riskControlList = ConfigManager.getInstance().getRiskControlList();
        if (riskControlList != null && riskControlList.contains(riskLevel)) {
            //禁止广告请求
            LogUtils.i(TAG, "disableAd riskLevel = " + riskLevel);
            AdFactoryManager.adRequestBlocked = true;
        }

    }


    /**
     * 激活上报
     *
     * @param deviceId 数美的deviceId
     */
    public static void reportActivation(Context ctx, final String deviceId, boolean needRetry) {
        // Sends the "activation" event with the encoded SDK device id. Success handling mirrors
        // `reportLogin`: it parses the level text, persists it, updates the device id cache and
        // stamps `lastEventSmTime`.
        LogUtils.i(TAG, "eventActive deviceId = " + deviceId);

        //uid 取 guestId
        String uid = TextUtils.isEmpty(DeviceIdUtil.getCachedDeviceId(ctx)) ? DeviceIdUtil.getDeviceId(ctx) : DeviceIdUtil.getCachedDeviceId(ctx);
        // The guest id comes from the cached device id, falling back to `DeviceIdUtil.getDeviceId`
        // when the cache is empty.
        StringBuilder builder = RequestParams.buildParams(YoYoApplication.instance.getApplicationContext(), 2);
        builder.append("&eventId=activation");
        builder.append("&deviceId=" + deviceId);
        builder.append("&appId=" + ctx.getPackageName());
        builder.append("&os=android");
        // The guest id doubles as `advertisingId`; the OAID is used only when the guest id is
        // empty.
        builder.append("&advertisingId=" + (!TextUtils.isEmpty(uid) ? uid : YoYoApplication.instance.getOAID()));
        builder.append("&uid=" + (TextUtils.isEmpty("") ? uid : ""));
        builder.append("&guestId=" + uid);
        builder.append("&countryCode=0086");
        builder.append("&apputm=" + ChannelConfig.getChannel());

        LogUtils.i(TAG, "eventActive buffer = " + builder.toString());

        //上报开始
        Map<String, String> params = new HashMap<>();
        params.put("eventId", "activation");
        ReportUtils.reportEvent("report_shu_mei_start_request", params);

        // 记录上次请求激活的时间戳
        MmkvUtil.INSTANCE.putLong("lastStartEventSmTime", System.currentTimeMillis());

        RetrofitClient.getRetrofit().create(AntifraudApi.class)
                .event(Aes.encode(builder.toString(), "YOUR_AES_KEY"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && "1000".equals(response.getCode())) {
                        //1000表示反欺诈接口请求成功
                        Map<String, String> requestSuccessReportParams = new HashMap<>();
                        if (response.getData() != null) {
                            String riskLevelName = response.getData().getRiskLevel();
                            // The event API returns the level as text, for example "REJECT", which
                            // `parseRiskLevel` turns into 3 before it is stored and checked
                            // against the ad-block list.
                            int rl = parseRiskLevel(riskLevelName);
                            riskLevel = rl;
                            MmkvUtil.INSTANCE.putInt("riskLevel", rl);
                            disableAdIfNeeded(rl);
                            requestSuccessReportParams.put("riskLevel", riskLevelName);
                            requestSuccessReportParams.put("type", response.getData().getType());
                            requestSuccessReportParams.put("isCacheData", String.valueOf(response.getData().isCacheData()));

                            requestSuccessReportParams.put("eventId", "activation");

                            // 判断数美的deviceId是否发生改变
                            String deviceIdTemp = response.getData().getDeviceId();
                            LogUtils.i(TAG, "eventActive realDeviceId = " + deviceIdTemp);
                            // The in-memory id is overwritten even when it is empty;
                            // `getSmDeviceId` then falls back to the MMKV copy.
                            realDeviceId = deviceIdTemp;

                            if (!TextUtils.isEmpty(deviceIdTemp)) {
                                String deviceIdCache = MmkvUtil.INSTANCE.getString("smDeviceId");
                                // The change report fires only when an earlier id exists, so the
                                // first run reports nothing; the cache is then overwritten with
                                // the new id.
                                if (!TextUtils.isEmpty(deviceIdCache)) {

                                    Map<String, String> reportParams = new HashMap<>();
                                    reportParams.put("idEquals", String.valueOf(deviceIdCache.equals(deviceIdTemp)));
                                    ReportUtils.reportEvent("report_shu_mei_device_id_change_or_not", reportParams);
                                }
                                MmkvUtil.INSTANCE.putString("smDeviceId", deviceIdTemp);
                            }

                        } else {
                            requestSuccessReportParams.put("riskLevel", "unknown");
                        }

                        //上报成功
                        ReportUtils.reportEvent("report_shu_mei_request_success", requestSuccessReportParams);
                        // A non-zero `lastEventSmTime` makes `onDeviceIdReceived` skip activation
                        // on later launches and apply the interval check instead.
                        MmkvUtil.INSTANCE.putLong("lastEventSmTime", System.currentTimeMillis());
                    } else {
                        //返回1206时，根据返回的时间戳修改时间偏差后重试一次
                        if (needRetry && response != null
                                && "1206".equals(response.getCode())) {
                            //修改时间偏差
                            if (response.getData() != null && response.getData().getTimestamp() > 0) {
                                // Retries once with the same encoded id; the retry has `needRetry`
                                // set to false, so a second 1206 is reported as a failure.
                                ConfigManager.getInstance().setTimeDeviation(response.getData().getTimestamp());
                            }
                            //再次请求上报激活
                            reportActivation(ctx, deviceId, false);
                        } else {
                            Map<String, String> reportRequestFailParams = new HashMap<>();
                            reportRequestFailParams.put("reason", response != null ? "error code is " + response.getCode() : "result is null");
                            ReportUtils.reportEvent("report_shu_mei_request_failed", reportRequestFailParams);
                        }
                    }
                }, throwable -> {
                    //上报失败
                    Map<String, String> reportRequestFailParams = new HashMap<>();
                    reportRequestFailParams.put("eventId", "activation");
                    reportRequestFailParams.put("reason", throwable.getMessage());
                    ReportUtils.reportEvent("report_shu_mei_request_failed", reportRequestFailParams);
                });
    }

    /**
     * 登录上报
     *
     * @param valid      是否登陆成功
     * @param eventId    “login”/“register”
     * @param type       登录事件类型
     * @param account    密码，如无请传空：“”
     * @param deviceId   数美的deviceId
     * @param needRetry  是否需要重试
     */
    public static void reportLogin(Context ctx, boolean valid, String eventId, String type, String account, String deviceId, boolean needRetry) {
        // The account value is never logged; it is replaced with asterisks when present.
        LogUtils.i(TAG, "eventLogin isSuccess = " + valid + ", eventId = " + eventId + ", type = " + type + "deviceId = " + deviceId + ", password = " + (TextUtils.isEmpty(account) ? "" : "******"));

        String eventIdFinal = eventId;
        boolean isSmRegister = true;
        // On the first "login" per install, while the MMKV flag is still unset, the event is sent
        // as "register" instead. Other event ids keep `isSmRegister` true, so they never touch the
        // flag.
        if ("login".equals(eventId)) {
            //之前没有上报过注册时，此次上报"register"
            isSmRegister = MmkvUtil.INSTANCE.getBooleanWithDefault("isSmRegister", false);
            if (!isSmRegister) {
                eventIdFinal = "register";
            }
        }

        //uid 取 guestId
        String uid = TextUtils.isEmpty(DeviceIdUtil.getCachedDeviceId(ctx)) ? DeviceIdUtil.getDeviceId(ctx) : DeviceIdUtil.getCachedDeviceId(ctx);
        StringBuilder builder = RequestParams.buildParams(YoYoApplication.instance.getApplicationContext(), 2);
        builder.append("&eventId=" + eventIdFinal);
        builder.append("&deviceId=" + deviceId);
        builder.append("&type=" + type);
        builder.append("&appId=" + ctx.getPackageName());
        builder.append("&os=android");
        builder.append("&advertisingId=" + (!TextUtils.isEmpty(uid) ? uid : YoYoApplication.instance.getOAID()));
        builder.append("&uid=" + (TextUtils.isEmpty("") ? uid : ""));
        builder.append("&guestId=" + uid);
        builder.append("&countryCode=0086");
        builder.append("&valid=" + (valid ? "1" : "0"));
        builder.append("&apputm=" + ChannelConfig.getChannel());
        if (!TextUtils.isEmpty(account)) {
            // Only a lowercase MD5 of the account is sent, and it is added only when the account
            // is non-empty.
            builder.append("&hashPassword=" + MD5Util.getMD5LowerCase(account));
        }

        LogUtils.i(TAG, "eventLogin buffer = " + builder.toString());

        //上报开始
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventIdFinal);
        params.put("type", type);
        ReportUtils.reportEvent("report_shu_mei_start_request", params);

        MmkvUtil.INSTANCE.putLong("lastStartEventSmTime", System.currentTimeMillis());

        // 登录的时候 isSmRegister需要为false才报 register，否则不报

        String eventIdFinal1 = eventIdFinal;
        // True only when this call turned "login" into "register"; the success handler then
        // persists the flag, so later logins go out as "login".
        boolean isSmRegisterFinal = !isSmRegister;
        RetrofitClient.getRetrofit().create(AntifraudApi.class)
                .event(Aes.encode(builder.toString(), "YOUR_AES_KEY"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && "1000".equals(response.getCode())) {
                        //1000表示反欺诈接口请求成功
                        Map<String, String> requestSuccessReportParams = new HashMap<>();
                        if (response.getData() != null) {
                            String riskLevelName = response.getData().getRiskLevel();
                            int rl = parseRiskLevel(riskLevelName);
                            riskLevel = rl;
                            //记录riskLevel
                            MmkvUtil.INSTANCE.putInt("riskLevel", rl);
                            disableAdIfNeeded(rl);

                            requestSuccessReportParams.put("riskLevel", riskLevelName);
                            requestSuccessReportParams.put("isCacheData", String.valueOf(response.getData().isCacheData()));
                        } else {
                            requestSuccessReportParams.put("riskLevel", "unknown");
                        }

                        requestSuccessReportParams.put("eventId", eventIdFinal1);
                        requestSuccessReportParams.put("type", type);
                        ReportUtils.reportEvent("report_shu_mei_request_success", requestSuccessReportParams);
                        // Stamped on success whatever the data contains, so an empty data block
                        // still resets the interval used by `onDeviceIdReceived`.
                        MmkvUtil.INSTANCE.putLong("lastEventSmTime", System.currentTimeMillis());

                        // 判断数美的deviceId是否发生改变
                        if (response.getData() != null) {
                            String deviceIdTemp = response.getData().getDeviceId();
                            LogUtils.i(TAG, "eventLogin realDeviceId = " + deviceIdTemp);
                            realDeviceId = deviceIdTemp;
                            if (!TextUtils.isEmpty(deviceIdTemp)) {
                                String deviceIdCache = MmkvUtil.INSTANCE.getString("smDeviceId");
                                if (!TextUtils.isEmpty(deviceIdCache)) {

                                    Map<String, String> reportParams = new HashMap<>();
                                    reportParams.put("idEquals", String.valueOf(deviceIdCache.equals(deviceIdTemp)));
                                    ReportUtils.reportEvent("report_shu_mei_device_id_change_or_not", reportParams);
                                }
                                MmkvUtil.INSTANCE.putString("smDeviceId", deviceIdTemp);
                            }
                        }
                        // 标记已上报过注册
                        if (isSmRegisterFinal) {
                            MmkvUtil.INSTANCE.putBoolean("isSmRegister", true);
                        }


                    } else {
                        //返回1206时，根据返回的时间戳修改时间偏差后重试一次
                        if (needRetry && response != null
                                && "1206".equals(response.getCode())) {
                            //修改时间偏差
                            if (response.getData() != null && response.getData().getTimestamp() > 0) {
                                // The retry passes `eventIdFinal1`, which may already be
                                // "register", and uses the field `encodeDeviceId` rather than the
                                // `deviceId` argument.
                                ConfigManager.getInstance().setTimeDeviation(response.getData().getTimestamp());
                            }
                            //再次请求
                            reportLogin(ctx, valid, eventIdFinal1, type, account, encodeDeviceId, false);
                        } else {
                            Map<String, String> reportRequestFailParams = new HashMap<>();
                            reportRequestFailParams.put("reason", response != null ? "error code is " + response.getCode() : "result is null");
                            reportRequestFailParams.put("eventId", eventIdFinal1);
                            reportRequestFailParams.put("type", type);
                            ReportUtils.reportEvent("report_shu_mei_request_failed", reportRequestFailParams);
                        }
                    }
                }, throwable -> {
                    //上报失败
                    Map<String, String> reportRequestFailParams = new HashMap<>();
                    reportRequestFailParams.put("reason", throwable.getMessage());
                    reportRequestFailParams.put("eventId", eventIdFinal1);
                    reportRequestFailParams.put("type", type);
                    ReportUtils.reportEvent("report_shu_mei_request_failed", reportRequestFailParams);
                });

    }


    /**
     * Lazily loads the persisted level once; after that, only the response handlers change the
     * cached value.
     */
    public static int getRiskLevel() {
        if (riskLevel == -1) {
            riskLevel = MmkvUtil.INSTANCE.getIntWithDefault("riskLevel", 0);
        }
        return riskLevel;
    }

    /**
     * Maps server level text to 5 (NONE) down to 1 (PASS); empty or unknown text yields 0, which
     * `getRiskLevelName` shows as "UNKNOWN".
     */
    private static int parseRiskLevel(String riskLevelName) {
        if (TextUtils.isEmpty(riskLevelName)) {
            return 0;
        }

        int riskLevel = 0;
        // 转换riskLevel
        switch (riskLevelName) {
            case "NONE":
                riskLevel = 5;
                break;
            case "VERIFY":
                riskLevel = 4;
                break;
            case "REJECT":
                riskLevel = 3;
                break;
            case "REVIEW":
                riskLevel = 2;
                break;
            case "PASS":
                riskLevel = 1;
                break;
            default:
        }

        return riskLevel;

    }


    /**
     * 获取数美真实设备Id
     *
     * @return realDeviceId
     */
    public static String getSmDeviceId() {
        // Prefers the id from the latest event response and falls back to the last persisted id;
        // this may still be empty before any successful event.
        if (TextUtils.isEmpty(realDeviceId)) {
            realDeviceId = MmkvUtil.INSTANCE.getString("smDeviceId");
        }
        return realDeviceId;
    }

    /**
     * 获取当前riskLevel 对应的名字
     * riskLevel=1，PASS
     * riskLevel=2，REVIEW
     * riskLevel=3，REJECT
     * riskLevel=4，VERIFY
     * riskLevel=5，NONE
     *
     * @return riskLevelName
     */
    public static String getRiskLevelName() {
        // Reverse of `parseRiskLevel`; any value outside 1 to 5, including the 0 default, becomes
        // "UNKNOWN".
        String riskLevelName;
        int rl = getRiskLevel();
        switch (rl) {
            case 1:
                riskLevelName = "PASS";
                break;
            case 2:
                riskLevelName = "REVIEW";
                break;
            case 3:
                riskLevelName = "REJECT";
                break;
            case 4:
                riskLevelName = "VERIFY";
                break;
            case 5:
                riskLevelName = "NONE";
                break;
            default:
                riskLevelName = "UNKNOWN";
        }
        return riskLevelName;
    }

    /**
     * Configures and creates the SDK, records the init time and registers the device id callback.
     * Any exception resets `isSmInit`, so `initIfNeeded` or `initIfDue` can try again.
     */
    private static void initSdk(Context context) {
        try {
            LogUtils.i(TAG, "== init == ");
            //记录数美sdk初始化时间戳
            long nowTimeMills = System.currentTimeMillis();

            //数美配置
            SmAntiFraud.SmOption options = new SmAntiFraud.SmOption();
            //数美分配给产品的使用数美SDK的AccessKey
            options.setOrganization("YOUR_SM_ORGANIZATION");
            //应用包名
            options.setAppId(context.getPackageName());
            //数美提供的证书内容
            options.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjExMjAxMDkwMDA5WhcNNDExMTI2MDkwMDA5WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDQwIo5KvEos0kKwQRZdtTFMhN1jZk5vNcEKbxd9xHoey3qPx0u5q9Bq0KUbP44UemDNCYG3NghiZrA/44ias+pLjMvcg5UzegRDB3rJXBG98n6fx0rlryDzeYKB7X0d/9qzEZDbbfyAQPrfz5skNrF5ssuU0X0sey+odh9VL1a1MmEEGEVEtmJevD+OROzUhDl6JctO6LJVKDK46E9iq8gh2O+8n3DPTE2QsmubntrNWVzz5I6LbQlbn3mmLjrO9Yg6LQUaoJHcxYWwVJxuzk7GfdLXz49rxd5g41bmITqOFaSRA968aP9KBYc+0LbfEEv+pWkSZyHuSYuiKSKWz51AgMBAAGjUDBOMB0GA1UdDgQWBBRkWQ5LGQWI3D6Y4yJlY1NUB01G/zAfBgNVHSMEGDAWgBRkWQ5LGQWI3D6Y4yJlY1NUB01G/zAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBAtDg1e+fu9wOSNWpzwhi4tL5rD/ZugjAGG/2kZ+Pt/CbXVZM3Kp43wZsdN8WiEJZnWn3jG1EcA6W8wAfhaBDql7QOkelyK1oJjp+I+dNfDMYbHmb9zye8x3Ktu/4DqHoG3CF5+ZCVPoEF/vFGZPGrPNbsOYFQdalv+bNqdEsgOMLVvJGHlWVfjnBLXlLqFdVJ9L6LySVfQFXICExSA68ImY5CegaGQMyzidxsEpb6xMGhzBSIcGvXw1GZbQhzvWBaeuV5+UfMoy8OXfL5K0wh9V481P0O/H0g6A1Cb3zy7F7PQIcSIiclMBkv+grQVf8j9NTl/KwVcc+kY+pkP1nG");
            //加密版本
            options.setEncryptVer(SmAntiFraud.EncryptVer.V3);
            // `lastInitSmTime` is written only after `create` returns, so a throwing `create`
            // leaves the previous init time in place.
            SmAntiFraud.create(context, options);

            //数美SDK初始化成功的时间戳保存
            MmkvUtil.INSTANCE.putLong("lastInitSmTime", nowTimeMills);

            // The SDK delivers its server-side device id asynchronously here; errors are only
            // logged, and no reports follow them.
            SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                @Override
                public void onSuccess(String deviceId) {
                    LogUtils.i(TAG, "onSuccess deviceId = " + deviceId);
                    onDeviceIdReceived(deviceId);
                }

                @Override
                public void onError(int code) {
                    LogUtils.i(TAG, "onError code = " + code);
                }
            });
            ReportUtils.reportEvent("report_shu_mei_init");
            LogUtils.i(TAG, "== init end == ");
        } catch (Exception e) {
            LogUtils.i(TAG, "init Exception = " + e);
            isSmInit = false;
        }
    }


    /**
     * 收到数美的deviceId
     *
     */
    public static void onDeviceIdReceived(String deviceId) {
        // Runs only while no encoded id is stored and only for ids starting with "B"; other ids
        // are ignored, so a later callback can still set the id.
        if (TextUtils.isEmpty(encodeDeviceId)) {
            if (deviceId != null && deviceId.startsWith("B")) {
                try {
                    // The id is URL-encoded because it is placed as a raw value in the
                    // "&deviceId=" query string.
                    encodeDeviceId = URLEncoder.encode(deviceId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtils.i(TAG, "onSuccess URLEncoder = " + e);

                    encodeDeviceId = deviceId.replaceAll("=", "%3D").replaceAll("?", "%3F")
                            .replaceAll("&", "%26").replaceAll(" ", "%20");
                }

                ReportUtils.reportEvent("report_shu_mei_get_device_id");
                long lastReportEventSmTime = MmkvUtil.INSTANCE.getLong("lastEventSmTime", 0L);
                // A zero value means no event has ever succeeded on this install, so both
                // activation and an initial "phoneOneLogin" are sent. The login may be rewritten
                // to "register" by `reportLogin`.
                if (lastReportEventSmTime == 0) {
                    //没有存过，即第一次打开就上报event=activation
                    reportActivation(YoYoApplication.instance.getApplicationContext(), encodeDeviceId, true);
                    //并且上报login=phoneOneLogin
                    reportLogin(YoYoApplication.instance.getApplicationContext(), true, "login", "phoneOneLogin", "", encodeDeviceId, true);
                } else {
                    // With a limit of 60, a login report is sent only if more than 3,600,000 ms
                    // have passed since the last successful event. A limit of 0 or less never
                    // re-sends.
                    long smRequestInterval = ConfigManager.getInstance().getRiskControlLimit();
                    if (smRequestInterval > 0
                            && Math.abs(System.currentTimeMillis() - lastReportEventSmTime) > smRequestInterval * 60 * 1000) {
                        //距离上次上报已超过请求间隔，上报登录
                        reportLogin(YoYoApplication.instance.getApplicationContext(), true, "login", "phoneOneLogin", "", encodeDeviceId, true);
                    } else {
                        LogUtils.i(TAG, "init 在请求间隔内，不进行初请求, smRequestInterval = " + smRequestInterval);

                    }
                }
            }
        }
    }

    /**
     * Starts the SDK once per process; it is a no-op after `requestCallCheck` has marked a non-5
     * level, because that path sets the flag.
     */
    public static void initIfNeeded(Context context) {
        if (!isSmInit) {
            isSmInit = true;
            initSdk(context);
        }
    }

    /**
     * 数美反欺诈初始化
     * 1. smInitInterval 大于0时才进行初始化
     * 2. 距上次初始化超过 smInitInterval 分钟进行初始化
     * 3. 在间隔内时，仅当距离上次事件请求超过 smRequestInterval 分钟才进行初始化
     *
     * @param smInitInterval 初始化间隔(分钟)
     */
    public static void initIfDue(Context context, long smInitInterval) {
        // Decides at start-up whether to start the SDK. An interval of 0 or less, or an SDK
        // already marked as started, does nothing except a deduplicated "not_init" report in the
        // first case.
        if (DebugHelper.isIgnoreAntiFraud()) {
            LogUtils.i(TAG, "initIfNeed isIgnoreAntiFraud");
            return;
        }

        if (smInitInterval > 0) {
            if (!isSmInit) {
                // The flag is claimed up front and released in the branches that do not start the
                // SDK.
                isSmInit = true;
                long lastInitSmTime = MmkvUtil.INSTANCE.getLong("lastInitSmTime", 0L);
                // With no init on record, the decision goes to the server: `requestCallCheck`
                // starts the SDK only when the level is 5.
                if (lastInitSmTime == 0) {
                    //没有上次初始化时间，没有初始化
                    isSmInit = false;
                    //调用callCheck
                    requestCallCheck(context, true);
                } else {
                    long nowTimeMillis = System.currentTimeMillis();
                    // With an interval of 1440, a last init more than 86,400,000 ms ago starts the
                    // SDK directly, without a new risk check.
                    if (Math.abs(nowTimeMillis - lastInitSmTime) >= smInitInterval * 60 * 1000) {
                        // 超过初始化间隔，进行初始化
                        initSdk(context);
                    } else {
                        //在初始化间隔内，距离上次事件请求不超过 smRequestInterval 分钟时不进行初始化
                        long lastStartEventSmTime = MmkvUtil.INSTANCE.getLong("lastStartEventSmTime", 0L);
                        boolean needInit = false;
                        // Within the init interval, the SDK starts only if an event was attempted
                        // before and more than the configured limit in minutes has passed since
                        // it; a missing timestamp or a limit of 0 blocks it.
                        if (lastStartEventSmTime > 0) {
                            long smRequestInterval = ConfigManager.getInstance().getRiskControlLimit();
                            if (smRequestInterval > 0) {
                                if (Math.abs(nowTimeMillis - lastStartEventSmTime) > smRequestInterval * 60 * 1000) {
                                    needInit = true;
                                }
                            }
                        }

                        if (!needInit) {
                            LogUtils.i(TAG, "init 在初始化间隔内，不进行初始化, smInitInterval = " + smInitInterval);
                            isSmInit = false;
                            String event = "report_shu_mei_not_init";
                            // `isDuplicateEvent` keeps repeated launches from sending the same
                            // "not_init" report again.
                            if (!ReportUtils.isDuplicateEvent(event)) {
                                Map<String, String> reportParams = new HashMap<>();
                                reportParams.put("reason", "在初始化间隔内");
                                ReportUtils.reportEvent(event, reportParams);
                            }
                        } else {
                            initSdk(context);
                        }

                    }
                }
            }
        } else {
            // A non-positive interval means the feature is turned off; the flag is left untouched.
            String event = "report_shu_mei_not_init";
            if (!ReportUtils.isDuplicateEvent(event)) {
                Map<String, String> reportParams = new HashMap<>();
                reportParams.put("reason", "配置没有打开");
                ReportUtils.reportEvent(event, reportParams);
            }
        }
    }
}
