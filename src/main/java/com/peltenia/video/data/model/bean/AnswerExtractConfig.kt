package com.peltenia.video.data.model.bean

/**
 * One prize of the answer-withdraw lottery; magicNum is the grid slot the dialog gives it.
 */
data class AnswerExtractConfig(
    val answerConditions: List<Double>?,
    val answerConditionsLoopSwitch: Int,
    val id: Int,
    val name: String,
    val prizeConfigId: Int,
    var prizeMaterial: String,
    var prizeType: Int,
    val score: List<Double>,
    val scoreLoopSwitch: Int,
    val showAmount: Double,
    val winningAmount: List<Double>,
    val winningProbability: Double,
    val yuanBaoNum: List<Double>?,
    val yuanBaoNumLoopSwitch: Int,
    var userHasReceived: Int,
    var isLucky: Boolean
) {
    var magicNum: Int = 0
}
