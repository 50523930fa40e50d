/*
 * Inflates item_view_pager for each HomeVideoEntity.RespData; convert sets nothing, so every row
 * shows the layout exactly as inflated.
 */
package com.peltenia.video.ui.adapter

import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.home.play.entity.HomeVideoEntity
import java.util.ArrayList

/**
 * 提现记录
 */
class WithdrawRecordAdapter(data: ArrayList<HomeVideoEntity.RespData>) :
    BaseQuickAdapter<HomeVideoEntity.RespData, BaseViewHolder>(R.layout.item_view_pager, data) {
    override fun convert(holder: BaseViewHolder, item: HomeVideoEntity.RespData) {

    }

}
