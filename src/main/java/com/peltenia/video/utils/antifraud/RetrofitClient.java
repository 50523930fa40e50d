/*
 * Builds the one Retrofit instance that AntifraudApi calls go through. It uses an OkHttp client
 * with a disk cache and a logging interceptor that times each request and logs its URL, headers
 * and full response body. It sets fixed timeouts and retries on connection failure. The Gson
 * converter and the RxJava2 adapter let the interface methods return Observables of beans.
 * getRetrofit passes the current static instance to createRetrofit, which builds only when it is
 * null.
 */
package com.peltenia.video.utils.antifraud;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.app.YoYoApplication;

import java.io.File;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static volatile Retrofit retrofitInstance;

    //缓存拦截器
    private static final Interceptor REWRITE_RESPONSE_INTERCEPTOR = chain -> {
        Request request = chain.request();

        if (NetworkUtils.isConnected()) {

            Response response = chain.proceed(request);
            String cacheControl = request.cacheControl() != null ? request.cacheControl().toString() : "";
            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            Request request2 = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();

            int maxStale = 10000;
            Response responseLater = chain.proceed(request2);
            return responseLater.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }
    };


    @NonNull
    public static Retrofit getRetrofit() {
        // The system property antifraud.baseUrl, when set, replaces the fixed base URL (runs and
        // tests). Once an instance is built, later calls return it unchanged.
        retrofitInstance = createRetrofit(retrofitInstance, System.getProperty("antifraud.baseUrl", "https://api.antifraud.example/"));
        return retrofitInstance;
    }

    /**
     * Returns the given instance unchanged when it is non-null. Otherwise it builds a new client
     * for baseUrl, and the caller must keep the result.
     */
    @NonNull
    public static Retrofit createRetrofit(Retrofit retrofitInstance, String baseUrl) {
        if (retrofitInstance == null) {
            synchronized (RetrofitClient.class) {
                if (retrofitInstance == null) {

                    // 1024 * 1024 * 50 is 52428800 bytes (50 MiB) under the app cache directory in
                    // HttpCache. YoYoApplication.instance must already exist on the first call.
                    Cache cache = new Cache(new File(YoYoApplication.instance.getApplicationContext().getCacheDir(), "HttpCache"), 1024 * 1024 *50);

                    // Retrofit rejects a base URL that doesn't end in a slash. The AntifraudApi
                    // paths start with a slash, so they resolve against the host root and drop any
                    // path in the base URL.
                    final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                            .baseUrl(baseUrl);

                    final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor((chain -> {
                                Request request = chain.request();
                                Request.Builder requestBuilder = request.newBuilder();
                                requestBuilder.addHeader("Cookie", "aaaa");
                                logDebug("url:" + request.url());
                                if (request.body() != null) {
                                    logDebug("request-body:" + request.body().toString());
                                }
                                long requestTimeNS = System.nanoTime();
                                Response response = null;
                                try {
                                    // Failures are rethrown unchanged, so they reach the Rx error
                                    // consumers of the callers.
                                    response = chain.proceed(request);
                                } catch (Exception ex) {
                                    throw ex;
                                }
                                // nanoTime is monotonic, so wall-clock changes don't distort the
                                // logged duration.
                                long responseTimeMS = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestTimeNS);
                                logDebug("耗时:" + responseTimeMS + "ms");
                                logDebug("headers==========");
                                Headers headers = response.headers();
                                if (headers != null) {
                                    logDebug(headers.toString());
                                }
                                BufferedSource source = response.body().source();
                                // Buffers the whole response body in memory so that it can be
                                // logged.
                                source.request(Long.MAX_VALUE);
                                Buffer buffer = source.buffer();
                                Charset UTF8 = Charset.forName("UTF-8");
                                // Reading a clone leaves the original buffer intact for the Gson
                                // converter. Reading the buffer itself would leave the converter
                                // an empty body.
                                logDebug("response:" + buffer.clone().readString(UTF8));

                                return response;
                            }))
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true);
                    OkHttpClient client = builder.build();
                    retrofitInstance = retrofitBuilder.client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofitInstance;
    }

    /**
     * Every log line, durations included, is written at error level.
     */
    private static void logDebug(String message) {
        LogUtils.e(message);
    }

}
