/*
 * Obtains a device identifier, trying several TelephonyManager calls in turn and caching the
 * result in memory. getImei tries getImei and getDeviceId for slots 0 and 1 by reflection, then
 * the plain deviceId property, accepting the first value isValidImei passes; otherwise it returns
 * a fixed fallback string. getValidImei maps that fallback and other placeholder forms to an empty
 * string, and getAndroidId reads the secure ANDROID_ID setting.
 */
package com.peltenia.video.app.util

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import me.hgj.jetpackmvvm.ext.util.logi

object DeviceIdUtil {
    @JvmField
    val instance = this

    /**
     * Holds the last value fetched; once non-empty it is returned by getImei without querying
     * TelephonyManager again.
     */
    private var cachedImei = ""

    /**
     * Order tried: getImei(0), getImei(1), getDeviceId(0), getDeviceId(1), then deviceId; any
     * Throwable, such as a failed cast of the system service, is logged and the fallback returned.
     */
    fun getImei(context: Context): String {
        if (!TextUtils.isEmpty(cachedImei)) return cachedImei
        return try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            cachedImei = invokeImeiMethod(telephonyManager, "getImei", 0)
            if (isValidImei(cachedImei)) {
                cachedImei
            } else {
                cachedImei = invokeImeiMethod(telephonyManager, "getImei", 1)
                if (isValidImei(cachedImei)) {
                    cachedImei
                } else {
                    cachedImei = invokeImeiMethod(telephonyManager, "getDeviceId", 0)
                    if (isValidImei(cachedImei)) {
                        cachedImei
                    } else {
                        cachedImei = invokeImeiMethod(telephonyManager, "getDeviceId", 1)
                        if (isValidImei(cachedImei)) {
                            cachedImei
                        } else {
                            cachedImei = getDeviceIdOrEmpty(telephonyManager)
                            if (isValidImei(cachedImei)) {
                                cachedImei
                            } else {
                                "866402030341888"
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            "get IMEI failed: $e".logi("IMEI")
            "866402030341888"
        }
    }

    fun getValidImei(context: Context): String {
        val imei = getImei(context)
        // Treats empty values, values containing "-", "unknown" in any case and the getImei
        // fallback as having no identifier, e.g. "UNKNOWN" gives "".
        return if (TextUtils.isEmpty(imei) || imei.contains("-") || imei.equals("unknown", ignoreCase = true) || imei == "866402030341888") {
            ""
        } else {
            imei
        }
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun isValidImei(value: String): Boolean {
        // Rejects empty strings and strings made only of zeros, e.g. "000000000000000" fails while
        // "0123" passes.
        return !TextUtils.isEmpty(value) && !value.matches(Regex("[0]+"))
    }

    /**
     * A null deviceId or any error thrown while reading it becomes "".
     */
    private fun getDeviceIdOrEmpty(telephonyManager: TelephonyManager?): String {
        return try {
            telephonyManager?.deviceId.orEmpty()
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Looks the method up by name with a single primitive int parameter and calls it with
     * slotIndex; any failure, including a missing method, a denied permission or a null result
     * failing the String cast, yields "".
     */
    private fun invokeImeiMethod(telephonyManager: TelephonyManager?, methodName: String, slotIndex: Int): String {
        return try {
            val clazz = Class.forName("android.telephony.TelephonyManager")
            val method = clazz.getMethod(methodName, Int::class.javaPrimitiveType)
            method.invoke(telephonyManager, slotIndex) as String
        } catch (e: Throwable) {
            ""
        }
    }
}
