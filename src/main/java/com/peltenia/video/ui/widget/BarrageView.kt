package com.peltenia.video.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.peltenia.video.data.model.bean.BarrageViewBean

/**
 * Barrage: one item of the data at a time, made by the creator, crosses from right to left in
 * animationTime ms on the next of displayLines lanes; a new one starts every min..max interval ms.
 */
class BarrageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface ItemViewCreator {
        fun createView(context: Context?, data: Any?, position: Int): View
    }

    private var data: List<BarrageViewBean> = emptyList()
    private var creator: ItemViewCreator? = null
    private var displayLines = 1
    private var minIntervalTime = 1000L
    private var maxIntervalTime = 1000L
    private var animationTime = 5000L
    private var position = 0
    private var running = false
    private var paused = false
    private val showNext = Runnable { showNextItem() }

    fun setData(list: MutableList<BarrageViewBean>, creator: ItemViewCreator) {
        data = list
        this.creator = creator
        position = 0
    }

    fun setDisplayLines(lines: Int) {
        displayLines = maxOf(1, lines)
    }

    fun setMinIntervalTime(time: Long) {
        minIntervalTime = time
    }

    fun setMaxIntervalTime(time: Long) {
        maxIntervalTime = time
    }

    fun setAnimationTime(time: Long) {
        animationTime = time
    }

    fun start() {
        stop()
        running = true
        post(showNext)
    }

    /**
     * Stops new items and takes the shown ones away.
     */
    fun stop() {
        running = false
        removeCallbacks(showNext)
        removeAllViews()
    }

    /**
     * Holds new items back while the page is hidden; resume goes on with the next one.
     */
    fun pause() {
        paused = running
        running = false
        removeCallbacks(showNext)
    }

    fun resume() {
        if (paused) {
            paused = false
            running = true
            post(showNext)
        }
    }

    private fun showNextItem() {
        if (!running || data.isEmpty()) {
            return
        }
        val index = position % data.size
        val item = creator?.createView(context, data[index], index) ?: return
        addView(item)
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        item.translationX = width.toFloat()
        item.translationY = (position % displayLines) * item.measuredHeight.toFloat()
        item.animate()
            .translationX(-item.measuredWidth.toFloat())
            .setDuration(animationTime)
            .setInterpolator(LinearInterpolator())
            .withEndAction { removeView(item) }
            .start()
        position++
        postDelayed(showNext, (minIntervalTime..maxOf(minIntervalTime, maxIntervalTime)).random())
    }
}
