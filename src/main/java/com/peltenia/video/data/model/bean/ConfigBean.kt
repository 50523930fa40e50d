package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * The app's remote config (getCommonAdConfig, cached as config_local, or assets/config.json).
 */
data class ConfigBean(
    val adConfig: List<AdConfigBean>? = null,
    val commonConfig: CommonConfigBean? = null,
    val riskControlConfig: RiskControlConfig? = null
) : Serializable {

    /**
     * Risk control: the risk levels listed in controlList, the time window and limit, and the
     * anti-fraud check time.
     */
    data class RiskControlConfig(
        val controlList: List<Int>? = null,
        val duration: Long = 0,
        val limit: Long = 0,
        val checkTime: Long = 0
    ) : Serializable
}
