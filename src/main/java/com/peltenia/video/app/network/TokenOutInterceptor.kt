/*
 * Checks each response body for a responseCode of 999; when it appears, opens SplashActivity in a
 * new task and still returns the response to the caller.
 */
package com.peltenia.video.app.network

import android.content.Intent
import com.google.gson.Gson
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.ui.activity.SplashActivity
import me.hgj.jetpackmvvm.base.appContext
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class TokenOutInterceptor : Interceptor {

    val gson: Gson by lazy(GsonInitializer)

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.body() == null || response.body()!!.contentType() == null) {
            return response
        }
        val mediaType = response.body()!!.contentType()
        // string() consumes the body, so a fresh ResponseBody is built from the same text and
        // attached to the returned response for later readers.
        val content: String = response.body()!!.string()
        val body = ResponseBody.create(mediaType, content)

        val apiResponse: ApiResponse<*>? = gson.fromJson(content, ApiResponse::class.java)
        val responseCode = apiResponse?.responseCode.toString()
        if ("999" == responseCode) {
            val intent = Intent(appContext, SplashActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
        }

        return response.newBuilder().body(body).build();
    }
}
