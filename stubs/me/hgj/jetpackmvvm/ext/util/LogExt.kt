// Stand-in for jetpackmvvm's (not served) log helpers.
package me.hgj.jetpackmvvm.ext.util

import android.util.Log

private var jetpackMvvmLog = true

fun setJetpackMvvmLog(enabled: Boolean) {
    jetpackMvvmLog = enabled
}

fun String.logi(tag: String = "JetpackMvvm") = Log.i(tag, this)

fun String.logd(tag: String = "JetpackMvvm") {
    if (jetpackMvvmLog) Log.d(tag, this)
}
