package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * @note: 登录或注册之后的用户信息
 */
data class UserInfoVo(
    var account: String? = "",
    var createTime: String? = "",
    var currentAppVersion: String? = "",
    var currentChannel: String? = "",
    var currentImei: String? = "",
    var currentIp: String? = "",
    var email: String? = "",
    var headImageUrl: String? = "",
    var id: Int = 0,
    var nickName: String? = "",
    var password: String? = "",
    var phone: String? = "",
    var phoneCode: String? = "",
    var registerAppVersion: String? = "",
    var registerChannel: String? = "",
    var registerImei: String? = "",
    var registerIp: String? = "",
    var salt: String? = "",
    var state: String? = "",
    var token: String? = "",
    var updateTime: String? = ""
) : Serializable
