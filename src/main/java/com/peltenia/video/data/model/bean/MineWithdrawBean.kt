/*
 * Pairs the list of ExtractConfig options with their explanatory text.
 */
package com.peltenia.video.data.model.bean

import java.io.Serializable

data class MineWithdrawBean(

    val extractConfig: List<ExtractConfig>,
    val extractExplainText: String

) : Serializable
