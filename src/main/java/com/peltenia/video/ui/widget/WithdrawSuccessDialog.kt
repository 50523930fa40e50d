/*
 * Shows a full-screen, non-cancellable dialog built from a withdraw-success layout, which its
 * close image dismisses. onCreate sets the content view first, then sizes the window and sets its
 * flags, wires the close button, and finally pads the content root by the system status bar
 * height. Both of the later view lookups depend on setContentView having run first.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import cn.yoyandroidomf.ckctssqcgjl.jtm.R

@SuppressLint("ResourceAsColor")
class WithdrawSuccessDialog(context: Context) :
    Dialog(context, R.style.BaseDialogTransparent) {



    @SuppressLint("ResourceAsColor")
    private fun fullScreenDialog() {
        // 最大化dialog 透明布局顶到状态栏
        //设置Dialog 其他意义核心属性
        window!!.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // Passing FLAG_FULLSCREEN as both value and mask sets that one bit and leaves the
            // other window flags unchanged.
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        //不允许关闭
        setCancelable(false)
        //外部
        setCanceledOnTouchOutside(false)
        //设置Dialog宽高
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The attributes must be assigned back to the window for the MATCH_PARENT size to take
        // effect.
        window!!.attributes = params
    }

    private fun initView() {
        findViewById<ImageView>(R.id.dialog_task_reward_close)
            .setOnClickListener {
                dismiss()
            }

    }

    private fun statusBarPadding() {
        // The check is strictly above API 21, so on Lollipop itself neither the padding nor the
        // layout flags are applied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val rootView = findViewById<ViewGroup>(android.R.id.content)
            val resources = context.resources
            // Looks up the platform's status_bar_height dimen by name, and its pixel size becomes
            // the top padding of the content root.
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            val height = resources.getDimensionPixelSize(resourceId)
            rootView.setPadding(0, height, 0, 0)

            // These flags let the window extend under the status bar, and the top padding keeps
            // the content below it.
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_success_view)
        fullScreenDialog()
        initView()
        statusBarPadding()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


}
