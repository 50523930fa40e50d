/*
 * Fetches the common config through the shared coroutine HTTP client inside the base view model's
 * request helper. The result goes to a listener supplied by the caller rather than to LiveData:
 * onSuccess receives the ConfigBean, and onError receives the failure message, which may be null.
 */
package com.peltenia.video.viewmodel.request

import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.data.model.bean.ConfigBean
import com.peltenia.video.data.repository.request.httpRequestCoroutine
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestConfigViewModel : BaseViewModel() {

    fun getCommonAdConfig(iCommonConfigListener: CommonConfigListener) {
        request(
            {
                httpRequestCoroutine.getCommonConfig()
            },
            {
                //请求成功
                LogUtils.i("RequestConfigViewModel", "csuccess " + it)
                iCommonConfigListener?.onSuccess(it)
            },
            {
                //请求失败
                LogUtils.i("RequestConfigViewModel", "failed " + it.message)
                iCommonConfigListener?.onError(it.message)
            },

            )
    }

    interface CommonConfigListener {
        fun onSuccess(configBean: ConfigBean)
        fun onError(message: String?)
    }
}
