/*
 * Holds one daily withdrawal task's progress, limits and countdown timing as a Serializable
 * object, with withdrawCopy defaulting when omitted.
 */
package com.peltenia.video.data.model.bean

import java.io.Serializable

data class EverydayWithdrawBean(

    var currentNum: Int,
    var limitNum: Int,
    val hasReceived: Boolean,
    val id: Int,
    val addAmount: Int,
    val taskExtractCountdown: Int,
    var leftTime: Long,
    var outDate: Boolean,
    var withdrawCopy: String = ""

            ): Serializable
