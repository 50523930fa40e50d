/*
 * Holds one fixed set of answer-extract settings: a per-level reward list, intervals, and two task
 * blocks with amount, answer and countdown.
 */
package com.peltenia.video.data.model.bean

data class AnswerExtractTemplate(
    val first100LevelsReward: List<Double>,
    val lotteryInterval: Int,
    val lotteryIntervalAnswer: Int,
    val name: String,
    val priorLevel: Int,
    val task1AddAmount: Int,
    val task1Answer: Int,
    val task1ExtractCountdown: Int,
    val task2AddAmount: Int,
    val task2Answer: Int,
    val task2ExtractCountdown: Int
)
