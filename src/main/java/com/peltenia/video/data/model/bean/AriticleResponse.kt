package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * An article of the project lists.
 */
data class AriticleResponse(
    val author: String = "",
    val chapterName: String = "",
    val desc: String = "",
    val envelopePic: String = "",
    val fresh: Boolean = false,
    val niceDate: String = "",
    val shareUser: String = "",
    val superChapterName: String = "",
    val tags: List<TagsResponse> = listOf(),
    val title: String = "",
    val type: Int = 0
) : Serializable
