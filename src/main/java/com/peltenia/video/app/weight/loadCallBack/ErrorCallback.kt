package com.peltenia.video.app.weight.loadCallBack

import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.kingja.loadsir.callback.Callback

/**
 * The error-state page LoadSir shows over a list whose refresh failed.
 */
class ErrorCallback : Callback() {

    override fun onCreateView(): Int = R.layout.layout_error
}
