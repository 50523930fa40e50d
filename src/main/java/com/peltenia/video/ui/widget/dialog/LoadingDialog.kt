/*
 * Wraps a Dialog around an inflated layout, making it non-cancelable with a transparent window
 * background; setMessage writes into the layout's message view, while show and dismiss pass
 * straight through.
 */
package com.peltenia.video.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * A loading dialog over the given layout; its @android:id/message shows the message.
 */
class LoadingDialog(activity: Activity, @LayoutRes layoutId: Int) {

    private val dialog = Dialog(activity)
    private val view: View = LayoutInflater.from(activity).inflate(layoutId, null)

    init {
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setMessage(message: String) {
        // Throws if the layout holds no TextView with android.R.id.message, because findViewById
        // then returns null.
        view.findViewById<TextView>(android.R.id.message).text = message
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
