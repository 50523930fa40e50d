/*
 * Wraps the default MMKV store for typed reads and writes, with objects kept as Gson JSON strings.
 * Each accessor first calls MmkvInitializer.init with the application instance, then uses the one
 * MMKV handle captured when this object is first touched. getObject and getObjectByType read
 * through getString and treat its empty-string default as absent.
 */
package com.peltenia.video.app.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.mmkv.MMKV
import com.peltenia.video.app.YoYoApplication
import java.lang.reflect.Type

object MmkvUtil {
    @JvmField
    val instance = this
    private val gson = Gson()
    /**
     * Obtained once at object initialization and shared by every accessor below.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()

    private fun initMmkv() {
        MmkvInitializer.init(YoYoApplication.instance)
    }

    fun getBoolean(key: String): Boolean {
        initMmkv()
        return mmkv.decodeBool(key, false)
    }

    fun getBooleanWithDefault(key: String, default: Boolean): Boolean {
        initMmkv()
        return mmkv.decodeBool(key, default)
    }

    fun getDouble(key: String): Double {
        initMmkv()
        return mmkv.decodeDouble(key, 0.0)
    }

    /**
     * Parsing with a reflective Type lets generic types such as lists be restored; any Throwable
     * is printed and null returned.
     */
    fun <T> getObjectByType(key: String, type: Type): T? {
        try {
            initMmkv()
            val data = getString(key)
            // getString returns "" for a missing key, so a missing key yields null without calling
            // Gson.
            return if ("" != data) gson.fromJson(data, type) else null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null

    }

    fun getInt(key: String): Int {
        initMmkv()
        return mmkv.decodeInt(key, 0)
    }

    fun getIntWithDefault(key: String, default: Int): Int {
        initMmkv()
        return mmkv.decodeInt(key, default)
    }

    fun getLong(key: String, default: Long): Long {
        initMmkv()
        return mmkv.decodeLong(key, default)
    }

    /**
     * Unlike getObjectByType, only JsonSyntaxException is caught here; other throwables reach the
     * caller.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        try {
            initMmkv()
            val data = getString(key)
            return if ("" != data) gson.fromJson(data, clazz) else null
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return null

    }

    /**
     * A missing key comes back as "".
     */
    fun getString(key: String): String? {
        initMmkv()
        return mmkv.decodeString(key, "")
    }

    fun getStringWithDefault(key: String, default: String): String? {
        initMmkv()
        return mmkv.decodeString(key, default)
    }

    fun putDouble(key: String, value: Double) {
        initMmkv()
        mmkv.encode(key, value)
    }

    fun putInt(key: String, value: Int) {
        initMmkv()
        mmkv.encode(key, value)
    }

    fun putLong(key: String, value: Long) {
        initMmkv()
        mmkv.encode(key, value)
    }

    /**
     * Serializes value with Gson, e.g. listOf(1, 2) is stored as "[1,2]"; if serialization throws,
     * the error is printed and nothing is written.
     */
    fun <T> putObject(key: String, value: T) {
        try {
            initMmkv()
            mmkv.encode(key, gson.toJson(value))
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    fun putString(key: String, value: String?) {
        initMmkv()
        mmkv.encode(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        initMmkv()
        mmkv.encode(key, value)
    }

    /**
     * immediazely picks commit over apply on the editor returned by remove.
     */
    fun remove(key: String, immediazely: Boolean = false) {
        initMmkv()
        if (immediazely)
            mmkv.remove(key).commit() else
            mmkv.remove(key).apply()
    }
}
