// Stand-in for jetpackmvvm's (not served) response envelope: the members the app's ApiResponse overrides.
package me.hgj.jetpackmvvm.network

abstract class BaseResponse<T> {

    abstract fun isSuccess(): Boolean

    abstract val responseData: T

    abstract val responseCode: String

    abstract val responseMsg: String

    abstract val appendInfos: String
}
