/*
 * Groups a user's cash and YuanBao counts with a YuanBaoTemplate in one Serializable object.
 */
package com.peltenia.video.data.model.bean

import java.io.Serializable

data class IngotsWithdrawBean(

    val userHaveCashNum: Double,
    val userHaveYuanBaoNum: Int,
    val canExtractYuanBaoNum: Int,

    val yuanBaoTemplate: YuanBaoTemplate

) : Serializable
