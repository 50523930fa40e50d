/*
 * Builds theme colors and ColorStateLists for the app's views and tints the loading spinner of a
 * LoadSir LoadService. getThemeColor reads the saved "color" preference and falls back to the
 * colorPrimary resource, and the theme list builders pair that color with colorGray in checked and
 * default state lists. bindLoadingCallback registers work on LoadingCallback whose view is then
 * tinted by applyLoadingProgressTint with a single-color list.
 */
package com.peltenia.video.app.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.Utils
import com.kingja.loadsir.core.LoadService
import com.tencent.mmkv.MMKV
import com.peltenia.video.app.weight.loadCallBack.LoadingCallback

object ColorUtil {
    @JvmField
    val instance = this

    /**
     * Returns the saved "color" from default SharedPreferences, or colorPrimary when nothing is
     * saved; a stored non-zero color that is not fully opaque is also replaced, e.g. 0x80FF0000
     * has alpha 128 and yields colorPrimary, while 0xFFFF0000 is returned as is.
     */
    fun getThemeColor(context: Context): Int {
        val defaultColor = ContextCompat.getColor(context, R.color.colorPrimary)
        val themeColor = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("color", defaultColor)
        return if (themeColor != 0 && Color.alpha(themeColor) != 255) {
            defaultColor
        } else {
            themeColor
        }
    }

    /**
     * Reads "mode" from the MMKV instance with ID "app", giving 2 when the key is absent.
     */
    fun getThemeMode(): Int {
        return MMKV.mmkvWithID("app").decodeInt("mode", 2)
    }

    /**
     * An empty state set matches every state, so the list resolves to color whatever the view's
     * state.
     */
    fun createSingleColorStateList(color: Int): ColorStateList {
        return ColorStateList(arrayOf(intArrayOf()), intArrayOf(color))
    }

    /**
     * ColorStateList picks the first matching state set, so checked views get color and all others
     * fall through to the empty set and get colorGray, read through the application context.
     */
    fun createTintColorStateList(color: Int): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked, android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(color, ContextCompat.getColor(Utils.getApp(), R.color.colorGray))
        )
    }

    fun createThemeSingleColorStateList(context: Context): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf()
            ),
            intArrayOf(getThemeColor(context))
        )
    }

    fun createThemeColorStateList(context: Context): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked, android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                getThemeColor(context),
                ContextCompat.getColor(context, R.color.colorGray)
            )
        )
    }

    /**
     * The registered lambda receives the LoadingCallback's context and view, and the color is
     * applied to that view.
     */
    fun bindLoadingCallback(color: Int, loadService: LoadService<Any>) {
        loadService.setCallBack(LoadingCallback::class.java) { context, view ->
            applyLoadingProgressTint(color, context, view)
        }
    }

    private fun applyLoadingProgressTint(
        color: Int,
        context: Context, view: View
    ) {
        // indeterminateTintList and indeterminateTintMode exist only from API 21, so older devices
        // keep the default spinner color.
        if (Build.VERSION.SDK_INT >= 21) {
            view.findViewById<ProgressBar>(R.id.loading_progress).indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
            view.findViewById<ProgressBar>(R.id.loading_progress).indeterminateTintList = createSingleColorStateList(color)
        }
    }
}
