/*
 * Reads the "login" flag from the "app" MMKV store, defaulting to false.
 */
package com.peltenia.video.app.util

import com.tencent.mmkv.MMKV

object LoginUtil {
    fun isLoggedIn(): Boolean {
        return MMKV.mmkvWithID("app").decodeBool("login", false)
    }
}
