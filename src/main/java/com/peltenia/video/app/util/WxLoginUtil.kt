/*
 * Starts WeChat login by sending an OpenSDK SendAuth request with scope "snsapi_userinfo", using
 * the app ID from the wx_app_id string resource.
 */
package com.peltenia.video.app.util

import android.content.Context
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.peltenia.video.app.YoYoApplication

object WxLoginUtil {

    fun sendWxLogin(context: Context) {
        val req: SendAuth.Req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "none"
        }
        val wxAppId = YoYoApplication.instance.getString(R.string.wx_app_id)
        // The true argument asks the SDK to check the app signature; the boolean returned by
        // sendReq is not used.
        WXAPIFactory.createWXAPI(context, wxAppId, true).sendReq(req)//发起登录请求

    }

}
