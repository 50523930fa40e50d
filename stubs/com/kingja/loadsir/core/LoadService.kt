// Stand-in for LoadSir (not served): switches a view between itself and the state pages.
package com.kingja.loadsir.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

class LoadService<T> internal constructor(
    private val target: View,
    callbacks: List<Callback>,
    private val onReload: (View) -> Unit
) {
    private val container = FrameLayout(target.context)
    private val callbacks = callbacks.associateBy { it.javaClass }
    private val pages = HashMap<Class<*>, View>()
    private val transports = HashMap<Class<*>, Transport>()

    init {
        // The container takes the target's place in its parent, and the target goes inside it.
        (target.parent as? ViewGroup)?.let { parent ->
            val index = parent.indexOfChild(target)
            val params = target.layoutParams
            parent.removeViewAt(index)
            parent.addView(container, index, params)
        }
        container.addView(target, FrameLayout.LayoutParams(-1, -1))
        pages[SuccessCallback::class.java] = target
    }

    fun showCallback(callback: Class<out Callback>) {
        val page = pages.getOrPut(callback) {
            val state = requireNotNull(callbacks[callback]) { "LoadSir has no ${callback.name}" }
            LayoutInflater.from(target.context).inflate(state.onCreateView(), container, false).also {
                if (state.reloadOnClick) it.setOnClickListener(onReload)
                container.addView(it)
            }
        }
        for (i in 0 until container.childCount) {
            container.getChildAt(i).visibility = if (container.getChildAt(i) === page) View.VISIBLE else View.GONE
        }
        transports[callback]?.order(target.context, page)
    }

    fun showSuccess() = showCallback(SuccessCallback::class.java)

    fun setCallBack(callback: Class<out Callback>, transport: Transport): LoadService<T> {
        transports[callback] = transport
        return this
    }
}
