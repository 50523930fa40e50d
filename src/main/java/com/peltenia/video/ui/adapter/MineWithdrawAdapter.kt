/*
 * Binds each withdraw amount option: the amount followed by 元, an optional badge, and background
 * and text colours chosen from the received and selected flags.
 */
package com.peltenia.video.ui.adapter

import android.view.View
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.data.model.bean.ExtractConfig
import java.util.ArrayList

/**
 * 提现金额列表适配器
 */
class MineWithdrawAdapter(mData: ArrayList<ExtractConfig>) : BaseQuickAdapter<ExtractConfig, BaseViewHolder>(R.layout.item_fragment_mine_withdraw, mData) {

    override fun convert(holder: BaseViewHolder, item: ExtractConfig) {
        val tvNumber = holder.getView<ShapeButton>(R.id.tv_number)
        tvNumber.text =
            TextFormatUtil.formatDoubleString(item.money.toString()) + "元"
        val tvBadge = holder.getView<ShapeTextView>(R.id.tv_badge)
        // The badge is shown only for a non-null, non-empty subscript; otherwise it is hidden
        // explicitly, so a recycled row does not keep a previous badge.
        if (!item.subscript.isNullOrEmpty()) {
            tvBadge.text = item.subscript
            tvBadge.visibility = View.VISIBLE
        } else {
            tvBadge.visibility = View.GONE
        }
        when {
            item.received -> {
                //已领取
                tvNumber.shapeDrawableBuilder.apply {
                    setSolidColor(context.resources.getColor(R.color.color_efebe8))
                    intoBackground()
                }
                tvNumber.setTextColor(context.resources.getColor(R.color.color_987f7a))
            }
            item.selected -> {
                //已选中
                tvNumber.shapeDrawableBuilder.apply {
                    setSolidColor(context.resources.getColor(R.color.color_ff1f29))
                    intoBackground()
                }
                tvNumber.setTextColor(context.resources.getColor(com.just.agentweb.R.color.white))
            }
            else -> {
                tvNumber.shapeDrawableBuilder.apply {
                    setSolidColor(context.resources.getColor(R.color.color_fae8d2))
                    intoBackground()
                }
                tvNumber.setTextColor(context.resources.getColor(R.color.color_7d2311))
            }
        }
    }
}
