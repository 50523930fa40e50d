// Stand-in for jetpackmvvm's (not served) Application base: one ViewModelStore for the whole app.
package me.hgj.jetpackmvvm.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

lateinit var appContext: Application
    private set

open class BaseApp : Application(), ViewModelStoreOwner {

    override val viewModelStore = ViewModelStore()

    override fun onCreate() {
        super.onCreate()
        appContext = this
    }

    /**
     * View models got here live as long as the app, so every screen shares them.
     */
    fun getAppViewModelProvider() = ViewModelProvider(this)
}
