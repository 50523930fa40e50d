package com.peltenia.video.app.base

import androidx.viewbinding.ViewBinding
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Base of the main tab host and of the app's page fragments: mViewBind is the VB binding and the
 * view its root; initView, createObserver, then lazyLoadData when first shown.
 */
abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVmFragment<VM, VB>()
