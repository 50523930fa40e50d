/*
 * Adapts a server reply to BaseResponse, mapping each overridden getter onto one of its own
 * fields.
 */
package com.peltenia.video.data.model.bean

import me.hgj.jetpackmvvm.network.BaseResponse

data class ApiResponse<T>(
    val respStatus: String,
    val respInfo: String,
    val respData: T,
    var appendInfo: String,
    val timeStamp: Long
) : BaseResponse<T>() {
    override val appendInfos: String
        get() = appendInfo
    override val responseCode: String
        get() = respStatus
    override val responseData: T
        get() = respData
    override val responseMsg: String
        get() = respInfo

    /**
     * Exact string comparison, so a padded status such as " 1000" counts as failure.
     */
    override fun isSuccess(): Boolean {
        return respStatus == "1000"
    }
}
