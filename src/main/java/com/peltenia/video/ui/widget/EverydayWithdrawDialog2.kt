/*
 * Shows a full-screen dialog explaining the daily withdrawal, which Back and outside touches
 * cannot close, so only its close image dismisses it. onCreate inflates the layout first, then
 * sets the window flags and size, fills the description text, and finally pads the content below
 * the status bar. The order matters because the views must exist before initViews looks them up.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.yoyandroidomf.ckctssqcgjl.jtm.R

@SuppressLint("ResourceAsColor")
class EverydayWithdrawDialog2(context: Context) : Dialog(context, R.style.BaseDialog) {

    @SuppressLint("ResourceAsColor")
    private fun initWindow() {
        val window = window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // With both set to false, neither Back nor a touch outside closes the dialog, so the close
        // image is the only exit.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    private fun initViews() {
        val appName = context.resources.getString(com.qq.e.R.string.app_name)
        // The format string's placeholders are filled in order with 100, 200 and the app name,
        // which is read from the other R class's app_name.
        val contentTips = context.resources.getString(R.string.everyday_withdraw_describe_content, 100, 200, appName)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.text = contentTips
        val ivClose = findViewById<ImageView>(R.id.dialog_close)
        ivClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    /**
     * 按状态栏高度设置内容的顶部内边距
     */
    private fun adjustStatusBar() {
        // The layout flags below let content draw under the status bar, so the system
        // status_bar_height dimension becomes top padding to keep the content visible.
        if (Build.VERSION.SDK_INT > 21) {
            val contentFrameLayout = findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
            val statusBarId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = context.resources.getDimensionPixelSize(statusBarId)
            contentFrameLayout.setPadding(0, statusBarHeight, 0, 0)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_everyday_withdraw_describe_view)
        initWindow()
        initViews()
        adjustStatusBar()
    }
}
