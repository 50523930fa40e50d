/*
 * Bundles the user's cash and yuanbao balances, level and answer counts with one
 * AnswerExtractTemplate and lists of AnswerExtractConfig and UserPrizeNum.
 */
package com.peltenia.video.data.model.bean

data class AnswerWithdrawBean(
    val answerExtractConfig: List<AnswerExtractConfig>,
    val answerExtractTemplat: AnswerExtractTemplate,
    val userHaveCashNum: Double,
    val userHaveYuanBaoNum: Int,
    val userLevel: Int,
    val userPrizeNum: List<UserPrizeNum>,
    val userRightAnswer: Int,
    val userRightAnswerDay: Int,
    val userTotalAnswer: Int
)
