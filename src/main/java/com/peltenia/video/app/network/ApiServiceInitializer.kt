/*
 * Supplies the ApiService for the lazy apiService property, with the app.baseUrl system property
 * or a fixed default as its base URL.
 */
package com.peltenia.video.app.network

internal object ApiServiceInitializer : () -> ApiService {
    override fun invoke(): ApiService {
        return NetworkApi.instance.getApi(ApiService::class.java, System.getProperty("app.baseUrl", "http://203.0.113.1:8089"))
    }
}
