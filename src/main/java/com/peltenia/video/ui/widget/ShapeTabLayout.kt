/*
 * A TabLayout whose background comes from a ShapeDrawableBuilder built from the view's
 * ShapeTabLayout attributes and a shared companion config; the builder stays public for later
 * styling.
 */
package com.peltenia.video.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

import com.hjq.shape.builder.ShapeDrawableBuilder
import com.hjq.shape.c.l
import com.peltenia.video.R

class ShapeTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TabLayout(context, attrs) {
    val shapeDrawableBuilder: ShapeDrawableBuilder

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeTabLayout)
        shapeDrawableBuilder = ShapeDrawableBuilder(this, typedArray, defaultConfig)
        // The builder reads the typed array in its constructor, so recycling it before
        // intoBackground is fine.
        typedArray.recycle()
        shapeDrawableBuilder.intoBackground()
    }

    companion object {
        private val defaultConfig = l()
    }
}
