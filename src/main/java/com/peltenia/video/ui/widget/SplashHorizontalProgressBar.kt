package com.peltenia.video.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The loading bar of the splash screen: a horizontal ProgressBar (setMax/setProgress).
 */
class SplashHorizontalProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
