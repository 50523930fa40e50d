/*
 * Initializes MMKV and loads its native library through ReLinker. libraryLoaded is set only inside
 * the loader callback, so init keeps retrying until the library has really loaded. Any failure is
 * caught and printed.
 */
package com.peltenia.video.app.util

import android.app.Application
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

/**
 * Description: MMKV库初始化
 */
object MmkvInitializer {
    private var libraryLoaded: Boolean = false

    private fun loadLibrary(appApplication: Application, libName: String) {
        ReLinker.loadLibrary(appApplication, libName)
        libraryLoaded = true
    }

    fun init(appApplication: Application) {
        if (libraryLoaded) {
            return
        } else {
            initMmkv(appApplication)
        }
    }

    /**
     * 初始化MMKV
     */
    fun initMmkv(appApplication: Application) {
        try {
            // LevelNone turns off MMKV's own logging.
            MMKV.initialize(appApplication, { libName ->
                loadLibrary(appApplication, libName)
            }, MMKVLogLevel.LevelNone)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
