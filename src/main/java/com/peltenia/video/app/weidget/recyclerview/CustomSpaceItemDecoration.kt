package com.peltenia.video.app.weidget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts horizontal dp on the left and right of every item and vertical dp above and below it.
 */
class CustomSpaceItemDecoration(private val horizontal: Int, private val vertical: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val h = (horizontal * density).toInt()
        val v = (vertical * density).toInt()
        outRect.set(h, v, h, v)
    }
}
