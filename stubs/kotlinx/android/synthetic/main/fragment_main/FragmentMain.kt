// Stand-in for the views Kotlin Android Extensions (a compiler plugin no longer served) made for
// fragment_main: each property looks up the fragment's view of the same id name.
package kotlinx.android.synthetic.main.fragment_main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.google.android.material.bottomnavigation.BottomNavigationView

val Fragment.mainViewpager: ViewPager2 get() = requireView().findViewById(R.id.mainViewpager)

val Fragment.mainBottom: BottomNavigationView get() = requireView().findViewById(R.id.mainBottom)

val Fragment.viewBottomBg: View get() = requireView().findViewById(R.id.viewBottomBg)
