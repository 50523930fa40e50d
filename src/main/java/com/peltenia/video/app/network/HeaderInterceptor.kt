/*
 * Adds fixed token and device headers, plus an isLogin flag that LoginUtil reads from storage, to
 * every outgoing request, then proceeds with the rebuilt request.
 */
package com.peltenia.video.app.network

import com.peltenia.video.app.util.LoginUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request.Builder = chain.request().newBuilder()
        request.addHeader("token", "token123456").build()
        request.addHeader("device", "Android").build()
        request.addHeader("isLogin", LoginUtil.isLoggedIn().toString()).build()
        val proceed: Response = chain.proceed(request.build())
        return proceed
    }
}
