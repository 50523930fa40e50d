package com.peltenia.video.app.network.state

import java.util.ArrayList

data class ListDataUiState<T>(
    val isSuccess: Boolean,//网络请求是否成功
    val errMessage: String = "",//错误信息
    val isRefresh: Boolean = false,//是否是 刷新
    val isEmpty: Boolean = false,//页面是否为空
    var hasMore: Boolean = true,//列表是否还有下一页
    val isFirstEmpty: Boolean = false,//是否是首次为空
    val listData: ArrayList<T> = arrayListOf()//当前的集合数据
)
