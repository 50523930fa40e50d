package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * One ad of the config: the places (adLocation) it serves, its daily cap and its request interval
 * in seconds. adPlace is the place it was last found for.
 */
data class AdConfigBean(
    val id: Int = 0,
    val adId: Int = 0,
    val adType: Int = 0,
    val adLocation: List<Int>? = null,
    val oneDayDisplay: Int = 0,
    val requestInterval: Int = 0,
    var adPlace: Int = 0
) : Serializable
