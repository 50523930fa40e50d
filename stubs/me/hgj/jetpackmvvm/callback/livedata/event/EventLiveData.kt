// Stand-in for jetpackmvvm's (not served) event LiveData: an event reaches only observers that were
// there when it was set, so a new screen does not replay an old event.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class EventLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    /**
     * Observes for as long as the fragment's view lives.
     */
    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        val start = version
        observe(fragment.viewLifecycleOwner) { if (version > start) observer.onChanged(it) }
    }
}
