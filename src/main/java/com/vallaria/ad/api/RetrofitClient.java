package com.vallaria.ad.api;

import com.vallaria.ad.utils.converter.StringConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton holding one OkHttp builder that every created service shares.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    public OkHttpClient.Builder httpClientBuilder;

    public static RetrofitClient getInstance() {
        // The first check skips the lock once an instance exists; the second stops two threads
        // from each creating one.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    // Default host, 5-second timeouts and JSON conversion.
    public <T> T createApi(Class<T> service) {
        return createService(null, 5, service, true);
    }

    /**
     * A null baseUrl means the default host, or the system property ad.baseUrl when set (runs and
     * tests point it at the local server); isJson picks Gson parsing over the string converter.
     */
    public <T> T createService(String baseUrl, int connectTimeout, Class<T> service, boolean isJson) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl == null ? System.getProperty("ad.baseUrl", "http://ad.example/") : baseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (isJson) {
            builder.addConverterFactory(GsonConverterFactory.create());
        } else {
            builder.addConverterFactory(StringConverterFactory.create());
        }
        if (this.httpClientBuilder == null) {
            initHttpClientBuilder();
        }
        // Non-positive timeouts fall back to 2000 seconds.
        if (connectTimeout > 0) {
            // These timeouts go onto the shared builder, so later calls overwrite them; clients
            // already built keep their values.
            this.httpClientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS).writeTimeout(connectTimeout, TimeUnit.SECONDS).readTimeout(connectTimeout, TimeUnit.SECONDS);
        } else {
            this.httpClientBuilder.connectTimeout(2000L, TimeUnit.SECONDS).writeTimeout(2000L, TimeUnit.SECONDS).readTimeout(2000L, TimeUnit.SECONDS);
        }
        builder.client(this.httpClientBuilder.build());
        return builder.build().create(service);
    }

    /**
     * Replaces the shared builder, dropping any settings added to it.
     */
    public void initHttpClientBuilder() {
        this.httpClientBuilder = new OkHttpClient.Builder();
    }
}
