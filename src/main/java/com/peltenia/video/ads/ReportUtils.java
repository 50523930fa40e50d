/*
 * Wraps the analytics SDK. It handles one-time setup, an install timestamp kept in MMKV, a
 * device-derived user group, and event reporting. reportEvent sends nothing in debug mode, before
 * init, without stored user consent, or for an empty event name. Otherwise it adds device fields,
 * renames reserved keys, trims long values and hands the map to MobclickAgent. isDuplicateEvent
 * separately remembers recent event ids.
 */
package com.peltenia.video.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vallaria.yoyoplat.util.DeviceIdUtil;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ReportUtils {
    /**
     * Zero means not loaded yet. loadInstallTime fills it from MMKV or from the current time.
     */
    private static long installTime;
    /**
     * Read once when the class loads, so changing the debug property later has no effect on
     * reporting.
     */
    private static final boolean isDebugBuild = DebugFlags.isDebugMode();
    private static boolean initialized = false;
    private static int userGroup = 0;

    public static long getInstallTime() {
        loadInstallTime();
        return installTime;
    }

    public static int getUserGroup() {
        MmkvUtil mmkvUtil = MmkvUtil.INSTANCE;
        if (!mmkvUtil.getBoolean("is_user_agree")) {
            LogUtils.e("ReportUtils", "getInstallAppPackages not canUseNetwork");
            return 0;
        }
        // Computed once per process. Later calls return the cached group.
        if (userGroup > 0) {
            return userGroup;
        }
        String key = DeviceIdUtil.getDeviceId(YoYoApplication.instance.getApplicationContext()) + "_";
        LogUtils.i("ReportUtils", "getUserGroup key = " + key);
        // Uses the absolute hash modulo 12, plus one. Example: a hash of 25 gives 25 % 12 + 1 = 2.
        userGroup = (Math.abs(key.hashCode()) % 12) + 1;
        LogUtils.i("ReportUtils", "getUserGroup sUserGroup = " + userGroup);
        return userGroup;
    }

    public static void init(Context context) {
        // Guards against a second SDK init within the process.
        if (initialized) {
            LogUtils.i("ReportUtils", "init is init");
            return;
        }
        LogUtils.i("ReportUtils", "init");
        UMConfigure.setLogEnabled(DebugFlags.isLogEnabled());
        UMConfigure.init(context, ChannelConfig.getAppId(), ChannelConfig.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        initialized = true;
    }

    public static void preInit(Context context) {
        UMConfigure.preInit(context, ChannelConfig.getAppId(), ChannelConfig.getChannel());
    }

    /**
     * 加载安装时间
     */
    public static void loadInstallTime() {
        // On first launch nothing is stored, so the current time is saved and becomes the install
        // time from then on.
        if (installTime == 0) {
            MmkvUtil mmkvUtil = MmkvUtil.INSTANCE;
            installTime = mmkvUtil.getLong("install_time", 0);
            if (installTime == 0) {
                installTime = System.currentTimeMillis();
                mmkvUtil.putLong("install_time", installTime);
            }
        }
    }

    public static void reportEvent(String reportEvent) {
        reportEvent(reportEvent, null);
    }

    private static Set<String> reservedKeys;

    public static void reportEvent(String reportEvent, Map<String, String> values) {
        if (isDebugBuild) {
            LogUtils.i("ReportUtils", "IsDebugMode = " + isDebugBuild + " , reportEvent = " + reportEvent + ", reports = " + values);
            return;
        }
        if (!initialized) {
            LogUtils.i("ReportUtils", "report not init");
            return;
        }
        MmkvUtil mmkvUtil = MmkvUtil.INSTANCE;
        if (!mmkvUtil.getBoolean("is_user_agree")) {
            LogUtils.i("ReportUtils", "report not canUseNetwork");
            return;
        }
        if (TextUtils.isEmpty(reportEvent)) {
            LogUtils.i("ReportUtils", "report reportEvent is null");
            return;
        }
        // A caller-supplied map is modified in place, gaining the device fields and any renamed
        // keys.
        Map<String, String> reports = values;
        if (reports == null) {
            reports = new HashMap<>();
        }
        reports.put("user_group", getUserGroup() + "");
        reports.put("android_version", Build.VERSION.SDK_INT + "");
        reports.put("phone_model", Build.MODEL);
        reports.put("phone_brand", Build.BRAND);
        reports.put("permission_click_ok", String.valueOf(mmkvUtil.getBoolean("is_user_agree")));
        LogUtils.i("ReportUtils", "reportEvent = " + reportEvent + ", values = " + reports);
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys in this set clash with the SDK's own fields. They are built on first use.
            if (reservedKeys == null) {
                reservedKeys = new HashSet<>();
                reservedKeys.add("id");
                reservedKeys.add("ts");
                reservedKeys.add("du");
                reservedKeys.add("token");
                reservedKeys.add("device_name");
                reservedKeys.add("device_model");
                reservedKeys.add("device_brand");
                reservedKeys.add("country");
                reservedKeys.add("city");
                reservedKeys.add("channel");
                reservedKeys.add("appkey");
                reservedKeys.add("app_version");
                reservedKeys.add("page");
                reservedKeys.add("path");
                reservedKeys.add("openid");
                reservedKeys.add("unionid");
            }
            // Iterates over a copy because entries are removed from and added to reports inside
            // the loop.
            for (Map.Entry<String, String> entry : new HashMap<>(reports).entrySet()) {
                String value = entry.getValue();
                String key = entry.getKey();
                if (reservedKeys.contains(key)) {
                    reports.remove(key);
                    // A reserved key is sent wrapped in underscores. Example: page becomes _page_,
                    // and the original key is removed.
                    key = "_" + key + "_";
                }
                // Empty values and the literal string null are both sent as a fixed placeholder.
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    try {
                        // Values over 252 UTF-8 bytes are cut to at most 252 bytes, ending on a
                        // whole character. For example, 100 Chinese characters (300 bytes) keep 84.
                        int max_length = 252;//最大长度252字节（UTF-8下字母、字符占1字节，汉字占3字节）
                        byte[] bytes = value.getBytes("UTF-8");
                        if (bytes.length > max_length) {
                            while ((bytes[max_length] & 0xC0) == 0x80) max_length--;
                            byte[] max_bytes = new byte[max_length];
                            System.arraycopy(bytes, 0, max_bytes, 0, max_length);
                            value = new String(max_bytes, "UTF-8");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    value = "is null";
                }
                reports.put(key, value);
                jsonObject.put(key, value);
            }
            MobclickAgent.onEvent(YoYoApplication.instance.getApplicationContext(), reportEvent, reports);
        } catch (Exception e) {
            LogUtils.i("ReportUtils", "onEvent Exception = " + e);
        }
    }

    /**
     * Holds up to 100 recent ids in arrival order. The oldest is dropped first.
     */
    private static List<String> recentEvents = new ArrayList<>();

    /**
     * Returns true for an id already in the list, without moving it. A new id is added and returns
     * false, and an empty id is never tracked.
     */
    public static synchronized boolean isDuplicateEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) return false;
        if (recentEvents.contains(eventId)) {
            return true;
        }
        if (recentEvents.size() >= 100) {
            recentEvents.remove(0);
        }
        recentEvents.add(eventId);
        return false;
    }
}
