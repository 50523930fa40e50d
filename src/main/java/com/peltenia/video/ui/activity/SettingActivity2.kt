/*
 * Settings screen whose rows each open another screen: back finishes it, three rows open
 * WebActivity with a title and a url extra, and one opens AboutActivity2. Every launch is wrapped
 * in a try that swallows exceptions, so a failure leaves the user here.
 */
package com.peltenia.video.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import cn.yoyandroidomf.ckctssqcgjl.jtm.R

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.vallaria.yoyoplat.util.DebugHelper
import com.vallaria.yoyoplat.util.DeviceIdUtil
import com.peltenia.video.app.YoYoApplication

class SettingActivity2 : AppCompatActivity(){

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The user agreement and privacy rows differ only in the title and url extras that WebActivity
     * reads.
     */
    private fun onUserAgreementClick(view: View) {
        try {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("title", "用户协议")
            intent.putExtra("url", "https://html.site.example/app_caigejingling/contract/index.html")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (_: Exception) { }
    }

    private fun onPrivacyClick(view: View) {
        try {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("title", "隐私政策")
            intent.putExtra("url", "https://html.site.example/app_caigejingling/privacy/index.html")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (_: Exception) { }
    }

    /**
     * Unlike the other rows, AboutActivity2 is started with no extras.
     */
    private fun onAboutClick(view: View) {
        try {
            val intent = Intent(this, AboutActivity2::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (_: Exception) { }
    }

    /**
     * Appends app and device details as query parameters: version name, SDK level, IMEI and
     * Android ID from DeviceIdUtil, model, brand and the ro.build.display.id property, with
     * unknown passed as its default. The first parameter follows ?, the rest follow &. If any
     * lookup throws, the catch ends the method and nothing opens.
     */
    private fun onFeedbackClick(view: View) {
        try {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("title", "意见反馈")
            var url = "https://html.site.example/app_caigejingling/help/index.html"
            url = "$url?appVersion=${AppUtils.getAppVersionName()}"
            url = "$url&androidVersion=${Build.VERSION.SDK_INT}"
            url = "$url&imei=${DeviceIdUtil.getImei(YoYoApplication.instance)}"
            url = "$url&phoneModel=${Build.MODEL}"
            url = "$url&phoneBrand=${Build.BRAND}"
            url = "$url&androidId=${DeviceIdUtil.getAndroidId(YoYoApplication.instance)}"
            url = "$url&flymeVersion=${DebugHelper.getSystemProperty("ro.build.display.id", "unknown")}"
            intent.putExtra("url", url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (_: Exception) { }
    }


    /**
     * Listeners are attached after setContentView, because findViewById needs the inflated layout;
     * each row id maps to one handler above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_appstore)
        // Same BarUtils calls as MainActivity2, but with true as the second argument.
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(this)

        findViewById<View>(R.id.iv_back).setOnClickListener(this::onBackClick)
        findViewById<View>(R.id.layout_yhxy).setOnClickListener(this::onUserAgreementClick)
        findViewById<View>(R.id.layout_yszc).setOnClickListener(this::onPrivacyClick)
        findViewById<View>(R.id.layout_about).setOnClickListener(this::onAboutClick)
        findViewById<View>(R.id.layout_yjfk).setOnClickListener(this::onFeedbackClick)

    }
}
