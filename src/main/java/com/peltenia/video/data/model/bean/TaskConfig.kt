package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * A daily task: answer receiveAnswerNum songs right for a reward between randomAmountMin and
 * randomAmountMax.
 */
data class TaskConfig(
    val id: Int = 0,
    val taskTitle: String = "",
    val keyword: String? = null,
    val keywordColor: String = "",
    val subscript: Int = 0,
    val receiveAnswerNum: Int = 0,
    val randomAmountMin: Double = 0.0,
    val randomAmountMax: Double = 0.0,
    val showMaximumAmount: Double = 0.0,
    val rewardAmount: Double = 0.0,
    var hasReceived: Boolean = false,
    var userRightAnswerDay: Int = 0
) : Serializable
