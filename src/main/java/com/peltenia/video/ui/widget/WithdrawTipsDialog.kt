/*
 * Shows a full-screen withdrawal tip dialog that Back and outside touches cannot close; its title
 * image, text and visible rows depend on type, from 1 to 4. onCreate inflates the layout, sizes
 * the window, fills the views in initViewAndData and then pads them below the status bar. For type
 * 2, a CountDownTimer counts down condition minutes and writes the remaining milliseconds through
 * MmkvUtil and into bean on each tick. dismiss cancels that timer, and confirming calls
 * listener.onConfirm before dismissing.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.LogUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import me.hgj.jetpackmvvm.ext.util.setOnclick

class WithdrawTipsDialog(
    context: Context,
    private val currentCash: String,
    private val condition: String,
    private val type: Int,
    private val bean: EverydayWithdrawBean?,
    private val listener: OnConfirmListener?
) :
    Dialog(context, R.style.BaseDialog) {

    /**
     * Set only by startCountDown, for type 2, and cancelled and cleared in dismiss.
     */
    private var countDownTimer: CountDownTimer? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    @SuppressLint("ResourceAsColor")
    private fun initWindow() {
        val window = window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Back and outside touches are ignored, so the click paths wired in initViewAndData are
        // the only exits.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    private fun initViewAndData() {
        val imgTitle = findViewById<ImageView>(R.id.img_title)
        val closeImage = findViewById<ImageView>(R.id.dialog_task_reward_close)
        val tvContinuousCopy = findViewById<TextView>(R.id.tv_continuous_copy)
        val tvWithdrawCopy2 = findViewById<TextView>(R.id.tv_withdraw_copy2)
        val tvCountDownTitle = findViewById<TextView>(R.id.tv_withdraw_count_down_title)
        val tvCountDown = findViewById<TextView>(R.id.tv_withdraw_count_down)
        val lltBtn = findViewById<ShapeLinearLayout>(R.id.llt_btn)
        val imgBtn = findViewById<ImageView>(R.id.img_btn)
        val tvGiveUp = findViewById<TextView>(R.id.tv_give_up)
        // A type outside 1 to 4 matches no branch and leaves the layout's default images, text and
        // visibility.
        when (type) {
            1 -> {
                imgTitle.setImageResource(R.drawable.img_congratulation)
                val withdrawCash = currentCash
                // currentCash and condition are inserted as given and passed again as the
                // keywords, so the keyword strings are exactly the ones embedded in content.
                val content = "提现需要$withdrawCash,您的余额不足，还差$condition,继续加油吧~"
                tvWithdrawCopy2.text = TextFormatUtil.highlightKeywords(
                    content, "#ff2b3f",
                    withdrawCash, condition
                )
                imgBtn.setImageResource(R.drawable.img_continue_answer_money)
                tvContinuousCopy.visibility = View.GONE
                tvCountDownTitle.visibility = View.GONE
                tvCountDown.visibility = View.GONE
                tvWithdrawCopy2.visibility = View.VISIBLE
                tvGiveUp.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            }
            2 -> {
                imgTitle.setImageResource(R.drawable.img_congratulation)
                val cashText = "提现$currentCash"
                val resetCashText =  "获得${cashText}机会\n"
                tvCountDownTitle.text = TextFormatUtil.highlightKeywords(
                    resetCashText, "#ff2b3f",
                    cashText, condition
                )
                // condition must parse as a whole number of minutes, because toInt throws
                // NumberFormatException on anything else; for example, "30" gives a 30-minute
                // timer.
                startCountDown(tvCountDown, condition.toInt())
                imgBtn.setImageResource(R.drawable.img_continue_answer_money)
                tvContinuousCopy.visibility = View.GONE
                tvCountDownTitle.visibility = View.VISIBLE
                tvCountDown.visibility = View.VISIBLE
                tvWithdrawCopy2.visibility = View.GONE
                tvGiveUp.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            }
            3 -> {
                imgTitle.setImageResource(R.drawable.img_pair_addition)
                val continuousCopySpan =
                    "连对达到5题闯关奖金翻倍\n连对达到15题闯关奖金增加10%\n连对达到30题闯关奖金增加20%\n连对达到50题闯关奖金增加50%"

                tvContinuousCopy.text = TextFormatUtil.highlightKeywords(
                    continuousCopySpan,
                    "#ff2b3f",
                    "5题",
                    "15题",
                    "10%",
                    "30题",
                    "20%",
                    "50题",
                    "50%"
                )
                tvContinuousCopy.visibility = View.VISIBLE
                tvWithdrawCopy2.visibility = View.GONE
                tvCountDownTitle.visibility = View.GONE
                tvCountDown.visibility = View.GONE
                imgBtn.setImageResource(R.drawable.img_continue_to_answer)

                // The give-up text is hidden here and in type 4, so for those types only the
                // button and the close image dismiss the dialog.
                tvGiveUp.visibility = View.GONE
            }

            4 -> {
                imgTitle.setImageResource(R.drawable.img_try_again)
                tvCountDownTitle.text = "观看完整广告能提升\n提现概率哦"
                val list = ArrayList<Int>()
                // until excludes 95, so the list holds 80 to 94, and random() picks one of these
                // 15 values with equal chance; for example, 87 shows 概率为87%.
                for (i in 80 until 95) {
                    list.add(i)
                }
                val value = list.random()
                val probText = "概率为$value%"
                // probText is passed both inside the full text and as the part to color.
                tvCountDown.text = TextFormatUtil.highlightText(
                    "预计下次抽中" + probText, probText, "#ff2b3f"
                )
                imgBtn.setImageResource(R.drawable.img_continue_to_answer)
                tvCountDownTitle.visibility = View.VISIBLE
                tvCountDown.visibility = View.VISIBLE
                tvContinuousCopy.visibility = View.GONE
                tvWithdrawCopy2.visibility = View.GONE
                tvGiveUp.visibility = View.GONE
            }
        }
        // onConfirm runs before dismiss, so the listener is called while the dialog is still
        // showing; with a null listener the click just closes it.
        setOnclick(lltBtn) {
            listener?.onConfirm()
            dismiss()
        }
        // The give-up text and the close image share one handler, which dismisses without
        // notifying the listener.
        setOnclick(tvGiveUp, closeImage) {
            LogUtils.i("DevTag", "class = TaskRewardDialog,method = initViewAndData 放弃奖励")
            dismiss()
        }
    }

    private fun startCountDown(countDownView: TextView, time: Int) {
        // The total is time minutes in milliseconds, with a tick every 1000 ms; for example, 30 *
        // 60 * 1000L = 1,800,000 ms. The L keeps the product a Long.
        countDownTimer = object : CountDownTimer(time * 60 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.i("DevTag", "class = WithdrawTipsDialog,method = onTick " + millisUntilFinished)
                val durationStr = TimeUtil.formatDuration(millisUntilFinished)
                // Each tick stores the remaining milliseconds under user_every_withdraw_left_time
                // and copies them into bean, so both stay in step with the on-screen text.
                MmkvUtil.putLong("user_every_withdraw_left_time", millisUntilFinished)
                bean?.leftTime = millisUntilFinished
                countDownView.text = "可提现时间：$durationStr"
            }

            override fun onFinish() {
                LogUtils.i("DevTag", "class = WithdrawTipsDialog,method = onFinish")
                countDownTimer?.cancel()
                // When the countdown ends, the same key is set to -1.
                MmkvUtil.putInt("user_every_withdraw_left_time", -1)
            }
        }
        countDownTimer?.start()
    }

    private fun adjustStatusBar() {
        // The system status_bar_height becomes top padding because the layout flags below let the
        // window draw beneath the status bar.
        if (Build.VERSION.SDK_INT > 21) {
            val contentFrameLayout = findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
            val statusBarId = context.resources.getIdentifier(
                "status_bar_height", "dimen", "android"
            )
            val statusBarHeight = context.resources.getDimensionPixelSize(statusBarId)
            contentFrameLayout.setPadding(0, statusBarHeight, 0, 0)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling after super.dismiss stops further ticks from writing MMKV and bean, and
        // nulling lets a repeated dismiss skip the cancel.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run first, since initViewAndData looks up every view by id.
        setContentView(R.layout.dialog_withdraw_tips)
        initWindow()
        initViewAndData()
        adjustStatusBar()
    }

}
