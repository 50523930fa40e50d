package com.peltenia.video.ui.activity

import android.os.Bundle

import com.blankj.utilcode.util.BarUtils
import com.peltenia.video.app.base.BaseActivity
import com.peltenia.video.databinding.ActivityWebBinding
import com.peltenia.video.viewmodel.state.WebViewModel

class WebActivity : BaseActivity<WebViewModel,ActivityWebBinding>(){

    /**
     * Uses the same BarUtils calls and argument as SettingActivity2.
     */
    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(this)
        // The page of the url extra under the title extra, as its starters put them.
        mViewBind.tvTitle.text = intent.getStringExtra("title")
        mViewBind.webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }
}
