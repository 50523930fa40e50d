/*
 * Base for CustomMarqueeView adapters: it keeps the item list and its size, and leaves
 * per-position view creation and binding to subclasses.
 */
package com.peltenia.video.ui.adapter

import android.view.View
import com.peltenia.video.ui.widget.CustomMarqueeView

/**
 * CustomMarqueeView的adapter基类
 */
abstract class MarqueeAdapter<T>(datas: List<T>?) {
    private var dataCount: List<T>? = null
    private var itemClickListener: OnItemClickListener? = null

    init {
        // A null list fails construction, so dataCount is set from a non-null list here and
        // dataSize's zero branch is not reached through this constructor.
        if (datas == null) {
            throw RuntimeException("CustomMarqueeView datas is Null")
        }
        dataCount = datas
    }

    fun dataSize(): Int {
        return if (dataCount == null) 0 else dataCount!!.size
    }

    protected val datas: List<T>?
        protected get() = dataCount

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    abstract fun createView(container: CustomMarqueeView?): View
    abstract fun onBindItem(container: View?, view: View?, position: Int)

    /**
     * The interface declares no methods, so the stored listener carries no callback.
     */
    interface OnItemClickListener
}
