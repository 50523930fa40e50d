package com.peltenia.video.app.base

import androidx.viewbinding.ViewBinding
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Base of the main tab host; its view is the DB binding's root.
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewBinding> : BaseVmFragment<VM, DB>()
