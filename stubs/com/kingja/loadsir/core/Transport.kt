// Stand-in for LoadSir (not served): a change made to a state page each time it is shown.
package com.kingja.loadsir.core

import android.content.Context
import android.view.View

fun interface Transport {
    fun order(context: Context, view: View)
}
