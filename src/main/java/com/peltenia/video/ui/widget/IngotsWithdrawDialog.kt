/*
 * Shows a full-screen, non-cancelable dialog with the user's ingot count, correct-answer count,
 * exchange rate and withdrawable amount taken from an IngotsWithdrawBean. onCreate inflates the
 * layout, then setupWindow sizes the window, initView fills the texts and wires the clicks, and
 * applyStatusBarPadding pushes the content below the status bar. The withdraw button compares
 * canExtractYuanBaoNum with the template's minimum and maximum and answers only with a toast. The
 * record link hands control to the DialogActionListener through onClose.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.yoyandroidomf.ckctssqcgjl.jtm.R

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.data.model.bean.IngotsWithdrawBean

import com.hjq.toast.Toaster

import me.hgj.jetpackmvvm.ext.util.setOnclick

@SuppressLint("ResourceAsColor")
class IngotsWithdrawDialog(
    context: Context,
    ingotsWithdrawData: IngotsWithdrawBean,
    private val questionCount: Int,
    private val ingotsNumber: Int,
    onClickBack: DialogActionListener
) : Dialog(context, R.style.BaseDialogTransparent) {
    // 保存传入的数据
    private val clickBackListener: DialogActionListener = onClickBack
    private val withdrawData = ingotsWithdrawData

    /**
     * 设置自定义 Dialog 的样式
     */
    private fun setupWindow() {
        window!!.apply {
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) // 设置全屏模式

            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
    }

    // 初始化视图和点击事件
    private fun initView() {
        val tvWithdrawLog = findViewById<TextView>(R.id.tv_withdraw_record)
        // Draws the record text underlined so it reads as a link.
        tvWithdrawLog.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // This handler only notifies the listener and does not dismiss the dialog itself.
        setOnclick(tvWithdrawLog) {
            clickBackListener.onClose()
        }

        findViewById<ImageView>(R.id.dialog_task_reward_close).setOnClickListener {
            onCloseClick(this)
        }

        // 显示元宝数量
        val tvIngotsNumber = findViewById<TextView>(R.id.tv_ingots_number)
        tvIngotsNumber.text = ingotsNumber.toString()

        // 显示答对题数和元宝汇率
        val copyTextView = findViewById<TextView>(R.id.tv_head_copy)
        // 汇率
        val exchangeRate = withdrawData.yuanBaoTemplate.yuanBaoExchangeRate

        LogUtils.i(
            "Morvane", "class = IngotsWithdrawDialog,method = initView $exchangeRate"
        )

        // With questionCount 12 and a rate of 1000, this reads 当前答对12题，元宝汇率： 1000=1元.
        copyTextView.text = "当前答对${questionCount}题，元宝汇率： $exchangeRate=1元"
        // 显示微信金额
        val tvWxMoney = findViewById<TextView>(R.id.tv_wx_money)
        tvWxMoney.text = withdrawData.canExtractYuanBaoNum.toString()

        val llBtn = findViewById<ShapeLinearLayout>(R.id.llt_btn)
        llBtn.setOnClickListener {
            onWithdrawClick(this)
        }
    }

    // 获取状态栏高度并配置状态栏padding
    private fun applyStatusBarPadding() {
        // Runs on API 22 and above only; older versions get no extra top padding.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val view = findViewById<ViewGroup>(android.R.id.content)
            // Uses the platform status_bar_height dimension as top padding on the content root, so
            // content starts below the status bar while the layout-in-screen and no-limits flags
            // let the window extend under it.
            val identifier = context.resources.getIdentifier(
                "status_bar_height", "dimen", "android"
            )
            view.setPadding(0, context.resources.getDimensionPixelSize(identifier), 0, 0)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ingots_withdraw_view)

        setupWindow()
        initView()
        // Runs after setContentView because it pads android.R.id.content.
        applyStatusBarPadding()
    }

    /**
     * 点击提现
     */
    private fun onWithdrawClick(view: IngotsWithdrawDialog) {
        // The range check is inclusive. With min 30 and max 100, amounts of 30 or 100 get the
        // maintenance toast, 29 gets 不足30元 and 101 gets the daily-limit toast. No branch starts a
        // withdrawal.
        if (view.withdrawData.canExtractYuanBaoNum >= view.withdrawData.yuanBaoTemplate.extractMinAmount && view.withdrawData.canExtractYuanBaoNum <= view.withdrawData.yuanBaoTemplate.extractMaxAmount) {
            // The custom layout and top gravity are set on Toaster before show, so this message
            // uses them.
            Toaster.setView(R.layout.custom_toast_system_maintain_view) // 自定义toast view

            Toaster.setGravity(Gravity.TOP) // 自定义gravity值
            Toaster.show("提现系统正在升级维护中，明日再来～")

        } else {
            if (view.withdrawData.canExtractYuanBaoNum < view.withdrawData.yuanBaoTemplate.extractMinAmount) {
                ToastUtils.showShort("不足${view.withdrawData.yuanBaoTemplate.extractMinAmount}元,继续努力哦！")
            }
            if (view.withdrawData.canExtractYuanBaoNum > view.withdrawData.yuanBaoTemplate.extractMaxAmount) {
                ToastUtils.showShort("今日提现已达上限，明天再来提现吧！")
            }
        }
    }


    /**
     * 点击关闭按钮
     */
    private fun onCloseClick(view: IngotsWithdrawDialog) {
        view.dismiss()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

}
