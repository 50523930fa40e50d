package com.peltenia.video.home.play.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 *用户积分信息
 **/
@Parcelize
data class UserCashInfo(
    val userHaveCashNum: Double = 0.0,
    val rightAnswer: Int = 0,
    //用户答题总数(对)
    val totalAnswer: Int = 0,
    private val dayAnswer: Int = 0,
    //当日总答题数,
    val dayRightAnswer: Int = 0
    //当日总对题数
) : Parcelable, Serializable
