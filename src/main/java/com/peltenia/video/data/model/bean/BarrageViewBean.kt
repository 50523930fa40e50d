package com.peltenia.video.data.model.bean

/**
 * One barrage or marquee line: a user name, what they got (e.g. "380元") and a head picture.
 */
data class BarrageViewBean(
    val userName: String,
    val amount: String,
    val headPictureId: Int
)
