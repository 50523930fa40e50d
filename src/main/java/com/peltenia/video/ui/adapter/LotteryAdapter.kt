/*
 * Loads each prize's image from prizeMaterial with Glide, caching it on disk in every form,
 * centre-cropping it, and showing the same default drawable while loading and on failure.
 */
package com.peltenia.video.ui.adapter

import android.widget.ImageView
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.data.model.bean.AnswerExtractConfig
import java.util.ArrayList

/**
 * 答题抽奖框
 */
class LotteryAdapter(mData: ArrayList<AnswerExtractConfig>) : BaseQuickAdapter<AnswerExtractConfig, BaseViewHolder>(R.layout.item_lottery_view, mData) {

    override fun convert(holder: BaseViewHolder, item: AnswerExtractConfig) {
        LogUtils.i("Taylor", "class = LotteryAdapter,method = convert item.prizeMaterial = $item")
        LogUtils.i("Taylor", "class = LotteryAdapter,method = convert item.prizeMaterial = ${item.prizeMaterial}")
        val imgLottery = holder.getView<ImageView>(R.id.img_lottery)
        // The request is bound to the application instance rather than the adapter's context, so
        // it follows the application lifecycle, not the hosting screen's.
        Glide.with(YoYoApplication.instance).load(item.prizeMaterial)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .placeholder(R.drawable.dialog_lottery_default_view)
            .error(R.drawable.dialog_lottery_default_view)
            .into(imgLottery)
    }


}
