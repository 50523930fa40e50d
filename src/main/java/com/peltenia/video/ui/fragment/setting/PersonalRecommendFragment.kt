/*
 * Shows a switch for personalized recommendations, backed by the MMKV key show_personal_recommend.
 * The stored value is restored into the switch. Each later change goes through toggleSwitchButton,
 * which saves it unless TimeUtil.isRapidRepeat reports a repeat.
 */
package com.peltenia.video.ui.fragment.setting

import android.os.Bundle
import android.widget.CompoundButton
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.app.util.MusicPlayerUtil
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.databinding.FragmentPersonalRecommendBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick

class PersonalRecommendFragment : BaseFragment<BaseViewModel, FragmentPersonalRecommendBinding>() {

    /**
     * Called from the switch's change listener, so isChecked matches switchButton.isChecked at the
     * point it is saved below.
     */
    private fun toggleSwitchButton(switchButton: CompoundButton, isChecked: Boolean) {
        // Undo toggles that come in too quickly
        val rapidRepeat = TimeUtil.isRapidRepeat(100)
        if (rapidRepeat) {
            switchButton.isChecked = !isChecked
            return
        }

        MmkvUtil.putBoolean("show_personal_recommend", switchButton.isChecked)

        if (!isChecked) {
            mViewBind.cbPersonalRecommend.isChecked = false
        }
        MusicPlayerUtil.play(4)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing key yields true, so recommendations start enabled.
        val showPersonalRecommend: Boolean =
            MmkvUtil.getBooleanWithDefault("show_personal_recommend", true)
        // This is set before the listener is attached, so restoring the saved value writes nothing
        // and plays no sound.
        mViewBind.cbPersonalRecommend.isChecked = showPersonalRecommend

        mViewBind.cbPersonalRecommend.setOnCheckedChangeListener { buttonView, isChecked ->
            toggleSwitchButton(buttonView, isChecked)
        }

        setOnclick(mViewBind.imgBack) {
            nav().navigateUp()
            MusicPlayerUtil.play(4)
        }
    }

}
