package com.peltenia.video.app.event

import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * App-wide events between screens, created once by YoYoApplication.
 */
class EventViewModel : BaseViewModel() {

    // WeChat sign-in code, from WXEntryActivity
    val wxAuthCode = EventLiveData<String>()

    // A daily-withdraw row was tapped
    val withdrawAnswerEvent = EventLiveData<EverydayWithdrawBean>()

    // The answer target is reached: open the withdraw lottery
    val canWithdrawAfterSignInLiveData = EventLiveData<Boolean>()

    // A task reward was received
    val scoreRefreshed = EventLiveData<Boolean>()

    private val page = EventLiveData<Int>()
    private val cash = EventLiveData<Double>()
    private val right = EventLiveData<Int>()
    private val dayRight = EventLiveData<Int>()
    private val total = EventLiveData<Int>()

    // Main tab to show: 0 home, 1 task, 2 mine
    fun selectPage() = page

    // The user's cash
    fun startNewUserReceiveCashEvent() = cash

    // Right answers in all
    fun rightAnswer() = right

    // Right answers today
    fun dayRightAnswer() = dayRight

    // Answers in all
    fun totalAnswer() = total
}
