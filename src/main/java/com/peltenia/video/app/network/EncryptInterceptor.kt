/*
 * Encrypts the query string of GET requests into a single sign parameter and decrypts the body of
 * successful responses before they go back up the OkHttp chain. intercept first hands the
 * encryptApi header value to InterceptorMatcher. It then rewrites GET URLs through getSign and
 * proceeds. On status 200 it reads the body as text, decrypts it with CryptoUtil and wraps the
 * plain text in a new JSON ResponseBody. POST requests pass through unchanged. Any failure is
 * logged and rethrown as an IOException, the checked type that Interceptor.intercept declares.
 */
package com.peltenia.video.app.network

import android.util.Log
import java.io.IOException
import com.blankj.utilcode.util.LogUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import secure.net.crypto.util.CryptoUtil
import secure.net.crypto.util.InterceptorMatcher

class EncryptInterceptor : Interceptor {

    /**
     * Encrypts the raw encoded query with CryptoUtil under a fixed key, and the URL carries the
     * cipher text as its only parameter.
     */
    private fun getSign(params: String): String {
        LogUtils.i(TAG, "class = EncryptInterceptor,method = getSign pre = \$ originParams")
        val sign: String = CryptoUtil.encrypt(params, "YOUR_CRYPTO_KEY")
        LogUtils.i(TAG, "class = EncryptInterceptor,method = getSign after = $sign")
        return sign
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            LogUtils.i(TAG, "EncryptInterceptor intercept")
            var request = chain.request()
            val encryptApi = request.header("encryptApi")
            InterceptorMatcher.addInterceptorMatch(encryptApi)
            var body: ResponseBody? = null
            val contentType: MediaType? = MediaType.parse("application/json; charset=utf-8")
            when (request.method()) {
                "GET" -> {
                    val builder = request.newBuilder()
                    LogUtils.i(TAG, "class = EncryptInterceptor,method = EncryptInterceptor old param 1= ${request.url().queryParameterNames()}")
                    // encodedQuery() is null for a URL without a query, so the !! throws, and the
                    // catch below turns that into an IOException; for "?a=1&b=2" the text
                    // encrypted is "a=1&b=2".
                    val sign: String = getSign(request.url().encodedQuery()!!)
                    val encodedPath: String = request.url().encodedPath()
                    LogUtils.i(TAG, "class = EncryptInterceptor,method = intercept encodedPath = $encodedPath")
                    // Only the encoded path is kept: the scheme and host come from the app.baseUrl
                    // system property, or its default when unset, and the original query is
                    // replaced, so /api/list?a=1 becomes <base>/api/list?sign=<cipher>.
                    request = builder.url(System.getProperty("app.baseUrl", "http://203.0.113.10:8089") + "$encodedPath?sign=$sign").build()
                    builder.build()
                    LogUtils.i(TAG, "class = EncryptInterceptor,method = EncryptInterceptor old param 2= ${request.url().query()}")
                    LogUtils.i(TAG, "class = EncryptInterceptor,method = EncryptInterceptor parameter = ${request.url().query()}")
                }
                "POST" -> {
                }
            }
            var response: Response = chain.proceed(request)
            // Other status codes are returned with their body untouched.
            if (response.code() == 200) {
                body = response.body()
                // string() consumes the body stream, so the response must be rebuilt with a fresh
                // body built from the decrypted text.
                val responseBody = body?.string()
                LogUtils.i(TAG, "url = ${request.url()}")
                val responseBodyStr = responseBody?.let { CryptoUtil.decrypt(it, "YOUR_CRYPTO_KEY") }
                body?.close()
                body = ResponseBody.create(contentType, responseBodyStr)
                response = response.newBuilder().body(body).build()
                response.close()
            }
            return response
        } catch (throwable: Throwable) {
            Log.d(" interceptor", " throwable = ${throwable.message}")
            if (throwable is IOException) {
                throw throwable
            }
            throw IOException(throwable.message, throwable)
        }
    }

    companion object {
        private const val TAG = "DevTrace"
    }
}
