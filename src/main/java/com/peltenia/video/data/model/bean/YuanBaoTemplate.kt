package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * @note: 兑换元宝页面模板
 */
data class YuanBaoTemplate(
    val extractMaxAmount: Int,
    val extractMinAmount: Int,
    val id: Int,
    val yuanBaoExchangeRate: Int
): Serializable
