/*
 * Fetches the task list and reports finished tasks through the coroutine HTTP repository, then
 * publishes the results to LiveData. reportTask sends a task id and cash reward. On success it
 * stores the user's new cash total in userCash, pushes the same total to the shared
 * eventViewModel's new-user cash event and sets scoreRefreshed to true. requestTaskConfig marks
 * tasks listed in the completed id set as received, copies userRightAnswerDay onto every task and
 * then emits the list. Failures in either call are only logged, and neither LiveData changes.
 */
package com.peltenia.video.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CollectionUtils
import com.peltenia.video.app.eventViewModel
import com.peltenia.video.data.model.bean.TaskConfig
import com.peltenia.video.data.model.bean.TaskReceiveBean
import com.peltenia.video.data.repository.request.httpRequestCoroutine
import com.peltenia.video.home.play.entity.UserCashInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestTaskViewModel : BaseViewModel() {

    /**
     * Holds the task list only after received flags and day counts have been applied.
     */
    val taskConfigList = MutableLiveData<List<TaskConfig>>()
    val userCash = MutableLiveData<Double>()

    fun reportTask(taskId: Int, cashReward: Double) {
        request(
            block = {
                httpRequestCoroutine.reportTask(taskId, cashReward)
            },
            success = { it: UserCashInfo ->

                userCash.value = it.userHaveCashNum
                LogUtils.i("DevTag", "class = RequestTaskViewModel,method = reportTask success = ${it.userHaveCashNum}")
                eventViewModel.startNewUserReceiveCashEvent().value = it.userHaveCashNum
                eventViewModel.scoreRefreshed.value = true
            },
            error = {
                LogUtils.i("DevTag", "class = RequestTaskViewModel,method = reportTask error = ${it.message}")
            }
        )
    }

    fun requestTaskConfig() {

        request(
            block = {
                httpRequestCoroutine.getTaskConfig()
            },
            success = { it: TaskReceiveBean ->
                LogUtils.i("DevTag", "class = RequestTaskViewModel,method = requestTaskConfig success = $it")
                val taskList = it.taskConfig
                val completedTaskId = it.completedTaskIdSet
                if (CollectionUtils.isNotEmpty(completedTaskId)) {
                    // Mark tasks whose id is in the completed set as received
                    for (id in completedTaskId) {
                        // Each completed id is converted to Int before it is compared with task
                        // ids.
                        val taskId = id.toInt()
                        for (task in taskList) {
                            // Both ids are compared as decimal strings, so completed id 7 matches
                            // a task whose id is 7.
                            if (task.id.toString() == taskId.toString()) {
                                task.hasReceived = true
                            }
                            // This runs inside the loop over completed ids, so each task gets the
                            // same value once for every completed id.
                            task.userRightAnswerDay = it.userRightAnswerDay
                        }
                    }
                } else {
                    // With no completed ids, tasks still receive userRightAnswerDay, and none is
                    // marked received.
                    for (task in taskList) {
                        task.userRightAnswerDay = it.userRightAnswerDay
                    }
                }

                taskConfigList.value = taskList
            },
            error = {
                LogUtils.i("DevTag", "class = RequestTaskViewModel,method = requestTaskConfig error = ${it.message}")
            }
        )
    }
}
