// Stand-in for LoadSir (not served): the app-wide set of state pages that register() uses.
package com.kingja.loadsir.core

import android.view.View
import com.kingja.loadsir.callback.Callback

class LoadSir private constructor(
    private val callbacks: List<Callback>,
    private val defaultCallback: Class<out Callback>?
) {

    /**
     * Puts the target in a LoadService, showing the default state; taps on a failed page call onReload.
     */
    fun register(target: View, onReload: (View) -> Unit): LoadService<Any> =
        LoadService<Any>(target, callbacks, onReload).apply { defaultCallback?.let { showCallback(it) } }

    class Builder {
        private val callbacks = ArrayList<Callback>()
        private var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback) = apply { callbacks.add(callback) }

        fun setDefaultCallback(callback: Class<out Callback>) = apply { defaultCallback = callback }

        fun commit() {
            default = LoadSir(callbacks, defaultCallback)
        }
    }

    companion object {
        private var default = LoadSir(emptyList(), null)

        @JvmStatic
        fun beginBuilder() = Builder()

        @JvmStatic
        fun getDefault() = default
    }
}
