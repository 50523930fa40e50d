// Stand-in for jetpackmvvm's (not served) fragment base: the view is the VB binding's root.
package me.hgj.jetpackmvvm.base.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import me.hgj.jetpackmvvm.base.inflateBindingWithGeneric
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Order: initView, createObserver and initData once the view exists; lazyLoadData once per view,
 * lazyLoadTime() ms after the first resume (a ViewPager2 page resumes when it is shown).
 */
abstract class BaseVmFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {

    lateinit var mViewBind: VB

    lateinit var mActivity: AppCompatActivity

    private var isFirst = true

    private val handler = Handler(Looper.getMainLooper())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBind = inflateBindingWithGeneric(inflater, container)
        return mViewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            handler.postDelayed({ lazyLoadData() }, lazyLoadTime())
        }
    }

    override fun onDestroyView() {
        // A pending lazyLoadData must not run on a view that is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    open fun lazyLoadData() {}

    open fun lazyLoadTime(): Long = 300
}
