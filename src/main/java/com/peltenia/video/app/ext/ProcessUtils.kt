package com.peltenia.video.app.ext

import java.io.File

object ProcessUtils {

    /**
     * Name of process pid from /proc, or null when it cannot be read.
     */
    fun getProcessName(pid: Int): String? = try {
        File("/proc/$pid/cmdline").readText().substringBefore('\u0000').trim().ifEmpty { null }
    } catch (e: Exception) {
        null
    }
}
