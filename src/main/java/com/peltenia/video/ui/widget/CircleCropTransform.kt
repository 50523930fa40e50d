package com.peltenia.video.ui.widget

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * Glide transformation that crops a head picture to a circle.
 */
class CircleCropTransform : CircleCrop()
