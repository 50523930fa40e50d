// Stand-in for jetpackmvvm's (not served) cache interceptor: with no network, answer from the HTTP cache.
package me.hgj.jetpackmvvm.network.interceptor

import android.content.Context
import android.net.ConnectivityManager
import me.hgj.jetpackmvvm.base.appContext
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo?.isConnected == true
        val request = chain.request()
        return chain.proceed(if (online) request else request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
    }
}
