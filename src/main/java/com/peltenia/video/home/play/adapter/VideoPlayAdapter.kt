/*
 * Binds a list of video entries to full-height pager pages, each pairing a looping proxied video
 * with a two-choice question and an optional pulsing hand guide. convert sets up the poster and
 * player, then bindAnswerViews fills the question and both answer views and wires their clicks,
 * which report the pick through OnAnswerItemClickListener and play a short scale pop. State that
 * every page shares lives on the adapter: the last proxied URL, a one-shot start marker, one
 * reused answer list and one animator set per effect. showHandGuide starts the single guide pulse,
 * and hideView, which also runs on detach, stops it when it hides that guide's view.
 */
package com.peltenia.video.home.play.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import cn.jzvd.JZDataSource
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.home.play.VideoPlayer
import com.peltenia.video.home.play.entity.AnswerModule
import com.peltenia.video.home.play.entity.HomeVideoEntity
import com.peltenia.video.home.video.JZIjkMediaPlayer
import stats.PlayInfo
import java.text.Collator
import java.util.Collections
import java.util.Locale

class VideoPlayAdapter(data: ArrayList<HomeVideoEntity.RespData>) :
    BaseQuickAdapter<HomeVideoEntity.RespData, BaseViewHolder>(R.layout.item_view_pager, data) {
    val tag = "VideoPlayAdapter"
    /**
     * Proxied URL of the latest player setup on any page; convert only runs setUp again when a
     * bind produces a different URL.
     */
    private var lastProxyUrl = ""
    /**
     * Page whose next bind starts playback; it starts at 0 and becomes -1 once used.
     */
    private var pendingStart = false
    private var pendingStartPosition = 0
    /**
     * Reused by every bindAnswerViews call, so its contents belong only to the page bound last.
     */
    private var answerModules: ArrayList<AnswerModule> = ArrayList()
    /**
     * One pop animation per answer slot; starting a new one cancels the previous one, even if that
     * one ran on another page.
     */
    private var item1AnimatorSet: AnimatorSet? = null
    private var item2AnimatorSet: AnimatorSet? = null
    private var mOnAnswerItemClickListener: OnAnswerItemClickListener? = null
    private var mDataList: List<HomeVideoEntity.RespData>

    /**
     * Passed to onAnswerClick on each pick.
     */
    private var showAnswerResult: Boolean = false

    private val scaleXProperty = "scaleX"
    private val scaleYProperty = "scaleY"

    /**
     * Shared by both pop animations and replaced each time either one starts.
     */
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null

    init {
        this.mDataList = data
    }

    /**
     * Calls the no-argument updateAnswerView on both answer views each time a page re-enters the
     * window, not only when convert binds it.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        LogUtils.i(tag, "onViewAttachedToWindow")
        val item1: AnswerItemView = holder.getView<AnswerItemView>(R.id.item1)
        val item2: AnswerItemView = holder.getView<AnswerItemView>(R.id.item2)
        item1.updateAnswerView();
        item2.updateAnswerView();
    }


    /**
     * Any exception while binding is logged, and the remaining steps for that page are skipped.
     */
    override fun convert(holder: BaseViewHolder, item: HomeVideoEntity.RespData) {
        try {
            val videoPlayer = holder.getView<VideoPlayer>(R.id.video_layout)
            // The position comes from looking up the item in the data rather than from the holder.
            val adapterPosition = getItemPosition(item)
            LogUtils.i("VideoPlayAdapter", " onBindViewHolder: adapterPosition = " + adapterPosition)
            if (mDataList.size != 0) {

                val rootParams = holder.itemView.layoutParams

                // Each page fills the pager's height.
                rootParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                if (videoPlayer != null && holder.getView<VideoPlayer>(R.id.video_layout).posterImageView != null) {
                    loadPosterImage(videoPlayer.posterImageView, item.coverUrl)
                }



                val proxy = YoYoApplication.instance.getProxy()
                // A null proxy throws here; the catch below logs it and the page gets no player
                // setup and no answer binding.
                val proxyUrl = proxy!!.getProxyUrl(item.playUrl)
                LogUtils.i("VideoItemHolder", "proxyUrl = " + proxyUrl)
                // Because lastProxyUrl is shared, binding the same URL twice in a row skips setUp,
                // and the second page keeps its old source.
                if (videoPlayer != null && lastProxyUrl != proxyUrl) {
                    lastProxyUrl = proxyUrl
                    val map = LinkedHashMap<String, String>()
                    map["高清"] = proxyUrl
                    val dataSource = JZDataSource(map, "")
                    // The clip restarts by itself, so a page keeps playing until it is changed.
                    dataSource.looping = true
                    videoPlayer.setUp(
                        dataSource,
                        0,
                        JZIjkMediaPlayer::class.java)


                    // Page 0 starts as soon as its source is set up; PlayInfo gets the original
                    // play URL, not the proxied one.
                    if (adapterPosition == 0) {
                        videoPlayer.startVideo()
                        PlayInfo.getInstance().setVideo(item.vid, item.playUrl)
                    }
                }

                bindAnswerViews(holder, adapterPosition);
                // Since pendingStartPosition starts at 0, the first bind of page 0 passes; setting
                // it to -1 makes this a one-shot.
                if (adapterPosition == pendingStartPosition || pendingStart) {
                    pendingStart = false
                    pendingStartPosition = -1;
                    videoPlayer?.startVideo()
                }

                holder.getView<RelativeLayout>(R.id.bottom_content_view).visibility =
                    View.VISIBLE

            }
        } catch (e: java.lang.Exception) {
            LogUtils.i("VideoPlayAdapter", "AnswerVideoAdapter error:" + e.message)
        }


    }


    /**
     * 加载缩略图
     *
     * @param videoImageUrl
     */
    fun loadPosterImage(v: ImageView?, videoImageUrl: String?) {
        if (v != null && v.context != null) {
            // Glide rejects loads for a destroyed Activity, so the load is skipped instead of
            // throwing.
            if (v.context is Activity) {
                val activity: Activity = v.context as Activity
                if (activity.isDestroyed()) {
                    LogUtils.i("ImageLoaderUtil", "check v is destroyed")
                    return
                }
            }
            Glide.with(v.context).load(
                videoImageUrl
            )
                .into(v)
        } else {
            LogUtils.i("ImageLoaderUtil", "check v is null")
        }
    }

    /**
     * Hiding both guide images also stops the hand pulse if it was running on this page.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        hideView(holder.getView<View>(R.id.img_guide_item_1))
        hideView(holder.getView<View>(R.id.img_guide_item_2))
    }

    /**
     * Builds the two answers for the entry at position, shows them in item1 and item2, sets the
     * question title and wires click handling that blocks a second answer.
     */
    fun bindAnswerViews(videoItemHolder2: BaseViewHolder, position: Int) {
        val item1: AnswerItemView = videoItemHolder2.getView<AnswerItemView>(R.id.item1)
        val item2: AnswerItemView = videoItemHolder2.getView<AnswerItemView>(R.id.item2)
        val title_tips: TextView = videoItemHolder2.getView<TextView>(R.id.title_tips)
        val img_guide_item_1: ImageView = videoItemHolder2.getView<ImageView>(R.id.img_guide_item_1)
        val img_guide_item_2: ImageView = videoItemHolder2.getView<ImageView>(R.id.img_guide_item_2)

        try {
            // Clearing first keeps the list at exactly two entries, so indexes 0 and 1 below
            // always exist.
            answerModules!!.clear()
            val isSubmit = mDataList!![position].isSubmit
            // The right answer: wrong status 0, submit state 1 only when the entry's isSubmit is
            // 1.
            val answerModule = AnswerModule()
            answerModule.setAnswerId("")
            answerModule.setAnswerName(mDataList!![position].subjectName)
            answerModule.setWrongStatus(0)
            answerModule.setWrongMask(0)
            answerModule.setItemSelect(false)
            answerModule.setIsSubmit(if (isSubmit == 1) 1 else 0)
            answerModules!!.add(answerModule)

            // The wrong answer: wrong status 1, submit state 2 only when isSubmit is 2.
            val answerModule2 = AnswerModule()
            answerModule2.setAnswerName(mDataList!![position].errorAnswer1)
            answerModule2.setWrongStatus(1)
            answerModule2.setWrongMask(0)
            answerModule2.setItemSelect(false)
            answerModule2.setIsSubmit(if (isSubmit == 2) 2 else 0)
            answerModules!!.add(answerModule2)
            LogUtils.i("VideoPlayAdapter", " isetHandGuide currentPosition  position " + position)
            // Page 0 keeps the right answer in item1; other pages order the two by text, e.g.
            // names "B" right and "A" wrong put the wrong one in item1.
            if (position != 0) {

                Collections.sort<AnswerModule>(answerModules, object : Comparator<AnswerModule> {
                    override fun compare(anspmodle1: AnswerModule, anspmodle2: AnswerModule): Int {
                        return compareByText(anspmodle1, anspmodle2)
                    }
                })
                LogUtils.i("VideoPlayAdapter", " isetHandGuide currentPosition111  position " + position)

            }


            // Slot order follows the list after sorting, so item1 is not always the right answer.
            item1.updateAnswerView(answerModules!![0])
            item2.updateAnswerView(answerModules!![1])



            if (title_tips != null) {
                // A missing question falls back to the built-in default text; both get the "  # "
                // prefix.
                title_tips.setText(
                    mDataList?.get(position)?.question?.let { "  # " + it }
                        ?: "  # 这是什么歌？"
                )
            }


        } catch (e: Exception) {
            LogUtils.i("VideoPlayAdapter", " isetHandGuide Exception " + e.message)
        }

        // The handler captures position from this bind, but isSubmit is read on each click, so a
        // later change to the entry is seen.
        item1.setOnClickListener {
            val isSubmit: Int = mDataList!![position].isSubmit
            // Entries with isSubmit 1 or 2 were already answered, and only a toast is shown.
            if (isSubmit == 1 || isSubmit == 2) {
                Toast.makeText(context, "该题已答过，滑动去答下一题！", Toast.LENGTH_SHORT).show()
            } else {
                // A pick counts only while neither slot is selected, which limits each page to one
                // choice.
                if (!item1.isSelected && !item2.isItemSelect) {
                    item1.onAnswerClick(showAnswerResult)

                    if (mOnAnswerItemClickListener != null) {
                        val itemName: String = item1.itemName
                        // The index is the view slot (0 for item1, 1 for item2), not whether the
                        // answer is right, because the slots may have been sorted.
                        mOnAnswerItemClickListener!!.onAnswerItemClick(position, 0, itemName)
                    }
                    playItem1SelectAnimation(item1)
                }
            }

            // Any tap, accepted or not, removes both guide images.
            hideView(img_guide_item_1)
            hideView(img_guide_item_2)
        }
        item2.setOnClickListener {
            val isSubmit: Int = mDataList!![position].isSubmit
            if (isSubmit == 1 || isSubmit == 2) {
                Toast.makeText(context, "该题已答过，滑动去答下一题！", Toast.LENGTH_SHORT).show()
            } else {
                if (!item2.isItemSelect && !item1.isItemSelect) {
                    item2.onAnswerClick(showAnswerResult)
                    if (mOnAnswerItemClickListener != null) {
                        val itemName: String = item2.itemName
                        mOnAnswerItemClickListener!!.onAnswerItemClick(position, 1, itemName)
                    }
                    playItem2SelectAnimation(item2)
                }
            }
            hideView(img_guide_item_1)
            hideView(img_guide_item_2)
        }
    }

    private fun compareByText(s1: AnswerModule, s2: AnswerModule): Int {
        // A Chinese-locale Collator orders answer names by Chinese collation rules rather than by
        // raw char codes.
        val collator = Collator.getInstance(Locale.CHINESE)
        return collator.compare(s1.getAnswerName(), s2.getAnswerName())
    }

    /**
     * Called once per accepted pick with the page position, slot index and the chosen item's name.
     */
    interface OnAnswerItemClickListener {
        fun onAnswerItemClick(position: Int, itemIndex: Int, itemName: String)
    }

    fun setOnAnswerItemClickListener(onAnswerItemClickListener: OnAnswerItemClickListener) {
        mOnAnswerItemClickListener = onAnswerItemClickListener
    }


    /**
     * Pops the tapped answer from 80% to 110% and back to full size over 200 ms, with X and Y
     * scaled together.
     */
    private fun playItem1SelectAnimation(view: View) {
        if (item1AnimatorSet == null) {
            item1AnimatorSet = AnimatorSet()
        }
        item1AnimatorSet?.cancel()
        // A new set: play() adds to the old one, which would replay earlier pages' items.
        item1AnimatorSet = AnimatorSet()
        scaleXAnimator = ObjectAnimator.ofFloat(view, scaleXProperty, 0.8f, 1.1f, 1.0f)
        scaleYAnimator = ObjectAnimator.ofFloat(view, scaleYProperty, 0.8f, 1.1f, 1.0f)
        item1AnimatorSet?.setDuration(200)
        item1AnimatorSet?.setInterpolator(DecelerateInterpolator())
        item1AnimatorSet?.play(scaleXAnimator)?.with(scaleYAnimator)
        item1AnimatorSet?.start()
    }

    private fun playItem2SelectAnimation(view: View) {
        if (item2AnimatorSet == null) {
            item2AnimatorSet = AnimatorSet()
        }
        item2AnimatorSet?.cancel()
        item2AnimatorSet = AnimatorSet()

        scaleXAnimator = ObjectAnimator.ofFloat(view, scaleXProperty, 0.8f, 1.1f, 1.0f)
        scaleYAnimator = ObjectAnimator.ofFloat(view, scaleYProperty, 0.8f, 1.1f, 1.0f)
        item2AnimatorSet?.setDuration(200)
        item2AnimatorSet?.setInterpolator(DecelerateInterpolator())
        item2AnimatorSet?.play(scaleXAnimator)?.with(scaleYAnimator)
        item2AnimatorSet?.start()
    }

    private var handGuideAnimatorSet: AnimatorSet? = null
    /**
     * Shows the hand guide on view and pulses it from 100% to 115% and back in 500 ms cycles until
     * cancelled; only one guide pulses at a time in the whole adapter.
     */
    fun showHandGuide(view: View) {
        LogUtils.i(tag, "showHandGuide")
        view.visibility = View.VISIBLE
        // The last guide's pulse stops: a set's animators would add up and hold old pages' views.
        handGuideAnimatorSet?.cancel()
        handGuideAnimatorSet = AnimatorSet()

        val scaleXAnimator2 = ObjectAnimator.ofFloat(view, scaleXProperty, 1.0f, 1.15f, 1.0f)
        val scaleYAnimator2 = ObjectAnimator.ofFloat(view, scaleYProperty, 1.0f, 1.15f, 1.0f)

        // Endless repeats mean the pulse only stops through hideView or the next showHandGuide.
        scaleXAnimator2.setRepeatCount(ObjectAnimator.INFINITE)
        scaleYAnimator2.setRepeatCount(ObjectAnimator.INFINITE)


        handGuideAnimatorSet!!.setDuration(500)
        handGuideAnimatorSet!!.setInterpolator(DecelerateInterpolator())
        handGuideAnimatorSet!!.play(scaleXAnimator2).with(scaleYAnimator2)
        // Brought to front so the guide draws above the page's other children.
        view.bringToFront()
        handGuideAnimatorSet!!.start()
    }


    /**
     * view must not be null; the first line throws otherwise.
     */
    private fun hideView(view: View?) {
        view!!.clearAnimation()
        // clearAnimation leaves the guide's endless pulse running.
        if ((handGuideAnimatorSet?.childAnimations?.get(0) as ObjectAnimator?)?.target == view) handGuideAnimatorSet?.cancel()
        view?.visibility = View.GONE
    }


}
