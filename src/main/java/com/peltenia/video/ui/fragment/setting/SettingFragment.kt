/*
 * Builds the settings screen from the stored login profile and the navigation arguments, then
 * routes every settings row through one click handler. All of the setup happens in lazyLoadData
 * rather than initView. Rows either navigate up, open a settings subpage, or open the shared web
 * fragment with a url and a title. The log-out row clears stored login data and the in-memory
 * session, then relaunches the app. Every click ends with the same sound.
 */
package com.peltenia.video.ui.fragment.setting

import android.os.Build
import android.os.Bundle
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.vallaria.yoyoplat.util.DebugHelper
import com.vallaria.yoyoplat.util.DeviceIdUtil
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.app.util.MusicPlayerUtil
import com.peltenia.video.app.util.UserSession
import com.peltenia.video.data.model.bean.UserInfoVo
import com.peltenia.video.databinding.FragmentSettingBinding
import com.peltenia.video.ui.widget.CircleCropTransform
import com.peltenia.video.viewmodel.state.SettingViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.util.setOnclick

class SettingFragment : BaseFragment<SettingViewModel, FragmentSettingBinding>() {

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun lazyLoadData() {
        // The profile is read back as a UserInfoVo and may be null; the safe calls below then
        // leave the name text empty.
        val userInfo = MmkvUtil.getObject<UserInfoVo>("wx_login_info", UserInfoVo::class.java)

        // Without an attached activity the avatar load is skipped, leaving the image view as it
        // was.
        activity?.let {
            // A null or failing headImageUrl falls back to the default head drawable. The image is
            // sized to 130 by 130 and cropped to a circle.
            Glide.with(it)
                .load(userInfo?.headImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(130, 130)
                .placeholder(R.drawable.wx_default_head_view)
                .error(R.drawable.wx_default_head_view)
                .transform(CircleCropTransform())
                .into(mViewBind.imgHead)
        }

        mViewBind.tvUserName.text = userInfo?.nickName
        // These values come from the caller's arguments, not from the stored profile; with no
        // arguments the id is null.
        mViewBind.tvUserId.text = arguments?.getString("user_id")
        // With no arguments the safe call yields a null Int, and toString() gives the text "null".
        // With arguments but no such key, getInt returns the default 0.
        mViewBind.tvUserLevel.text = arguments?.getInt("user_level", 0).toString()
        mViewBind.tvAnswerRight.text = arguments?.getInt("user_answer_right", 0).toString()
        mViewBind.tvAnswerTotal.text = arguments?.getInt("user_answer_total", 0).toString()


        // Eight views share one handler, which compares the clicked view by identity to decide the
        // action.
        setOnclick(
            mViewBind.imgBack, mViewBind.rltUserAgreement, mViewBind.rltPrivacyClause, mViewBind.rltAccountLogout,
            mViewBind.rltPersonalRecommend, mViewBind.rltAboutUs, mViewBind.rltAssistCenter, mViewBind.tvLogOut
        ) {
            if (it == mViewBind.imgBack) {
                LogUtils.i("devuser", "class = SettingFragment,method = imgBack")
                nav().navigateUp()
            } else if (it == mViewBind.rltUserAgreement) {
                LogUtils.i("devuser", "class = SettingFragment,method = rltUserAgreement")
                // The web fragment is given a url and a page title under the keys url and title.
                nav().navigateAction(R.id.action_to_webFragment, Bundle().apply {
                    putString("url", "https://html.example/app/contract/index.html")
                    putString("title", "用户协议")
                })
            } else if (it == mViewBind.rltPrivacyClause) {
                LogUtils.i("devuser", "class = SettingFragment,method = rltPrivacyClause")
                nav().navigateAction(R.id.action_to_webFragment, Bundle().apply {
                    putString("url", "https://html.example/app/privacy/index.html")
                    putString("title", "隐私政策")
                })
            } else if (it == mViewBind.rltAccountLogout) {
                LogUtils.i("devuser", "class = SettingFragment,method = rltAccountLogout")
                // Account logout, personal recommendation and about us each have their own
                // navigation action from this screen.
                nav().navigateAction(R.id.action_settingFragment_to_accountLogoutFragment)
            } else if (it == mViewBind.rltPersonalRecommend) {
                LogUtils.i("devuser", "class = SettingFragment,method = rltPersonalRecommend")
                nav().navigateAction(R.id.action_settingFragment_to_personalRecommendFragment)
            } else if (it == mViewBind.rltAboutUs) {
                LogUtils.i("devuser", "class = SettingFragment,method = rltAboutUs")
                nav().navigateAction(R.id.action_settingFragment_to_aboutUsFragment)
            } else if (it == mViewBind.rltAssistCenter) {
                LogUtils.i("devuser", "class = SettingFragment,method = rltAssistCenter")
                // Feedback page receives app and device details as query parameters
                val url = "https://html.example/app/help/index.html?appVersion=" +
                        "${AppUtils.getAppVersionName()}&androidVersion=${Build.VERSION.SDK_INT}" +
                        "&imei=${DeviceIdUtil.getImei(YoYoApplication.instance)}" +
                        "&phoneModel=${Build.MODEL}" +
                        "&phoneBrand=${Build.BRAND}" +
                        "&androidId=${DeviceIdUtil.getAndroidId(YoYoApplication.instance)}" +
                        "&flymeVersion=${DebugHelper.getSystemProperty("ro.build.display.id", "unknown")}"
                nav().navigateAction(R.id.action_to_webFragment, Bundle().apply {
                    putString("url", url)
                    putString("title", "意见反馈")
                })
            } else if (it == mViewBind.tvLogOut) {
                LogUtils.i("devuser", "class = SettingFragment,method = tvLogOut")
                // Clears the login flag, stored profile, token, uuid and in-memory session before
                // AppUtils.relaunchApp() runs.
                MmkvUtil.putBoolean("wx_login_status", false)
                MmkvUtil.remove("wx_login_info")
                MmkvUtil.remove("token")
                MmkvUtil.remove("uuid")
                UserSession.clear()
                AppUtils.relaunchApp()
            }
            // Runs after whichever branch matched, including the log-out branch after relaunchApp
            // is called.
            MusicPlayerUtil.play(4)
        }
    }

}
