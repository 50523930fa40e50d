/*
 * Decides whether the device is a black device and hands the verdict to a callback.
 * checkBlackDevice tries its checks in a fixed order and stops at the first hit: SIM presence, a
 * stored USB flag, the stored then the live ADB state, a blacklist hit recorded within 72 hours,
 * an in-memory blacklist match, and finally a fresh blacklist fetch. The fetch stores the returned
 * list in preferences and always completes through ErrorCallback.onError, whose handler re-reads
 * and matches that stored JSON. Hits are sent to the server through sendBlackDeviceReport at most
 * until it confirms each type, and sent as analytics events unless ReportUtils marks them
 * duplicate. The static fields carry state between calls, and the network callbacks run on the
 * Android main thread.
 */
package com.peltenia.video.utils.antifraud;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.utils.Aes;
import com.vallaria.yoyoplat.util.DeviceIdUtil;
import com.peltenia.video.ads.ConfigManager;
import com.peltenia.video.ads.DebugFlags;
import com.peltenia.video.ads.ReportUtils;
import com.peltenia.video.notification.NotificationPrefs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class BlackListUtils {
    private static boolean needReport = false;
    /**
     * Report types the server confirmed with status 1000; reportBlackDeviceOnce skips these. It
     * lives only in memory, so it starts empty in each process.
     */
    private static Set<Integer> reportedTypes = new HashSet();
    /**
     * Last blacklist verdict, null until one of the blacklist paths sets it; the in-memory branch
     * needs it non-null, which also keeps its unboxing from failing.
     */
    private static Boolean isBlackDevice = null;
    /**
     * Set when a blacklist fetch ends. It bounds the in-memory branch through getRequestInterval.
     */
    private static long lastCheckTime = 0;
    /**
     * Set only in the in-memory branch when it matches, so the first pass through that branch
     * after a fetch always re-matches (the difference from 0 is huge); it bounds a 10 minute reuse
     * of the verdict.
     */
    private static long lastBlackListTime = 0;
    /**
     * Entries from the last fetch that returned data; a failed fetch leaves the previous list in
     * place.
     */
    private static List<Object> cachedBlackApps = null;

    /**
     * Each path past the null check calls the callback exactly once: most of them synchronously,
     * and the fetch path later on the main thread. The flags enable the single checks; with all
     * four false the result is false.
     */
    public static void checkBlackDevice(Context context, BooleanCallback callback, boolean checkApp, boolean checkAdb, boolean checkUsb, boolean checkSim) {
        LogUtils.e("BlackListUtils", "checkIsBlackDevice appOpen = " + checkApp + ", adbOpen = " + checkAdb + ", adbUsbOpen = " + checkUsb + ", isHasCardEffective = " + checkSim);
        // With no context or callback, the method returns without calling anything.
        if (context == null || callback == null) {
            return;
        }
        // A missing SIM card counts as a black device; checkSimCard also records the time through
        // NotificationPrefs.
        if (checkSim &&!BlackListUtils.checkSimCard(context)) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        // This branch uses report type 10 and sends only the analytics event, not a server report.
        if(checkUsb &&NotificationPrefs.isAdbUsbEnabled(context)) {
            if (callback != null) {
                callback.onResult(true);
            }
            // The dedup key is the event name joined to the type, e.g. report_in_black_list10; the
            // event is sent only when isDuplicateEvent returns false.
            if (!ReportUtils.isDuplicateEvent("report_in_black_list" + 10)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("report_type", String.valueOf(10));
                ReportUtils.reportEvent("report_in_black_list", params);
            }
            return;
        }
        // A stored ADB flag answers without reading system settings and sends only the analytics
        // event.
        if (checkAdb && NotificationPrefs.isAdbEnabled(context)) {
            LogUtils.e("BlackListUtils", "isAdbEnable");
            if (callback != null) {
                callback.onResult(true);
            }
            if (!ReportUtils.isDuplicateEvent("report_in_black_list" + 9)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("report_type", String.valueOf(9));
                ReportUtils.reportEvent("report_in_black_list", params);
            }
            return;
        } else if (checkAdb && BlackListUtils.isAdbEnabledCheck(context)) {
            LogUtils.e("BlackListUtils", "isAdbEnable2");
            if (callback != null) {
                callback.onResult(true);
            }
            BlackListUtils.reportBlackDevice(context, 9);
            NotificationPrefs.setAdbEnabled(context, true);
            if (!ReportUtils.isDuplicateEvent("report_in_black_list" + 9)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("report_type", String.valueOf(9));
                ReportUtils.reportEvent("report_in_black_list", params);
            }
            return;
        } else if (checkApp && Math.abs(System.currentTimeMillis() - NotificationPrefs.getAddBlackListTime(context)) < 259200000) {
            LogUtils.e("BlackListUtils", "install black list app");
            if (callback != null) {
                callback.onResult(true);
            }
            if (!ReportUtils.isDuplicateEvent("report_in_black_list" + 8)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("report_type", String.valueOf(8));
                ReportUtils.reportEvent("report_in_black_list", params);
            }
            return;
        }

        // The in-memory branch needs all of these: an existing verdict, a non-empty fetched list,
        // and a last fetch within ConfigManager's request interval; otherwise the code falls
        // through to a new fetch.
        if (checkApp && BlackListUtils.isBlackDevice != null && cachedBlackApps != null && cachedBlackApps.size() > 0 && Math.abs(System.currentTimeMillis() - BlackListUtils.lastCheckTime) < ConfigManager.getInstance().getRequestInterval()) {
            LogUtils.e("BlackListUtils", "sIsBlackDevice = " + BlackListUtils.isBlackDevice);
            // 600000 ms is 10 minutes. For example, if the last match was 300000 ms ago, the
            // stored verdict is returned without calling convertToStrings again.
            if (Math.abs(System.currentTimeMillis() - BlackListUtils.lastBlackListTime) < 600000) {
                if (callback != null) {
                    callback.onResult(BlackListUtils.isBlackDevice);
                }
                return;
            }
            // A non-empty result counts as a hit and is sent as the report's blackAppList.
            List<String> blackApps = ConfigManager.convertToStrings(context, cachedBlackApps);
            long now = System.currentTimeMillis();
            if (blackApps != null && blackApps.size() > 0) {
                LogUtils.e("BlackListUtils", "checkBlackList isInBlackList return");
                BlackListUtils.isBlackDevice = true;
                BlackListUtils.lastBlackListTime = now;

                BlackListUtils.reportBlackDeviceOnce(context, 8, blackApps);
                // Recording the hit time makes the 72 hour branch answer true on later calls, even
                // after a restart.
                NotificationPrefs.setAddBlackListTime(context, now);
                if (callback != null) {
                    callback.onResult(true);
                }

                if (!ReportUtils.isDuplicateEvent("report_in_black_list" + 8)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("report_type", String.valueOf(8));
                    ReportUtils.reportEvent("report_in_black_list", params);
                }

                return;
            } else {
                BlackListUtils.isBlackDevice = false;
                BlackListUtils.lastBlackListTime = now;

                if (callback != null) {
                    callback.onResult(false);
                }
                return;
            }
        }

        // The blacklist JSON stored in preferences is matched: the one just fetched, or when the
        // fetch fails or returns null, the one stored before.
        if (checkApp) {
            // The handler ignores errorCode and throwable, because fetchBlackList calls onError on
            // success as well, after storing any new list.
            fetchBlackList(context, true, new ErrorCallback<BlackAppListBean>() {
                @Override
                public void onError(int errorCode, Throwable throwable) {
                    long now = System.currentTimeMillis();
                    // Setting lastCheckTime here opens the in-memory window for the next calls,
                    // whether or not the fetch succeeded.
                    BlackListUtils.lastCheckTime = now;

                    BlackAppListBean bean = loadCachedBlackList(context);
                    if (bean != null && bean.getAppBlacklist() != null) {
                        List<String> blackApps = ConfigManager.convertToStrings(context, bean.getAppBlacklist());
                        if (blackApps != null && blackApps.size() > 0) {
                            BlackListUtils.isBlackDevice = true;
                            LogUtils.e("BlackListUtils", "checkBlackList isInBlackList return");

                            BlackListUtils.reportBlackDeviceOnce(context, 8, blackApps);
                            NotificationPrefs.setAddBlackListTime(context, now);
                            if (callback != null) {
                                callback.onResult(true);
                            }

                            if (!ReportUtils.isDuplicateEvent("report_in_black_list" + 8)) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("report_type", String.valueOf(8));
                                ReportUtils.reportEvent("report_in_black_list", params);
                            }

                            return;
                        }
                    }

                    // No stored JSON, no list in it, or no match all end here with false.
                    BlackListUtils.isBlackDevice = false;
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
            });
        } else {
            // Reached only when every enabled check missed and app checking is off.
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    private static boolean checkSimCard(Context context) {
        boolean hasCard = DeviceIdUtil.hasSimCard(context);
        if (!hasCard) {
            NotificationPrefs.setHasCardEffectiveTime(context);
        }
        return hasCard;
    }

    /**
     * Posts the encoded base parameters. A fetched list is stored first; then every result, null,
     * any error including the 10 second timeout, reaches errorCallback with code 0.
     */
    public static void fetchBlackList(Context context, boolean async, ErrorCallback<BlackAppListBean> errorCallback) {
        StringBuilder builder = RequestParams.buildBaseParams(context);

        String encoded = Aes.encode(builder.toString(), "AES_KEY_PLACEHOLDER");
        // subscribeOn moves the request to the io scheduler. timeout turns a reply later than 10
        // seconds into an error. observeOn delivers both consumers on the main thread, where the
        // static fields are written.
        RetrofitClient.getRetrofit().create(AntifraudApi.class).postBlackAppList(encoded)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            if (result != null) {
                                LogUtils.e("BlackListUtils", "getBlackList status = " + result.getStatus());
                                // The fetched list is kept where loadCachedBlackList reads it and matched there.
                                if (result.getData() != null) {
                                    cachedBlackApps = result.getData().getAppBlacklist();
                                    // The key embeds DebugFlags.isDebugMode(), e.g. blacklist_true
                                    // or blacklist_false, so debug and normal runs keep separate
                                    // lists in the uu_bl preferences. loadBlackListJson reads the
                                    // same key.
                                    NotificationPrefs.putPreference(context, "blacklist_" + DebugFlags.isDebugMode(), GsonUtils.toJson(result.getData()), "uu_bl");
                                }
                                if (errorCallback != null) {
                                    errorCallback.onError(0, null);
                                }
                            } else {
                                if (errorCallback != null) {
                                    errorCallback.onError(0, new Exception("result is null"));
                                }
                            }
                        },
                        throwable -> {
                            LogUtils.e("BlackListUtils", "getBlackList throwable = " + throwable);
                            if (errorCallback != null) {
                                errorCallback.onError(0, throwable);
                            }
                        });
    }


    /**
     * Returns the empty default when nothing has been stored for the current mode.
     */
    public static String loadBlackListJson(Context context) {
        String key = "blacklist_"+ DebugFlags.isDebugMode();
        return (String) NotificationPrefs.getPreference(context, key, "","uu_bl");
    }

    /**
     * An empty stored value gives null, so callers must null-check the result.
     */
    private static BlackAppListBean loadCachedBlackList(Context context) {
        String json = loadBlackListJson(context);
        BlackAppListBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            bean = GsonUtils.fromJson(json, BlackAppListBean.class);
        }
        return bean;
    }

    /**
     * The single completion hook of fetchBlackList: errorCode is always 0 there, and throwable is
     * null on success.
     */
    public interface ErrorCallback<T> {
        void onError(int errorCode,Throwable throwable);
    }
    /**
     * true means the device is treated as a black device.
     */
    public interface BooleanCallback {
        void onResult(boolean result);
    }

    /**
     * Sends a report with no app list, skipped when the type is already confirmed.
     */
    public static void reportBlackDevice(Context context, int reportType) {
        reportBlackDeviceOnce(context, reportType, null);
    }
    /**
     * A type is added to reportedTypes only after a status 1000 reply, so two calls made before
     * the first reply can both send.
     */
    public static void reportBlackDeviceOnce(Context context, int reportType, List<String> blackAppList) {
        if(reportedTypes.contains(reportType)) {
            LogUtils.i("BlackListUtils"," black device is uploaded, return");
            return;
        }

        sendBlackDeviceReport(context, reportType, true, blackAppList);
    }

    /**
     * The body is the base parameters plus type and an optional JSON array. For example, type 8
     * with apps a and b appends &type=8&blackAppList=["a","b"] before encryption.
     */
    public static void sendBlackDeviceReport(Context context, int reportType,final boolean retryOn1206, List<String> blackAppList) {
        StringBuilder builder = RequestParams.buildBaseParams(context);
        builder.append("&type=");
        builder.append(reportType);
        if (blackAppList != null && blackAppList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String app : blackAppList)
                jsonArray.put(app);
            builder.append("&blackAppList=");
            builder.append(jsonArray.toString());
        }
        String encoded = Aes.encode(builder.toString(), "AES_KEY_PLACEHOLDER");
        RetrofitClient.getRetrofit().create(AntifraudApi.class).reportBlackList(encoded)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            if (result != null) {
                                LogUtils.i("BlackListUtils", "reportBlackDevice status = " + result.getResp_status());
                                // Status 1000 confirms the type and sends its analytics event
                                // once. Status 1206 resends once, with retryOn1206 set to false,
                                // so there are at most two requests per call. Other statuses and
                                // errors leave the type unconfirmed, and a later call tries again.
                                if ("1000".equals(result.getResp_status())) {
                                    needReport = false;
                                    reportedTypes.add(reportType);
                                    if (!ReportUtils.isDuplicateEvent("report_add_to_black_list" + reportType)) {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("report_type", String.valueOf(reportType));
                                        ReportUtils.reportEvent("report_add_to_black_list", params);
                                    }
                                } else if (retryOn1206 && "1206".equals(result.getResp_status())) {
                                    sendBlackDeviceReport(context, reportType, false, blackAppList);
                                }
                            }
                        },
                        throwable -> {
                            LogUtils.e("BlackListUtils", "reportBlackDevice throwable = " + throwable);
                        });
    }

    /**
     * DebugFlags.isIgnoreAdb turns the live ADB check off entirely.
     */
    public static boolean isAdbEnabledCheck(Context context) {
        if (DebugFlags.isIgnoreAdb()) {
            return false;
        }
        return isAdbEnabled(context);
    }

    /**
     * A value above 0 means enabled, and a missing setting reads as 0. Any throwable is logged and
     * gives false.
     */
    public static boolean isAdbEnabled(Context context) {
        boolean enabled = false;
        try {
            enabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0) > 0;
            LogUtils.i("BlackListUtils", "enableAdb: " + enabled);
        } catch (Throwable e) {
            LogUtils.e("BlackListUtils", "isAdbEnable", e);
        }
        return enabled;
    }
}
