/*
 * Caches the token and user id in memory and loads them lazily from MmkvUtil. Each getter treats
 * an empty value or "10000" as unset. It then prefers the saved wx_login_info UserInfoVo and
 * otherwise falls back to its own stored key, which defaults to "10000", so it rereads storage
 * until a real value exists. clear forces that reread.
 */
package com.peltenia.video.app.util

import android.text.TextUtils
import com.peltenia.video.data.model.bean.UserInfoVo

object UserSession {
    private var token: String = ""
    private var userId: String = ""

    fun getToken(): String {
        if (TextUtils.isEmpty(token) || token == "10000") {
            val userInfoVo = MmkvUtil.getObject(
                "wx_login_info", UserInfoVo::class.java
            )
            if (userInfoVo?.token != null) {
                token = userInfoVo.token!!
            } else {
                token = MmkvUtil.getStringWithDefault("token", "10000").toString()
            }
        }

        return token
    }

    fun getUserId(): String {
        if (TextUtils.isEmpty(userId) || userId == "10000") {
            val userInfoVo = MmkvUtil.getObject(
                "wx_login_info", UserInfoVo::class.java
            )
            // An id of 0 counts as missing, which leads to the stored uuid.
            userId = if (userInfoVo != null && userInfoVo.id != 0) {
                userInfoVo.id.toString()
            } else {
                MmkvUtil.getStringWithDefault("uuid", "10000").toString()
            }
        }

        return userId
    }

    fun clear() {
        token = ""
        userId = ""
    }
}
