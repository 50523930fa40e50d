/*
 * Binds each task row: a title with its keyword highlighted, an optional money badge, the maximum
 * amount, progress toward receiveAnswerNum, and button, badge and background colours taken from
 * the received flag and that progress. Colours are reset and set again on every bind, because
 * holders carry the previous row's drawable state.
 */
package com.peltenia.video.ui.adapter

import android.text.SpannableString
import android.text.TextUtils
import android.widget.ProgressBar
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.data.model.bean.TaskConfig
import java.util.ArrayList

/**
 * 任务列表适配器
 */
class TaskReceiveAdapter(mData: ArrayList<TaskConfig>) : BaseQuickAdapter<TaskConfig, BaseViewHolder>(R.layout.item_fragment_task, mData) {
    /**
     * Returning the position makes every row its own view type, so a pooled holder is only reused
     * for the same position.
     */
    override fun getItemViewType(position: Int) = position

    override fun convert(holder: BaseViewHolder, item: TaskConfig) {
        LogUtils.i("Taylor", "class = TaskReceiveAdapter,method = convert $item")
        var sumAnswer: SpannableString? = null
        // A null or empty keywordColor falls back to the default red.
        val keywordColor =
            if (TextUtils.isEmpty(item.keywordColor)) "#ff2b3f" else item.keywordColor
        // If highlighting with the item's colour throws, it is redone with the default red. A
        // failure in that second call is not caught.
        try {
            sumAnswer = TextFormatUtil.highlightText(
                item.taskTitle,
                "" + item.keyword,
                keywordColor
            )
        } catch (throwable: Throwable) {
            sumAnswer = TextFormatUtil.highlightText(
                item.taskTitle,
                "" + item.keyword,
                "#ff2b3f"
            )
        }
        holder.setText(R.id.tv_task_answer_first, sumAnswer)
        // setVisible switches between VISIBLE and INVISIBLE, so a hidden badge still takes up its
        // space.
        holder.setVisible(R.id.tv_answer_money_badge, item.subscript == 1)
        holder.setText(
            R.id.tv_task_answer_money,
            TextFormatUtil.formatDoubleString(item.showMaximumAmount.toString()) + "元"
        )
        val progressCurrentNumber = holder.getView<ProgressBar>(R.id.progress_current_number)
        // The bar clamps progress to max, so 4 of 3 shows a full bar while the text reads 4/3.
        progressCurrentNumber.max = item.receiveAnswerNum
        progressCurrentNumber.progress = item.userRightAnswerDay
        holder.setText(
            R.id.tv_current_number, "" + item.userRightAnswerDay +
                    "/" + item.receiveAnswerNum
        )
        val goAnswer = holder.getView<ShapeButton>(R.id.btn_go_answer)
        val sclParent = holder.getView<ShapeConstraintLayout>(R.id.scl_parent)
        val tvAnswerMoneyBadge = holder.getView<ShapeTextView>(R.id.tv_answer_money_badge)
        // Clearing the gradients first keeps an earlier state's colours from combining with the
        // ones set below.
        goAnswer.shapeDrawableBuilder.clearSolidGradientColors()
        tvAnswerMoneyBadge.shapeDrawableBuilder.clearSolidGradientColors()
        // Received rows get a grey button and a grey badge. sclParent is not touched in this
        // branch, so it keeps whatever background it last had.
        if (item.hasReceived) {
            //自己手动变灰
            goAnswer.text = "已领取"
            val hasReceiveDrawableBuilder = goAnswer.shapeDrawableBuilder
            hasReceiveDrawableBuilder.setSolidGradientColors(
                context.resources.getColor(R.color.color_c9c9c9),
                context.resources.getColor(R.color.color_909090)
            )
            hasReceiveDrawableBuilder.intoBackground()
            val tvAnswerMoneyBadgeBuilder = tvAnswerMoneyBadge.shapeDrawableBuilder
            tvAnswerMoneyBadgeBuilder.setSolidGradientColors(
                context.resources.getColor(R.color.color_c9c9c9),
                context.resources.getColor(R.color.color_909090)
            )
            tvAnswerMoneyBadgeBuilder.intoBackground()
        } else {
            // For example, 3 of 3 shows 领取 with a warm gradient, and 2 of 3 shows 去答题 with a green
            // one.
            if (item.userRightAnswerDay >= item.receiveAnswerNum) {
                goAnswer.text = "领取"
                val goAnswerDrawableBuilder = goAnswer.shapeDrawableBuilder
                goAnswerDrawableBuilder.setSolidGradientColors(
                    context.resources.getColor(R.color.color_f9d423),
                    context.resources.getColor(R.color.color_ff4e50)
                )
                goAnswerDrawableBuilder.intoBackground()
            } else {
                goAnswer.text = "去答题"
                val goAnswerDrawableBuilder = goAnswer.shapeDrawableBuilder
                goAnswerDrawableBuilder.setSolidGradientColors(
                    context.resources.getColor(R.color.color_38ef7d),
                    context.resources.getColor(R.color.color_11998e)
                )
                goAnswerDrawableBuilder.intoBackground()
            }
            val sclParentDrawableBuilder = sclParent.shapeDrawableBuilder
            sclParentDrawableBuilder.setSolidColor(context.resources.getColor(R.color.color_f3eceb))
            sclParentDrawableBuilder.intoBackground()
            //未领取
            val tvAnswerMoneyBadgeBuilder = tvAnswerMoneyBadge.shapeDrawableBuilder
            tvAnswerMoneyBadgeBuilder.setSolidGradientColors(
                context.resources.getColor(R.color.color_8101ff),
                context.resources.getColor(R.color.color_df00ff)
            )
            tvAnswerMoneyBadgeBuilder.intoBackground()
        }
    }

}
