/*
 * Shows a marquee row for each withdrawal entry: a congratulation line with the user name and
 * amount highlighted, plus the user's avatar cropped to a circle. CustomMarqueeView calls
 * createView to inflate a blank row, then onBindItem to fill it from datas at a position.
 */
package com.peltenia.video.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.yoyandroidomf.ckctssqcgjl.jtm.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.data.model.bean.BarrageViewBean
import com.peltenia.video.ui.widget.CircleCropTransform
import com.peltenia.video.ui.widget.CustomMarqueeView

/**
 * 跑马灯
 */
class BarrageAdapter(list: MutableList<BarrageViewBean>) :
    MarqueeAdapter<BarrageViewBean?>(list) {
    override fun onBindItem(parentView: View?, itemView: View?, position: Int) {
        val tv = itemView?.findViewById<TextView>(R.id.tv_marquee_content)
        // Appending an empty string turns a null value into the text "null", so userName and num
        // are never null here.
        val userName = datas?.get(position)?.userName + ""
        val num = datas?.get(position)?.amount + ""

        var content = "恭喜$userName" + "抽中" + "$num" + "，10分钟前成功提现!"
        if (userName.isNotEmpty() && num.isNotEmpty()) {
            val keyStr = arrayOf(userName, num)
            // Both the name and the amount are passed as varargs, so each of them is tinted
            // #FFEA7B inside content.
            tv?.text = TextFormatUtil.instance.highlightKeywords(content, "#FFEA7B", *keyStr)
        }

        val img = itemView?.findViewById<ImageView>(R.id.img_marquee_head)
        // The default head drawable shows while loading and on failure, and CircleCropTransform is
        // applied after centerCrop; parentView and img must be non-null or the !! operators throw.
        Glide
            .with(parentView!!.context)
            .load(datas?.get(position)?.headPictureId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .placeholder(R.drawable.wx_default_head_view)
            .error(R.drawable.wx_default_head_view)
            .transform(CircleCropTransform())
            .into(img!!)
    }

    override fun createView(marqueeView: CustomMarqueeView?): View {
        // The row is inflated with no parent, so layout params on the layout's root view are not
        // applied.
        return LayoutInflater.from(marqueeView?.context).inflate(R.layout.item_marquee_view, null)
    }
}
