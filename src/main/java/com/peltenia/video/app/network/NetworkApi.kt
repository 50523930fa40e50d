/*
 * Configures the OkHttp client and Retrofit builder behind the app's ApiService. NetworkApi is a
 * lazily created singleton that supplies BaseNetworkApi's builder hooks: a 10 MiB disk cache,
 * cookies persisted to SharedPreferences, the interceptor chain, timeouts and a Gson converter.
 * The top-level apiService property builds the service on first access.
 */
package com.peltenia.video.app.network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import common.json.gson.factory.GsonFactory
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import me.hgj.jetpackmvvm.network.interceptor.CacheInterceptor
import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Synchronized lazy initialization means concurrent first callers all share one ApiService.
 */
val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ApiServiceInitializer)

class NetworkApi : BaseNetworkApi() {


    companion object {
        val instance: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }

    val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(appContext)
        )
    }


    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Application interceptors run in the order they are added on the way out and in reverse
        // on the way back. So CommonParameterInterceptor rewrites the URL before
        // EncryptInterceptor and LogInterceptor see it, and TokenOutInterceptor inspects the
        // response only after those inner interceptors have returned it.
        val okHttpClientBuilder =
            builder.cache(Cache(File(appContext.cacheDir, "jqzz_cache"), 10 * 1024 * 1024))
                .cookieJar(cookieJar)
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(CacheInterceptor())
                .addInterceptor(TokenOutInterceptor())
                .addInterceptor(CommonParameterInterceptor())
                .addInterceptor(EncryptInterceptor())
                .addInterceptor(LogInterceptor())

        //设置请求超时时间等
        okHttpClientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
        // Reads and writes fail after 5 seconds without data, while connecting may take up to 10
        // seconds.
        okHttpClientBuilder.readTimeout(5L, TimeUnit.SECONDS)
        okHttpClientBuilder.writeTimeout(5L, TimeUnit.SECONDS)
        return okHttpClientBuilder
    }


    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        //设置json解析器等
        builder.addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
        return builder
    }


}
