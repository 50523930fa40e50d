/*
 * Binds each daily withdraw row: the answer goal, the progress text and bar, and a button whose
 * label and gradient depend on whether the row is expired, already received, or short of its goal.
 * Received rows also get a countdown that updates once a second. Each countdown is stored in its
 * TextView's tag, so convert and onViewRecycled can cancel the timer of a reused view before
 * anything new is bound to it. A tap on the button posts the bound item to
 * eventViewModel.withdrawAnswerEvent, and whoever observes that event handles it.
 */
package com.peltenia.video.ui.adapter

import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeButton
import com.peltenia.video.app.eventViewModel
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import java.util.ArrayList

class EverydayWithdrawAdapter(data: ArrayList<EverydayWithdrawBean>) :
    BaseQuickAdapter<EverydayWithdrawBean, BaseViewHolder>(
        R.layout.item_everyday_withdraw,
        data
    ) {
    /**
     * Holds only the most recently started timer. Each row's timer is cancelled through its view's
     * tag, not through this field.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Writes TimeUtil.formatDuration of the remaining milliseconds into the given view on every
     * tick. For example, 90000 ms gives ticks near 90000, 89000 and so on down toward zero.
     */
    inner class CountdownTextTimer(millisInFuture: Long, private val view: TextView) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            LogUtils.i("Taylor", "class = WithdrawTipsDialog,method = onFinish")
            // The text keeps the value from the last tick; nothing clears it on finish.
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
            LogUtils.i("Taylor", "class = WithdrawTipsDialog,method = onTick $millisUntilFinished")
            val formatted = TimeUtil.formatDuration(millisUntilFinished)
            view.text = "" + formatted
        }
    }

    /**
     * The caller must cancel any timer already in view.tag first, because this overwrites the tag
     * and the old timer could no longer be reached; convert does that before calling here.
     */
    private fun startCountdown(view:TextView,millisInFuture: Long) {
        countDownTimer = CountdownTextTimer(millisInFuture, view)
        // 计时器记在这一行的视图上，换绑或回收时取消
        view.tag = countDownTimer
        countDownTimer?.start()
    }

    /**
     * Stops the timer of a row leaving the screen, so it does not keep writing into a view that
     * will be rebound to another item.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        (holder.getView<TextView>(R.id.tv_count_down).tag as? CountDownTimer)?.cancel()
    }

    override fun convert(holder: BaseViewHolder, item: EverydayWithdrawBean) {
        // For example, limitNum 5 gives "5题" with the "5" highlighted in red.
        val sumAnswer = "" + item.limitNum+"题"
        holder.getView<TextView>(R.id.tv_today_answer_middle).text =
            TextFormatUtil.highlightText(sumAnswer, item.limitNum.toString(), "#ff2b3f")
        // Only currentNum is coloured, so 3 of 5 renders as a red 3 followed by "/5".
        holder.setText(
            R.id.tv_current_number, Html.fromHtml(
                "<font color='#ff2b3f'>" + item.currentNum + "</font>/" + item
                    .limitNum
            )
        )
        val progressCurrentNumber = holder.getView<ProgressBar>(R.id.progress_current_number)
        // Max is set before progress, and the bar clamps progress to max, so a currentNum above
        // limitNum shows a full bar.
        progressCurrentNumber.max = item.limitNum
        progressCurrentNumber.progress = item.currentNum
        val goAnswer = holder.getView<ShapeButton>(R.id.btn_go_answer)
        val tvCountDownTimer = holder.getView<TextView>(R.id.tv_count_down)
        // 先停掉这个视图上次绑定的计时器
        (tvCountDownTimer.tag as? CountDownTimer)?.cancel()
        // Expired is checked before received, so an expired row never shows a countdown, even if
        // hasReceived is true.
        if (item.outDate) {
            goAnswer.text = "已过期"
            val outDateDrawableBuilder = goAnswer.shapeDrawableBuilder
            outDateDrawableBuilder.setSolidGradientColors(
                context.resources.getColor(R.color.color_c9c9c9),
                context.resources.getColor(R.color.color_909090)
            )
            outDateDrawableBuilder.intoBackground()
            tvCountDownTimer.visibility = View.GONE
        } else {
            if (item.hasReceived) {
                goAnswer.text = "已领取"
                val hasReceiveDrawableBuilder = goAnswer.shapeDrawableBuilder
                hasReceiveDrawableBuilder.setSolidGradientColors(
                    context.resources.getColor(R.color.color_38ef7d),
                    context.resources.getColor(R.color.color_11998e)
                )
                hasReceiveDrawableBuilder.intoBackground()
                tvCountDownTimer.visibility = View.VISIBLE
                // leftTime is passed straight to CountDownTimer, so it is in milliseconds.
                startCountdown(tvCountDownTimer,item.leftTime)
            } else {
                // For example, 3 of 5 shows 去答题, while 5 of 5 or more shows 去领取; neither case
                // shows the countdown.
                if (item.currentNum < item.limitNum) {
                    goAnswer.text = "去答题"
                    val goAnswerDrawableBuilder = goAnswer.shapeDrawableBuilder
                    goAnswerDrawableBuilder.setSolidGradientColors(
                        context.resources.getColor(R.color.color_38ef7d),
                        context.resources.getColor(R.color.color_11998e)
                    )
                    goAnswerDrawableBuilder.intoBackground()
                } else {
                    goAnswer.text = "去领取"
                    val goAnswerDrawableBuilder = goAnswer.shapeDrawableBuilder
                    goAnswerDrawableBuilder.setSolidGradientColors(
                        context.resources.getColor(R.color.color_f9d423),
                        context.resources.getColor(R.color.color_ff4e50)
                    )
                    goAnswerDrawableBuilder.intoBackground()
                }
                tvCountDownTimer.visibility = View.GONE
            }
        }
        // The listener is set again on every bind so it captures the current item; rapid repeat
        // taps are filtered by setOnclickNoRepeat.
        setOnclickNoRepeat(holder.getView<View>(R.id.btn_go_answer)) {
            eventViewModel.withdrawAnswerEvent.value = item
        }
    }
}
