/*
 * Keeps one progress dialog for the whole process, shared by every activity and fragment that
 * calls these functions. Show builds it on first use, or when the caller's window differs from the
 * one it was built for; otherwise show reuses it with the new message. Dismiss closes and forgets
 * it whichever caller asks, so one screen's dismiss also hides a dialog shown by another.
 */
package com.peltenia.video.app.ext

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.yoyandroidomf.video.app.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.peltenia.video.app.util.ColorUtil

/**
 * Null when no dialog is held; only the show functions set it and only the dismiss functions clear
 * it.
 */
private var progressDialog: MaterialDialog? = null

fun Activity.dismissProgressDialog() {
    progressDialog?.dismiss()
    progressDialog = null
}

fun Fragment.dismissProgressDialog() {
    progressDialog?.dismiss()
    progressDialog = null
}

/**
 * Example: activity A shows "Loading", then activity B shows "Saving". The held dialog's window is
 * A, so it is dismissed and a new one is built on B; a second call from B with "Done" reuses B's
 * dialog and only swaps the text.
 */
fun AppCompatActivity.showProgressDialog(message: String) {
    if (isFinishing) {
        return
    }
    // A dialog made for another (maybe destroyed) activity is not shown again here.
    if (progressDialog?.windowContext != this) {
        dismissProgressDialog()
    }
    if (progressDialog == null) {
        progressDialog = MaterialDialog(this).apply {
            cancelOnTouchOutside(true)
            cancelable(false)
            cornerRadius(12f)
            customView(R.layout.layout_custom_progress_dialog_view)
            // Ties the dialog to this activity's lifecycle, so it closes when the activity is
            // destroyed.
            lifecycleOwner(this@showProgressDialog)

            getCustomView()?.let {
                val loadingTips = it.findViewById<TextView>(R.id.loading_tips)
                loadingTips.text = message
                val progress = it.findViewById<ProgressBar>(R.id.progressBar)
                progress.indeterminateTintList = ColorUtil.instance.createThemeSingleColorStateList(this@showProgressDialog)
            }
        }
    }
    // The kept dialog shows this message, not the one it was made with.
    progressDialog?.getCustomView()?.findViewById<TextView>(R.id.loading_tips)?.text = message
    progressDialog?.show()
}

/**
 * Works like the activity version, but the window is the fragment's host activity and the dialog
 * follows the fragment's lifecycle; with no host, or a finishing one, nothing is shown.
 */
fun Fragment.showProgressDialog(message: String) {
    val context = activity
    if (context == null || context.isFinishing) {
        return
    }
    if (progressDialog?.windowContext != context) {
        dismissProgressDialog()
    }
    if (progressDialog == null) {
        progressDialog = MaterialDialog(context).apply {
            cancelOnTouchOutside(true)
            cancelable(false)
            cornerRadius(12f)
            customView(R.layout.layout_custom_progress_dialog_view)
            lifecycleOwner(this@showProgressDialog)

            getCustomView()?.let {
                val loadingTips = it.findViewById<TextView>(R.id.loading_tips)
                loadingTips.text = message
                val progress = it.findViewById<ProgressBar>(R.id.progressBar)
                progress.indeterminateTintList = ColorUtil.instance.createThemeSingleColorStateList(context)
            }
        }
    }
    // The kept dialog shows this message, not the one it was made with.
    progressDialog?.getCustomView()?.findViewById<TextView>(R.id.loading_tips)?.text = message
    progressDialog?.show()
}
