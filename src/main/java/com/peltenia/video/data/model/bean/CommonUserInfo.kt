package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * The signed-in user's account (getUserInfo).
 */
data class CommonUserInfo(
    val userInfoVo: UserInfoVo = UserInfoVo(),
    val userLevel: Int = 0,
    val userHaveCashNum: Double = 0.0,
    val userHaveScoreNum: Int = 0,
    val userRightAnswerDay: Int = 0,
    val userContinuationLoginDay: Int = 0
) : Serializable
