package com.peltenia.video.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vallaria.yoyoplat.util.DebugHelper;
import com.peltenia.video.app.YoYoApplication;

public class NotificationPrefs {
    public static String getOngoingNotificationInfo(String notificationId) {
        return (String) getPreference(YoYoApplication.instance.getApplicationContext(),
                "two_button_ongoing_notification_info_" + notificationId, "0_0_0", "common");
    }

    public static void setOngoingNotificationInfo(String notificationId, int checkStatus,long showTime,long resetTime) {
        putPreference(YoYoApplication.instance.getApplicationContext(),
                "two_button_ongoing_notification_info_" + notificationId, checkStatus + "_" + showTime + "_" + resetTime, "common");

    }

    public static long getAddBlackListTime(Context context) {
        return (long) getPreference(context, "addBlackListTime", 0l, "common");
    }

    public static void setAddBlackListTime(Context context, long time) {
        putPreference(context, "addBlackListTime", time, "common");
    }

    public static boolean isAdbEnabled(Context context) {
        if (DebugHelper.isDebugMode()) {
            return false;
        }
        return (boolean) getPreference(context, "adbEnable", false, "common");
    }

    public static boolean isAdbUsbEnabled(Context context) {
        if (DebugHelper.isDebugMode()) {
            return false;
        }
        return (boolean) getPreference(context, "adbUsbEnable", false, "common");
    }

    public static void setAdbEnabled(Context context, boolean enabled) {
        putPreference(context, "adbEnable", enabled, "common");
    }

    public static void setHasCardEffectiveTime(Context context) {
        putPreference(context, "setHasCardEffectiveTime", System.currentTimeMillis(), "common");
    }

    /**
     * SharedPreferences通用读取方法
     */
    public static Object getPreference(Context context, String key, Object defaultValue, String prefsName) {
        Object result = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
            if (defaultValue instanceof String) {
                result = sharedPreferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                result = sharedPreferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                result = sharedPreferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                result = sharedPreferences.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                result = sharedPreferences.getLong(key, (Long) defaultValue);
            }
        }
        return result;
    }

    /**
     * SharedPreferences通用保存方法
     */
    public static void putPreference(Context context, String key, Object value, String prefsName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }

        editor.apply();
    }

}
