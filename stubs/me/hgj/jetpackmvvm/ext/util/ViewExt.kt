// Stand-in for jetpackmvvm's (not served) view and context helpers.
package me.hgj.jetpackmvvm.ext.util

import android.content.Context
import android.os.SystemClock
import android.os.Vibrator
import android.text.Html
import android.text.Spanned
import android.view.View

fun setOnclick(vararg views: View?, onClick: (View) -> Unit) {
    views.forEach { it?.setOnClickListener(onClick) }
}

@JvmName("setOnclickArray")
fun setOnclick(views: Array<out View?>, onClick: (View) -> Unit) = setOnclick(*views, onClick = onClick)

/**
 * Taps on any of the views closer than interval ms to the last handled one are dropped.
 */
fun setOnclickNoRepeat(vararg views: View?, interval: Long = 500, onClick: (View) -> Unit) {
    var last = 0L
    views.forEach {
        it?.setOnClickListener { view ->
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= interval) {
                last = now
                onClick(view)
            }
        }
    }
}

fun String.toHtml(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

val Context.vibrator: Vibrator?
    get() = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
