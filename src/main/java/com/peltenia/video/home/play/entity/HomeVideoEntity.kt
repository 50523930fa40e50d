/*
 * Describes one video entry as a serializable record with cover, play address, question, answer
 * text and a changeable isSubmit value.
 */
package com.peltenia.video.home.play.entity

import java.io.Serializable

/**
 * Has no members of its own and only scopes RespData, written as HomeVideoEntity.RespData.
 */
class HomeVideoEntity {
    /**
     * Every parameter has a default, so it can be built with no arguments. Private properties
     * still count in equals, hashCode and copy, and only isSubmit can change after construction.
     */
    data class RespData(
        val coverUrl: String = "",
        //视频封面
        private val createTime: String = "",
        val errorAnswer1: String = "",
        //错误答案1
        private val errorAnswer2: String = "",
        //错误答案2
        private val errorAnswer3: String = "",
        //错误答案3
        private val id: Int = 0,
        private val other: String = "",
        //保留字段
        val playUrl: String = "",
        //视频url
        val question: String = "",
        //视频问题
        private val remark: Any = "",
        //视频备注，杂记
        val subjectName: String = "",
        //subject name
        private val updateTime: String = "",
        //update time
        val vid: String = "",
        //视频id
        private val videoType: Int = 0, //视频类型
        var isSubmit: Int = 0
    ) : Serializable
}
