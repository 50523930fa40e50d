/*
 * Returns the smallest unreceived withdrawal tier in the stored current_withdraw_config list that
 * is strictly greater than amount, or 0.0 when no list is stored or no tier is larger.
 */
package com.peltenia.video.app.util

import com.peltenia.video.data.model.bean.ExtractConfig

object WithdrawUtil {
    fun getNextWithdrawAmount(amount: Double): Double {
        val configList = MmkvUtil.getObjectByType<List<ExtractConfig>>(
            "current_withdraw_config", WithdrawConfigType().type
        )
        if (configList == null) {
            return 0.0
        }

        val unreceivedConfigList = configList.filter {
            !it.received
        }
        val configAmountList = unreceivedConfigList.map {
            it.money
        }.sorted()
        val nextWithdrawAmountList = ArrayList<Double>().apply {
            configAmountList.forEach {
                // Strict comparison: for unreceived tiers 1, 5 and 10 and an amount of 5, the list
                // holds only 10, and the function returns 10.
                if (amount < it) {
                    add(it)
                }
            }
        }
        return if (nextWithdrawAmountList.isEmpty()) {
            0.0
        } else {
            nextWithdrawAmountList.first()
        }
    }
}
