/*
 * Rewrites each outgoing GET so that it carries a key-sorted set of session, app, device and risk
 * parameters ahead of its own query, and sends it to the base URL taken from the app.baseUrl
 * system property. intercept branches on the HTTP method. buildCommonParams assembles the query
 * string from UserSession, build info, the device-id helpers, ChannelConfig, SmAntiFraudManager
 * and MmkvUtil. queryWithoutToken only feeds the logs. POST requests pass through unchanged.
 */
package com.peltenia.video.app.network

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.vallaria.yoyoplat.util.PhoneStateUtil
import com.peltenia.video.ads.ChannelConfig
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.util.DeviceIdUtil
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.app.util.UserSession
import com.peltenia.video.utils.antifraud.SmAntiFraudManager
import common.crypto.api.header.check.EncryptApiChecker
import java.io.IOException
import java.util.HashMap
import java.util.TreeMap
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response

class CommonParameterInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Any throwable from rebuilding or sending the request is logged. An IOException is
        // rethrown so OkHttp reports the failure; any other throwable falls back to proceeding
        // with the original, unmodified request.
        try {
            var request: Request
            request = chain.request()

            val encryptApi: String? = request.header("encryptApi")
            EncryptApiChecker.isEncryptApi(encryptApi)
            MediaType.parse("application/json; charset=utf-8")
            when (request.method()) {
                "GET" -> {
                    val builder: Request.Builder = request.newBuilder()
                    LogUtils.i("Lumo", "class = CommonParameterInterceptor,method = intercept old param 1= ${queryWithoutToken(request.url())}")
                    // The timestamp is whole seconds from currentTimeMillis, truncated by integer
                    // division; for example, 12345678 ms becomes "12345".
                    val commonGetParams = buildCommonParams(
                        request.url().encodedQuery(),
                        (System.currentTimeMillis() / 1000).toString()
                    )
                    // Only the encoded path of the incoming URL survives. Scheme, host and port
                    // come from the app.baseUrl property or its default, whatever URL the request
                    // had before.
                    val text = request.url().encodedPath()
                    LogUtils.i("Lumo", "class = CommonParameterInterceptor,method = intercept encodedPath = $text")
                    // The new query is the common parameters followed by the original encoded
                    // query, for example
                    // ...&timestamp=12345&token=abc&uid=7&pageNum=1&pageSize=10.
                    request = builder.url(System.getProperty("app.baseUrl", "http://203.0.113.1:8089") + text + "?" + commonGetParams).build()
                    builder.build()
                    LogUtils.i("Lumo", "class = CommonParameterInterceptor,method = intercept old param 2= ${request.url().queryParameterNames()}")
                }
                "POST" -> {
                    // POST 请求不追加公共参数
                }
            }
            return chain.proceed(request)
        } catch (e: Throwable) {
            Log.d(" interceptor", " throwable = ${e.message}")
            if (e is IOException) {
                throw e
            }
            return chain.proceed(chain.request())
        }
    }

    // 日志中不输出 token
    private fun queryWithoutToken(url: HttpUrl): String? {
        // Removes every token parameter from a copy of the URL so the token never appears in the
        // log line; the request itself keeps its token.
        return url.newBuilder().removeAllQueryParameters("token").build().query()
    }

    /**
     * Returns key=value& pairs in key order. When originParams is non-empty it follows the last
     * '&'; when it is null or empty, the result ends with a trailing '&'.
     */
    private fun buildCommonParams(originParams: String?, timestamp: String): String? {
        val tempParams: MutableMap<String, String?> = HashMap()
        tempParams["token"] = UserSession.getToken()
        tempParams["uid"] = UserSession.getUserId()
        tempParams["timestamp"] = timestamp
        tempParams["appVersion"] = AppUtils.getAppVersionName()
        tempParams["appVersionInt"] = AppUtils.getAppVersionCode().toString()
        tempParams["androidVersion"] = Build.VERSION.SDK_INT.toString()
        tempParams["androidId"] = DeviceIdUtil.instance.getAndroidId(YoYoApplication.instance.applicationContext)
        tempParams["phoneModel"] = Build.MODEL
        tempParams["phoneBrand"] = Build.BRAND
        tempParams["imei"] = DeviceIdUtil.instance.getValidImei(YoYoApplication.instance.applicationContext)
        tempParams["channel"] = ChannelConfig.getConfigVersion().toString()
        tempParams["productType"] = ChannelConfig.getChannelType().toString()
        tempParams["oaid"] = YoYoApplication.instance.getOAID()
        tempParams["riskLevel"] = SmAntiFraudManager.getRiskLevel().toString()
        // accessPermission is "2" once the is_user_agree flag is stored as true and "1" otherwise;
        // hasSimCard and isAdbEnable below use "1" and "0".
        tempParams["accessPermission"] = if (MmkvUtil.instance.getBoolean("is_user_agree")) {
            "2"
        } else {
            "1"
        }
        tempParams["smDeviceId"] = SmAntiFraudManager.getSmDeviceId()
        tempParams["hasSimCard"] = if (PhoneStateUtil.hasSimCard(YoYoApplication.instance.applicationContext)) {
            "1"
        } else {
            "0"
        }
        tempParams["isAdbEnable"] = if (PhoneStateUtil.isAdbEnabled(YoYoApplication.instance.applicationContext)) {
            "1"
        } else {
            "0"
        }

        // Copying into a TreeMap orders the keys by natural String order, so the query always
        // starts with accessPermission, androidId, androidVersion, appVersion and appVersionInt,
        // and always ends with timestamp, token, uid.
        val entrys: Set<Map.Entry<String, String?>> = TreeMap(tempParams).entries

        // 拼接字符串
        val stringBuilder = StringBuilder()

        for (entry in entrys) {
            val key: String? = entry.key
            // Values are appended without URL encoding. A null value, if a helper returns one, is
            // written as the text null, as in token=null.
            val value: String? = entry.value
            if (key != null) {
                stringBuilder.append(key)
                    .append("=")
                    .append(value)
                    .append("&")
            }
        }
        var params: String = ""

        if (TextUtils.isEmpty(originParams)) {
            params = "$params$stringBuilder"
        } else {
            params = "$params$stringBuilder$originParams"
        }
        return params
    }

}
