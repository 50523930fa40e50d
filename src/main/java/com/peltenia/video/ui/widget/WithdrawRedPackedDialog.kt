/*
 * Shows a full-screen prize popup that cannot be cancelled; its copy, unit and image depend on the
 * lucky flag, and it prints the amount as given. onCreate sets the layout before the window setup
 * and view binding, since bindContent looks up views in it, and applies status-bar padding last.
 * Both the claim button and the close icon only log and dismiss, so no result goes back to the
 * caller.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.hjq.shape.layout.ShapeLinearLayout
import me.hgj.jetpackmvvm.ext.util.setOnclick
import cn.android.video.app.R

/**
 * lucky selects the ingot presentation; amount is shown unrounded in either mode.
 */
class WithdrawRedPackedDialog(
    context: Context,
    private val lucky: Boolean,
    private val amount: Double,
) : Dialog(context, R.style.BaseDialog) {

    override fun dismiss() {
        super.dismiss()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_redpacked)
        setupWindow()
        bindContent()
        applyStatusBarPadding()
    }

    @SuppressLint("ResourceAsColor")
    private fun setupWindow() {
        // Cancelling and touch-outside are both off, so only the two clickable views close the
        // dialog; MATCH_PARENT in both directions fills the screen.
        window!!.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setCancelable(false) // 把 dialog 设置为不可取消
            setCanceledOnTouchOutside(false) //设置点击dialog外部不能取消dialog
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = params
        }
    }

    private fun bindContent() {
        val imgTitle = findViewById<ImageView>(R.id.img_title)
        val tvTaskRewardCopy = findViewById<TextView>(R.id.tv_task_reward_copy)
        val imgRedPackedView = findViewById<ImageView>(R.id.img_red_packed_view)
        val tvRedPackedBadge = findViewById<TextView>(R.id.tv_red_packed_badge)
        val tvNumber = findViewById<TextView>(R.id.tv_number)
        val lltBtn = findViewById<ShapeLinearLayout>(R.id.llt_btn)
        val imgBtn = findViewById<ImageView>(R.id.img_btn)
        val imgClose = findViewById<ImageView>(R.id.dialog_task_reward_close)
        // Example: lucky with amount 20.0 shows +20.0元宝 on the ingot image with the badge hidden;
        // otherwise amount 1.5 shows +1.5元 on the red packet with the badge visible.
        if(lucky){
            tvTaskRewardCopy.text="运气太好啦！"
            tvNumber.text="+${amount}元宝"
            imgRedPackedView.setImageResource(R.drawable.dialog_ingots_withdraw_ingots_view)
            tvRedPackedBadge.visibility=View.GONE
        }else{
            tvTaskRewardCopy.text="中奖啦！"
            tvNumber.text="+${amount}元"
            imgRedPackedView.setImageResource(R.drawable.home_red_packed)
            tvRedPackedBadge.visibility=View.VISIBLE
        }

        setOnclick(imgClose) {
            LogUtils.i(
                "DevTrace",
                "class = WithdrawRedPackedDialog,method = initViewAndData 关闭"
            )
            // 关闭弹窗
            dismiss()
        }

        // 点击领取
        setOnclick(lltBtn) {
            LogUtils.i(
                "DevTrace",
                "class = WithdrawRedPackedDialog,method = initViewAndData 开心收下"
            )
            // Claiming only logs and closes; this dialog does not credit the amount anywhere.
            dismiss()
        }


    }

    private fun applyStatusBarPadding() {
        // Above API 21 the content is padded down by the system status_bar_height, so it clears
        // the status bar that the no-limits window draws under.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val contentFrameLayout = findViewById<ViewGroup>(android.R.id.content)
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            contentFrameLayout.setPadding(0, statusBarHeight, 0, 0)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }
}
