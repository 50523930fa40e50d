/*
 * Shows a centered toast through the Toaster library and picks a custom layout from a numeric
 * type. Types 1 and 2 show the plain text. Types 3 to 8 show the styled spannable on one of two
 * withdraw layouts. Any other type shows nothing.
 */
package com.peltenia.video.ads

import android.text.SpannableString
import android.view.Gravity

import cn.yoyandroidomf.ckctssqcgjl.jtm.R

import com.hjq.toast.Toaster

object ToastHelper {

    fun show(text: String?, spannable: SpannableString?, type: Int) {
        // Gravity and view are set through static Toaster calls, so each call sets them again
        // before it shows anything.
        Toaster.setGravity(Gravity.CENTER)
        when(type) {
            1 -> {
                Toaster.setView(R.layout.custom_center_toast_task_award)
                Toaster.show(text)
            }
            2 -> {
                Toaster.setView(R.layout.custom_center_toast_video_double)
                Toaster.show(text)
            }
            // Types 3, 5 and 6 share one layout, and types 4, 7 and 8 share another. For example,
            // type 7 shows the spannable in the more-withdraw layout and ignores text.
            3 -> {
                Toaster.setView(R.layout.custom_center_toast_video_withdraw)
                Toaster.show(spannable)
            }
            4 -> {
                Toaster.setView(R.layout.custom_center_toast_more_withdraw)
                Toaster.show(spannable)
            }
            5 -> {
                Toaster.setView(R.layout.custom_center_toast_video_withdraw)
                Toaster.show(spannable)
            }
            6 -> {
                Toaster.setView(R.layout.custom_center_toast_video_withdraw)
                Toaster.show(spannable)
            }
            7 -> {
                Toaster.setView(R.layout.custom_center_toast_more_withdraw)
                Toaster.show(spannable)
            }
            8 -> {
                Toaster.setView(R.layout.custom_center_toast_more_withdraw)
                Toaster.show(spannable)
            }
        }
    }


}
