/*
 * Exchanges a login code for user info through the HTTP client and publishes the result on
 * userInfoLiveData. On success it first saves a login flag, the user object, the token and the id
 * string to MMKV, and then emits the user, which may be null. On failure nothing is saved, and
 * observers instead receive a placeholder user with id 0 and mostly empty fields, so they must
 * inspect those fields to tell the failure apart.
 */
package com.peltenia.video.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.data.model.bean.UserInfoVo
import com.peltenia.video.data.repository.request.httpRequestCoroutine
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestLoginViewModel : BaseViewModel() {

    val userInfoLiveData = MutableLiveData<UserInfoVo?>()

    fun login(code: String) {
        request(
            {
                httpRequestCoroutine.login(code)
            },
            {
                LogUtils.i("Tavren", "class = RequestLoginViewModel,method = login success " + it)
                MmkvUtil.putBoolean("wx_login_status", true)
                MmkvUtil.putObject("wx_login_info", it.userInfoVo)
                MmkvUtil.putString("token", it.userInfoVo?.token)
                // If userInfoVo is null, this saves the text "null", because toString is applied
                // to the nullable result.
                MmkvUtil.putString("uuid", it.userInfoVo?.id.toString())
                // Emitting after the MMKV writes lets observers read the stored token.
                userInfoLiveData.value = it.userInfoVo
            },
            {
                LogUtils.i("Tavren", "class = RequestLoginViewModel,method = login failed " + it.message)
                userInfoLiveData.value = UserInfoVo().apply {
                    account = ""
                    createTime = ""
                    currentAppVersion = ""
                    currentChannel = ""
                    currentImei = ""
                    currentIp = ""
                    email = ""
                    headImageUrl = "unknow"
                    id = 0
                    nickName = "未知用户"
                    password = ""
                    phone = ""
                    phoneCode = ""
                    registerAppVersion = ""
                    registerChannel = ""
                    registerImei = ""
                    registerIp = ""
                    salt = ""
                    state = ""
                    token = "adfa"
                    updateTime = ""
                }
            }
        )
    }
}
