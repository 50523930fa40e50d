package com.peltenia.video.app.event

import com.peltenia.video.app.network.state.ListDataUiState
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * App-wide state, created once by YoYoApplication.
 */
class AppViewModel : BaseViewModel() {

    private val event = EventLiveData<Int>()

    fun appEvent() = event

    // A list's load result, for setListLoadState
    val appLoadState = EventLiveData<ListDataUiState<Any>>()
}
