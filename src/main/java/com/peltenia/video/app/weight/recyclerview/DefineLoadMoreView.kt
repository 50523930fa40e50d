/*
 * Two flags in this footer view decide when onLoadMore may run: loading blocks repeat requests
 * while a page is on its way, and hasMore blocks them once the list is done.
 */
package com.peltenia.video.app.weight.recyclerview

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.peltenia.video.databinding.LayoutFotterLoadmoreBinding

/**
 * Load-more footer of a list: asks onLoadMore for the next page once, until loadDone or loadError;
 * after an error a tap asks again.
 */
class DefineLoadMoreView(context: Context, private val onLoadMore: () -> Unit) : FrameLayout(context) {

    private var loading = false
    private var hasMore = true

    init {
        LayoutFotterLoadmoreBinding.bind(inflate(context, R.layout.layout_fotter_loadmore, this))
        setOnClickListener { loadMore() }
        // Starts ready: no request is pending and more pages are assumed.
        loadDone(true)
    }

    fun loadMore() {
        // Example: two scroll-end events in a row call onLoadMore once, since the first one sets
        // loading.
        if (loading || !hasMore) return
        loading = true
        show(true, "正在加载…")
        onLoadMore()
    }

    fun loadDone(hasMore: Boolean) {
        loading = false
        this.hasMore = hasMore
        show(false, if (hasMore) "上拉加载更多" else "没有更多了")
    }

    /**
     * Leaves hasMore as it was, so the footer's click can ask for the same page again.
     */
    fun loadError(message: String) {
        loading = false
        show(false, "$message，点击重试")
    }

    private fun show(progress: Boolean, message: String) {
        findViewById<View>(R.id.loading_view).visibility = if (progress) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_message).text = message
    }
}
