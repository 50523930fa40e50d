/*
 * Shows the account deletion notice with two ways back and a continue button that checks a
 * read-notice checkbox.
 */
package com.peltenia.video.ui.fragment.setting

import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.util.MusicPlayerUtil
import com.peltenia.video.databinding.FragmentAccountLogoutBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick

class AccountLogoutFragment : BaseFragment<BaseViewModel, FragmentAccountLogoutBinding>() {
    override fun initView(savedInstanceState: Bundle?) {

        // The back icon and the think-again text share one handler that navigates up.
        setOnclick(mViewBind.imgBack, mViewBind.tvThinkAgain) {
            nav().navigateUp()
            MusicPlayerUtil.play(4)
        }

        setOnclick(mViewBind.tvContinue){
            LogUtils.i("devuser","class = AccountLogoutFragment,method = initView 继续注销")

            // An unchecked box only shows a toast here; the sound below plays whether or not it is
            // checked.
            if(!mViewBind.cbReadNotice.isChecked){
                Toast.makeText(context,"需勾选阅读提示才可注销",Toast.LENGTH_SHORT).show()
            }

            MusicPlayerUtil.play(4)
        }
    }
}
