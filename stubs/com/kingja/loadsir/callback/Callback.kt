// Stand-in for LoadSir (not served): one state page of a LoadService, given by its layout.
package com.kingja.loadsir.callback

abstract class Callback {

    abstract fun onCreateView(): Int

    /**
     * Whether a tap on this page asks the LoadService owner to reload.
     */
    open val reloadOnClick: Boolean
        get() = true
}
