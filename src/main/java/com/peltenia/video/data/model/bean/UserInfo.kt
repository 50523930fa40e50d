package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * The account of user/login.
 */
data class UserInfo(val username: String = "") : Serializable
