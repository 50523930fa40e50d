package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * A shown ad as reported to the backend (adReport).
 */
data class EcpmBean(
    var adType: Int = 0,
    var adId: Int = 0,
    var adSource: Int = 0,
    var adPlacement: Int = 0,
    var biddingType: Int = 0,
    var displayMode: Int = 0,
    var platformAdId: String? = null,
    var ecpm: String? = null,
    var pkgChannel: String? = null
) : Serializable
