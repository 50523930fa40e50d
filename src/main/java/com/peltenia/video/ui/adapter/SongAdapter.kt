/*
 * Article list adapter with two view types. Items with an empty envelopePic use homeViewType and
 * all others use projectViewType, but both types inflate item_view_song_pic. convert fills either
 * the item_home_* ids or the item_project_* ids by type, and loads the cover image only for
 * project rows. showExtraTags decides whether the new, top and first-tag markers follow the item
 * or are all hidden.
 */
package com.peltenia.video.ui.adapter

import android.widget.ImageView
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.data.model.bean.AriticleResponse
import me.hgj.jetpackmvvm.ext.util.toHtml

/**
 * 文章列表适配器
 */
class SongAdapter : BaseDelegateMultiAdapter<AriticleResponse, BaseViewHolder>() {

    /**
     * The two type values must stay distinct, because getItemType and convert tell rows apart only
     * by them.
     */
    private var projectViewType = 1
    private var homeViewType = 2
    /**
     * It is true, and nothing in this class changes it; when false, both branches hide all three
     * markers.
     */
    private var showExtraTags = true

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<AriticleResponse>() {
            override fun getItemType(data: List<AriticleResponse>, position: Int): Int {
                // Only an exactly empty string selects the home type; any other value, even a
                // blank one, selects the project type.
                return if (data[position].envelopePic == "") homeViewType else projectViewType
            }
        })
        // Both types map to the same layout, so that layout has to contain both the item_home_*
        // and item_project_* ids for the lookups in convert to succeed.
        getMultiTypeDelegate()
            ?.addItemType(projectViewType, R.layout.item_view_song_pic)
            ?.addItemType(homeViewType, R.layout.item_view_song_pic)
    }

    override fun convert(helper: BaseViewHolder, item: AriticleResponse) {
        when (helper.itemViewType) {
            homeViewType -> {
                // Falls back to shareUser when author is empty.
                helper.setText(
                    R.id.item_home_author,
                    if (item.author.isNotEmpty()) item.author else item.shareUser
                )
                helper.setText(R.id.item_home_content, item.title.toHtml())
                helper.setText(
                    R.id.item_home_type2,
                    "${item.superChapterName}·${item.chapterName}".toHtml()
                )
                helper.setText(R.id.item_home_date, item.niceDate)
                if (showExtraTags) {
                    // setGone(id, true) hides a view: the new marker shows only for fresh items,
                    // and the top marker only when type is 1.
                    helper.setGone(R.id.item_home_new, !item.fresh)
                    helper.setGone(R.id.item_home_top, item.type != 1)
                    if (item.tags.isNotEmpty()) {
                        helper.setGone(R.id.item_home_type1, false)
                        // Only the first tag is shown.
                        helper.setText(R.id.item_home_type1, item.tags[0].name)
                    } else {
                        helper.setGone(R.id.item_home_type1, true)
                    }
                } else {
                    helper.setGone(R.id.item_home_top, true)
                    helper.setGone(R.id.item_home_type1, true)
                    helper.setGone(R.id.item_home_new, true)
                }
            }
            projectViewType -> {
                helper.setText(
                    R.id.item_project_author,
                    if (item.author.isNotEmpty()) item.author else item.shareUser
                )
                helper.setText(R.id.item_project_title, item.title.toHtml())
                helper.setText(R.id.item_project_content, item.desc.toHtml())
                helper.setText(
                    R.id.item_project_type,
                    "${item.superChapterName}·${item.chapterName}".toHtml()
                )
                helper.setText(R.id.item_project_date, item.niceDate)
                if (showExtraTags) {
                    helper.setGone(R.id.item_project_new, !item.fresh)
                    helper.setGone(R.id.item_project_top, item.type != 1)
                    if (item.tags.isNotEmpty()) {
                        helper.setGone(R.id.item_project_type1, false)
                        helper.setText(R.id.item_project_type1, item.tags[0].name)
                    } else {
                        helper.setGone(R.id.item_project_type1, true)
                    }
                } else {
                    helper.setGone(R.id.item_project_top, true)
                    helper.setGone(R.id.item_project_type1, true)
                    helper.setGone(R.id.item_project_new, true)
                }
                // The cover fades in over 500 ms.
                val res = Glide.with(context).load(item.envelopePic)
                res.transition(DrawableTransitionOptions.withCrossFade(500))
                res.into(helper.getView<ImageView>(R.id.item_project_imageview))
            }
        }
    }

}
