package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * A page of a paged list.
 */
data class ApiPagerResponse<T>(val datas: T? = null) : Serializable
