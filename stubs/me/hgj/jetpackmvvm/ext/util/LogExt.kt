// Stand-in for jetpackmvvm's (not served) log helpers.
package me.hgj.jetpackmvvm.ext.util

import android.util.Log

fun String.logi(tag: String = "JetpackMvvm") = Log.i(tag, this)
