// Stand-in for LoadSir (not served): the state that shows the registered view itself.
package com.kingja.loadsir.callback

class SuccessCallback : Callback() {

    override fun onCreateView() = 0
}
