package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * configureRequestInterval is in minutes.
 */
data class CommonConfigBean(
    val answerAdAnswerInterval: Int = 5,
    val configureRequestInterval: Int = 0,
    val answerMaxCash: String? = null
) : Serializable
