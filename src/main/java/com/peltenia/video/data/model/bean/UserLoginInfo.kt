package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * @note: 登录之后的信息
 */
data class UserLoginInfo(
    val userContinuationLoginDay: Int = 0,
    val userHaveCashNum: Int = 0,
    val userHaveYuanBaoNum: Int = 0,
    var userInfoVo: UserInfoVo? = null,
    var userLevel: Int = 0,
    var userRightAnswerDay: Int = 0
) : Serializable
