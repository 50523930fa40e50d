/*
 * Describes one withdrawal option with its amount, random range, display order and unlock
 * conditions; received and selected are var, so they can change after creation while other fields
 * stay fixed.
 */
package com.peltenia.video.data.model.bean

import java.io.Serializable

data class ExtractConfig(
    val answerCondition: Int,
    val continuityLoginDayCondition: Int,
    val extractCondition: Int,
    val money: Double,
    val type: Int,
    val randomMax: Double,
    val randomMin: Double,
    val showProgress: Int,
    val sort: Int,
    val subscript: String?,
    val title: String,
    val userLevelCondition: Int,
    val id: Int,
    var received: Boolean,
    var selected: Boolean
) : Serializable
