/*
 * Fills the about screen from string resources and wires its back button. The back handler either
 * finishes the hosting activity or pops the navigation stack, then plays a sound. This lets the
 * same fragment work both as a navigation destination and inside AboutActivity2.
 */
package com.peltenia.video.ui.fragment.setting

import android.os.Bundle
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.util.MusicPlayerUtil
import com.peltenia.video.databinding.FragmentAboutUsBinding
import com.peltenia.video.ui.activity.AboutActivity2
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick

class AboutUsFragment : BaseFragment<BaseViewModel, FragmentAboutUsBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        val appName = context?.resources?.getString(R.string.app_name)
        mViewBind.tvAppName.text = appName
        mViewBind.tvVersion.text = "当前版本： ${context?.resources?.getString(R.string.version_name)}"
        // The app name is passed for both format arguments of about_us_content.
        mViewBind.tvContent.text = context?.resources?.getString(R.string.about_us_content,appName,appName)
        setOnclick(mViewBind.imgBack) {
            // Hosted in its own activity: close it; otherwise pop the navigation stack
            if(mActivity is AboutActivity2){
                mActivity?.finish()
            }else{
                nav().navigateUp()
            }
            MusicPlayerUtil.play(4)
        }
    }
}
