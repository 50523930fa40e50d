package com.peltenia.video.ui.activity

import android.os.Bundle

import com.blankj.utilcode.util.e_2
import com.peltenia.video.app.base.BaseActivity1
import com.peltenia.video.databinding.ActivityAbout2Binding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class AboutActivity2 : BaseActivity1<BaseViewModel, ActivityAbout2Binding>() {
    /**
     * View setup is only these two e_2 calls, each given this activity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        e_2.c(this, true)
        e_2.e(this)
    }
}
