package com.peltenia.video.app.weight.loadCallBack

import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.kingja.loadsir.callback.Callback

class LoadingCallback : Callback() {

    override fun onCreateView(): Int = R.layout.layout_loading

    // A tap while loading asks for nothing more.
    override val reloadOnClick: Boolean
        get() = false
}
