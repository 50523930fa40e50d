// Stand-in for jetpackmvvm's (not served) binding helper of its base screens.
package me.hgj.jetpackmvvm.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding class given as a type argument of the screen's superclasses, through
 * its static inflate(LayoutInflater, ViewGroup, boolean).
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> Any.inflateBindingWithGeneric(inflater: LayoutInflater, parent: ViewGroup?): VB {
    var type = javaClass.genericSuperclass
    while (type != null) {
        val binding = (type as? ParameterizedType)?.actualTypeArguments
            ?.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) } as Class<*>?
        if (binding != null) {
            return binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, parent, false) as VB
        }
        type = ((type as? ParameterizedType)?.rawType ?: type as? Class<*>).let { (it as Class<*>).genericSuperclass }
    }
    throw IllegalStateException("${javaClass.name} names no ViewBinding class")
}
