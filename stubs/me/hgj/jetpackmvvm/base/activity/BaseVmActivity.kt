// Stand-in for jetpackmvvm's (not served) activity base: the layout is the VB binding's root.
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import me.hgj.jetpackmvvm.base.inflateBindingWithGeneric
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseVmActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    lateinit var mViewBind: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is set first, so initView can look its views up.
        mViewBind = inflateBindingWithGeneric(layoutInflater, null)
        setContentView(mViewBind.root)
        initView(savedInstanceState)
    }

    abstract fun initView(savedInstanceState: Bundle?)
}
