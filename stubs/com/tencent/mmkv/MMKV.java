// Stand-in for MMKV (its library is native): the called members, kept in SharedPreferences, one file
// per id. As in MMKV, a number reads back under any integer type it was written as.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Backs each id with a private SharedPreferences file named mmkv_ plus the id, and commits every
 * write at once; doubles are kept as their text.
 */
public class MMKV {

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // Nothing native to load, so the loader is not called.
    public static String initialize(Context context, LibLoader loader, MMKVLogLevel logLevel) {
        MMKV.context = context.getApplicationContext();
        return context.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    private Object get(String key) {
        return prefs.getAll().get(key);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        Object value = get(key);
        // A key written by encode(String) with text that is not a number throws
        // NumberFormatException here, where MMKV throws no exception.
        return value instanceof String ? Double.parseDouble((String) value) : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putString(key, Double.toString(value)).commit();
    }

    public boolean encode(String key, String value) {
        return value == null ? remove(key).commit() : prefs.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return decodeLong(key, defaultValue);
    }

    public MMKV putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }

    public boolean commit() {
        return true;
    }

    public void apply() {
    }
}
