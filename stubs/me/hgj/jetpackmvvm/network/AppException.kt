// Stand-in for jetpackmvvm's (not served) request error: the server's code and message.
package me.hgj.jetpackmvvm.network

class AppException(val errCode: String, val errorMsg: String) : Exception(errorMsg) {

    constructor(e: Throwable) : this("-1", e.message ?: e.toString())
}
