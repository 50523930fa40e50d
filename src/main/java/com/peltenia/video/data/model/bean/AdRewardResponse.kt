package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * Answer of adReport: the ingots (元宝) the reward brought.
 */
data class AdRewardResponse(val yuanBao: String? = null) : Serializable
