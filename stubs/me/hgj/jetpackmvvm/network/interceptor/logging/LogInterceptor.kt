// Stand-in for jetpackmvvm's (not served) HTTP log: each request and its response, through logd.
package me.hgj.jetpackmvvm.network.interceptor.logging

import me.hgj.jetpackmvvm.ext.util.logd
import okhttp3.Interceptor
import okhttp3.Response

class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        "--> ${request.method()} ${request.url()}".logd("LogInterceptor")
        val response = chain.proceed(request)
        "<-- ${response.code()} ${request.url()} ${response.peekBody(64 * 1024).string()}".logd("LogInterceptor")
        return response
    }
}
