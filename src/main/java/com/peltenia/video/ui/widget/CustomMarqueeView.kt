/*
 * Keeps one child view per adapter item and shows them one at a time, each new line sliding up
 * from below while the old one leaves upward.
 */
package com.peltenia.video.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ViewFlipper
import com.peltenia.video.ui.adapter.MarqueeAdapter

/**
 * Vertical marquee: one line per adapter item, the next one sliding up every 3 seconds.
 */
class CustomMarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    init {
        flipInterval = 3000
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    /**
     * Flipping stops and old views are cleared first, so a second call replaces the lines instead
     * of appending. With one item or none, flipping never starts.
     */
    fun setAdapter(adapter: MarqueeAdapter<*>) {
        stopFlipping()
        removeAllViews()
        for (position in 0 until adapter.dataSize()) {
            val itemView = adapter.createView(this)
            adapter.onBindItem(this, itemView, position)
            addView(itemView)
        }
        if (adapter.dataSize() > 1) {
            startFlipping()
        }
    }

    /**
     * Offsets are fractions of the view's own height: slide(1f, 0f) enters from one height below,
     * and slide(0f, -1f) exits one height up.
     */
    private fun slide(fromY: Float, toY: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    ).apply { duration = 500 }
}
