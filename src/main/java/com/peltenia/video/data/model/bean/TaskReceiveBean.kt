package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * The task list (getTaskConfig) with the ids of the tasks already done.
 */
data class TaskReceiveBean(
    val taskConfig: List<TaskConfig> = listOf(),
    val completedTaskIdSet: Set<String> = setOf(),
    val userRightAnswerDay: Int = 0
) : Serializable
