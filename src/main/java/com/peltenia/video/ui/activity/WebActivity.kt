package com.peltenia.video.ui.activity

import android.os.Bundle

import com.blankj.utilcode.util.e_2
import com.peltenia.video.app.base.BaseActivity1
import com.peltenia.video.databinding.ActivityWebBinding
import com.peltenia.video.viewmodel.state.WebViewModel

class WebActivity : BaseActivity1<WebViewModel,ActivityWebBinding>(){

    /**
     * Uses the same e_2 calls and argument as SettingActivity2.
     */
    override fun initView(savedInstanceState: Bundle?) {
        e_2.c(this, true)
        e_2.e(this)
    }
}
