/*
 * Declares a single callback, onClose, for a listener to implement.
 */
package com.peltenia.video.ui.widget

interface DialogActionListener {
    fun onClose()
}
