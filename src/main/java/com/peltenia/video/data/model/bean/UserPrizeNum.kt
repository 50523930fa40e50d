/*
 * Immutable pair of an integer id and count, both required, not Serializable.
 */
package com.peltenia.video.data.model.bean

data class UserPrizeNum(
    val id: Int,
    val num: Int
)
