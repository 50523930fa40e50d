/*
 * Loads the user's account info through the coroutine HTTP repository. On success it publishes the
 * info to userInfo and caches it through MmkvUtil. Errors are only logged.
 */
package com.peltenia.video.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.data.model.bean.CommonUserInfo
import com.peltenia.video.data.repository.request.httpRequestCoroutine
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestUserInfoModel : BaseViewModel() {

    val userInfo = MutableLiveData<CommonUserInfo>()

    fun getUserAccountInfo() {
        request(
            {
                //这里是suspend，所以必须在协程中调用
                httpRequestCoroutine.getUserAccountInfo()

            },
            { it: CommonUserInfo ->
                LogUtils.i("DevTag", "class = RequestUserInfoModel,method = getUserAccountInfo success =  $it")
                userInfo.value = it

                // The whole object is cached under one key, and the score count is also cached on
                // its own under a second key.
                MmkvUtil.putObject("user_account_info", it)
                MmkvUtil.putInt("user_has_score_number", it.userHaveScoreNum)
            },
            {
                // On failure neither userInfo nor the cache is touched, so observers keep the last
                // value.
                LogUtils.i("DevTag", "class = RequestUserInfoModel,method = getUserAccountInfo Exception = ${it.message}")
            }
        )

    }
}
