package com.peltenia.video.ui.activity

import android.os.Bundle

import com.blankj.utilcode.util.BarUtils
import com.peltenia.video.app.base.BaseActivity
import com.peltenia.video.databinding.ActivityAbout2Binding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class AboutActivity2 : BaseActivity<BaseViewModel, ActivityAbout2Binding>() {
    /**
     * View setup is only these two BarUtils calls, each given this activity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(this)
    }
}
