package com.peltenia.video.app.base

import androidx.viewbinding.ViewBinding
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Base of the app's activities: the content is the VB binding, then initView runs.
 */
abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : BaseVmActivity<VM, VB>()
