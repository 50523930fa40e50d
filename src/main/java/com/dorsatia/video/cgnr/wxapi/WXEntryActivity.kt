/*
 * Receives callbacks from the WeChat SDK when the app is opened to deliver a WeChat result.
 * initView builds an IWXAPI from the app id in resources and passes the launching intent to it,
 * and onNewIntent does the same for later intents. The SDK then calls onReq or onResp on this
 * handler. A successful response's code goes into the shared eventViewModel.wxAuthCode, so
 * observers elsewhere receive the login code. The activity closes itself after a response, on
 * pause, or when handling the intent throws.
 */
package com.dorsatia.video.cgnr.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log

import cn.yoyandroidomf.ckctssqcgjl.jtm.R

import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.peltenia.video.app.base.BaseActivity
import com.peltenia.video.app.eventViewModel
import com.peltenia.video.databinding.ActivityWxBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WXEntryActivity : BaseActivity<BaseViewModel, ActivityWxBinding>(), IWXAPIEventHandler {

    /**
     * Stays null until initView runs, and onNewIntent uses a safe call, so an intent that arrives
     * before then is not handled.
     */
    var wxApi: IWXAPI? = null
    override fun initView(savedInstanceState: Bundle?) {
        val wxAppId = getString(R.string.wx_app_id)
        LogUtils.i("Pengphy", "class = WxEntryActivity,method = initView wxAppId = $wxAppId")
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true)
        wxApi?.run {
            try {
                handleIntent(intent, this@WXEntryActivity)
            } catch (t: Throwable) {
                Log.e("wx", "wx login exception = ${t.message}")
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() in step with the intent that was just
        // handed to the SDK.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onPause() {
        super.onPause()
        finish()
    }

    override fun onReq(req: BaseReq?) {
        LogUtils.i("Pengphy", "class = WxEntryActivity,method = onReq")
    }

    override fun onResp(resp: BaseResp?) {
        LogUtils.i("Pengphy", "class = WxEntryActivity,method = onResp = ${resp?.errCode}")
        try {
            when (resp?.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // The cast treats every ERR_OK response as an auth response; a
                    // ClassCastException from any other type is caught below and only logged.
                    eventViewModel.wxAuthCode.value = ((resp as SendAuth.Resp).code)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED,
                BaseResp.ErrCode.ERR_UNSUPPORT, BaseResp.ErrCode.ERR_BAN -> {
                    LogUtils.i("Pengphy", "class = WxEntryActivity,method = onResp")
                }
            }
        } catch (t: Throwable) {
            LogUtils.e("Pengphy", "class = WxEntryActivity,method = onResp ${t.message}")
        }
        // Runs after every response, whether it was matched, unmatched or threw, so the activity
        // finishes in all cases.
        finish()
    }


}
