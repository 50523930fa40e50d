/*
 * Builds a two-button consent dialog from an inflated layout, finding its title, content and both
 * buttons once, at construction. Callers set the texts and listeners, may call
 * applyDefaultSettings, and then call showDialog. The dismiss callback runs however the dialog
 * ends.
 */
package com.peltenia.video.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes

import cn.yoyandroidomf.ckctssqcgjl.jtm.R

/**
 * Consent dialog over the given layout (tv_title, tv_content, btn_cancel, btn_ok).
 */
class PermissionDialog(activity: Activity, @LayoutRes layoutId: Int) {

    private val dialog = Dialog(activity)
    private val view: View = LayoutInflater.from(activity).inflate(layoutId, null)
    /**
     * These lookups run while the object is built, so the layout must contain all four ids; a
     * missing one fails the non-null TextView field at once.
     */
    private val tvTitle: TextView = view.findViewById(R.id.tv_title)
    private val tvContent: TextView = view.findViewById(R.id.tv_content)
    private val btnCancel: TextView = view.findViewById(R.id.btn_cancel)
    private val btnOk: TextView = view.findViewById(R.id.btn_ok)

    init {
        dialog.setContentView(view)
    }

    fun setTitleText(resId: Int) = tvTitle.setText(resId)

    fun setCancelText(resId: Int) = btnCancel.setText(resId)

    fun setConfirmText(resId: Int) = btnOk.setText(resId)

    fun setContent(content: CharSequence) {
        tvContent.text = content
    }

    /**
     * Only the buttons close it; the links in the content take taps.
     */
    fun applyDefaultSettings() {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The transparent highlight keeps a tapped link from showing a colored background.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.highlightColor = Color.TRANSPARENT
    }

    fun setOnCancelClickListener(listener: View.OnClickListener) = btnCancel.setOnClickListener(listener)

    fun setOnConfirmClickListener(listener: View.OnClickListener) = btnOk.setOnClickListener(listener)

    /**
     * The Runnable is wrapped so that it runs on each dismissal, whether it comes from a button's
     * listener or from dismissDialog.
     */
    fun setOnDismissCallback(callback: Runnable) = dialog.setOnDismissListener { callback.run() }

    fun showDialog() = dialog.show()

    fun dismissDialog() = dialog.dismiss()
}
