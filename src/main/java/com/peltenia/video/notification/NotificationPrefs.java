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
        long loginTime = (long) getPreference(context, "addBlackListTime", 0l, "common");
        return loginTime;
    }

    public static void setAddBlackListTime(Context context, long time) {
        putPreference(context, "addBlackListTime", time, "common");
    }

    public static boolean isAdbEnabled(Context context) {
        if (DebugHelper.isDebugMode()) {
            return false;
        }
        boolean isUsbEnable = (boolean) getPreference(context, "adbEnable", false, "common");
        return isUsbEnable;
    }

    public static boolean isAdbUsbEnabled(Context context) {
        if (DebugHelper.isDebugMode()) {
            return false;
        }
        boolean isUsbEnable = (boolean) getPreference(context, "adbUsbEnable", false, "common");
        return isUsbEnable;
    }

    public static void setAdbEnabled(Context context, boolean isUsbEnable) {
        putPreference(context, "adbEnable", isUsbEnable, "common");
    }

    public static void setHasCardEffectiveTime(Context context) {
        putPreference(context, "setHasCardEffectiveTime", System.currentTimeMillis(), "common");
    }

    /**
     * SharedPreferences通用读取方法
     */
    public static Object getPreference(Context context, String key, Object object, String baseDatabase) {
        Object result = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(baseDatabase, Context.MODE_MULTI_PROCESS);
            if (object instanceof String) {
                result = sharedPreferences.getString(key, (String) object);
            } else if (object instanceof Integer) {
                result = sharedPreferences.getInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                result = sharedPreferences.getBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                result = sharedPreferences.getFloat(key, (Float) object);
            } else if (object instanceof Long) {
                result = sharedPreferences.getLong(key, (Long) object);
            }
        }
        return result;
    }

    /**
     * SharedPreferences通用保存方法
     */
    public static void putPreference(Context context, String key, Object object, String baseDatabase) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(baseDatabase, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }

        editor.apply();
    }

}
