package com.peltenia.video.ui.widget

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * Glide transformation that crops an avatar to a circle.
 */
class CircleCropTransform : CircleCrop()
