/*
 * Loads the withdraw options and explain text, marks the first option not yet received as
 * selected, and publishes both through LiveData while caching the data in MMKV. The list of
 * amounts is cached before the selection is made. The full config list is cached after the
 * LiveData is set, so the cached copy includes the selected mark. Failures are only logged, and
 * the LiveData is left unchanged.
 */
package com.peltenia.video.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.data.model.bean.ExtractConfig
import com.peltenia.video.data.repository.request.httpRequestCoroutine
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestMineViewModel : BaseViewModel() {

    val extractConfigList = MutableLiveData<List<ExtractConfig>?>()

    val explainText = MutableLiveData<String?>()

    fun requestMineWithdrawConfig() {
        request(
            { httpRequestCoroutine.getMineWithdrawConfig() },
            {
                LogUtils.i("Tavren", "class = RequestTaskViewModel,method = RequestMineViewModel success = $it")
                MmkvUtil.putObject(
                    "current_withdraw_money",
                    it.extractConfig.map { config ->
                        config.money
                    }
                )
                // Takes the id of the first entry whose received is false, in list order. For
                // example, received [true, false, false] with ids 1, 2, 3 gives 2. The result is
                // null when every entry is received or the list is empty.
                val firstNotReceivedConfigId = it.extractConfig.filter { config ->
                    !config.received
                }.map { config ->
                    config.id
                }.firstOrNull()
                val firstNotReceivedConfig = it.extractConfig.find { config ->
                    config.id == firstNotReceivedConfigId
                }
                if (firstNotReceivedConfig != null) {
                    // This only sets the flag to true, so any selected flags already on other
                    // entries are not cleared.
                    firstNotReceivedConfig.selected = true
                }
                extractConfigList.value = it.extractConfig
                explainText.value = it.extractExplainText
                MmkvUtil.putObject("current_withdraw_config", it.extractConfig)
            },
            {
                LogUtils.i("Tavren", "class = RequestTaskViewModel,method = RequestMineViewModel error = ${it.message}")
            }
        )
    }
}
