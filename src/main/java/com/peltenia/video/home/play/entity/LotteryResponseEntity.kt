package com.peltenia.video.home.play.entity

import java.io.Serializable

/**
 *抽奖返回值
 **/
data class LotteryResponseEntity(
    val timeStamp: Long = 0,
    private val prizeType: Int = 0,
    //中奖金额
    val winningAmount: Double = 0.0
) : Serializable
