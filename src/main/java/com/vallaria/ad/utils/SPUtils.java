/*
 * Stores and reads single values in SharedPreferences by their runtime type: put chooses the
 * editor method from the value, and get chooses the getter from the default. A value must be read
 * back with a default of the type it was stored as, because SharedPreferences throws
 * ClassCastException when the stored type does not match the getter.
 */
package com.vallaria.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Typed values in SharedPreferences; the default value's type picks the getter. The default file
 * is "share_data".
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        put(context, key, value, FILE_NAME);
    }

    /**
     * A null value removes the key.
     */
    public static void put(Context context, String key, Object value, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double or String, is stored as toString, so a Double 1.5
            // comes back only as the String "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue, FILE_NAME);
    }

    public static Object get(Context context, String key, Object defaultValue, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null or String default reads a string, and any other default is turned into text
        // first; a null default yields null when the key is missing.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * A TouTiao app id stored on the device, used before the one in the ad config.
     */
    public static String getTouTiaoAppId() {
        // Returns an empty string when no id was ever stored.
        return (String) get(Utils.getApp(), "touTiaoAppId", "");
    }
}
