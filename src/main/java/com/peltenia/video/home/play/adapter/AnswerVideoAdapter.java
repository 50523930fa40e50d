/*
 * Feeds a list of quiz video pages: each page gets a VideoItemHolder whose player is set up from
 * the item's URL and whose two answer buttons show the item's correct answer and its first wrong
 * answer. onBindViewHolder binds the player first, then bindAnswers fills the buttons and installs
 * click handlers that report the chosen slot through ItemSelectListener; playback may also start
 * once for the auto-play position. Guide images over the buttons are hidden on every bind, and
 * updateGuide shows them again by pulsing the guide over the correct answer while the question is
 * unanswered. The animator sets are fields shared by all holders, so only one pulse runs at a time
 * and each button slot has only one bounce at a time.
 */
package com.peltenia.video.home.play.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.yoyo.video.app.R;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.home.play.VideoPlayer;
import com.peltenia.video.home.play.entity.AnswerModule;
import com.peltenia.video.home.play.entity.VideoItemEntity;
import com.peltenia.video.home.play.itemholder.VideoItemHolder;

import util.TextFormatRule;
import util.TextFormatter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AnswerVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Last position handed to onBindViewHolder; it starts at -1 and is read only by the log lines
     * in bindAnswers.
     */
    private int currentPosition = -1;
    private boolean answerEnabled = false; // 答案选择启用状态
    /**
     * The running pulse, on either guide image; a new pulse replaces it.
     */
    private AnimatorSet pulseAnimatorSet;

    /**
     * Most recently built bounce animators; both bounce methods overwrite them, so they refer only
     * to the last bounce started.
     */
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    /**
     * One bounce set per button slot, shared by every holder: a tap on the first button of any
     * page stops the running first-slot bounce before starting its own.
     */
    private AnimatorSet item1AnimatorSet;
    private AnimatorSet item2AnimatorSet;

    /**
     * page is the adapter position of the question, itemIndex is 0 for the first button and 1 for
     * the second, and selectedValue is the name shown on the tapped button.
     */
    public interface ItemSelectListener {//选择回调结果
        void onItemSelected(int page, int itemIndex, String selectedValue);
    }

    /**
     * Scratch list reused by bindAnswers; it is cleared on each call, so it holds only the two
     * choices of the last bound page.
     */
    private List<AnswerModule> answerModules = new ArrayList<>();

    private ItemSelectListener itemSelectListener;
    private Context context;

    /*
     要播放的视频list 作为数据源
      */
    private List<VideoItemEntity> videoItems;
    private int autoPlayPosition;//自动播放视频在列表中的下标
    private boolean autoPlayPending;//是否开始播放视频
    /**
     * Holder passed to the latest onBindViewHolder call, which need not be the page on screen.
     */
    private VideoItemHolder currentHolder;


    public AnswerVideoAdapter(Context context,List<VideoItemEntity> videoItems) {
        this.context=context;
        this.videoItems = videoItems;
    }

    /**
     * Stops and hides one guide image. The shared pulse is cancelled only when it runs on this
     * same view, so hiding one guide leaves a pulse on another guide running. The pulse set's
     * first child is one of startPulse's two animators, and both of them aim at the pulsed view.
     */
    private void hideView(View targetView) {
        targetView.clearAnimation();
        // clearAnimation leaves the guide's endless pulse running.
        if (pulseAnimatorSet != null && ((ObjectAnimator) pulseAnimatorSet.getChildAnimations().get(0)).getTarget() == targetView) {
            pulseAnimatorSet.cancel();
        }
        targetView.setVisibility(View.GONE);
    }

    /**
     * Plays a 200 ms scale bounce on the tapped first button, from 0.8 up to 1.1 and settling at
     * 1.0, on both axes together.
     */
    private void bounceFirstItem(View targetView) {//第一个按钮的反弹动画
        // 第一次弹开动画
        if (item1AnimatorSet == null) {
            item1AnimatorSet = new AnimatorSet();
        }
        // Stops a bounce left running by an earlier tap, so that view stops where it is before the
        // new bounce starts.
        item1AnimatorSet.cancel();
        // A new set: play() adds to the old one, which would bounce earlier pages' buttons again.
        item1AnimatorSet = new AnimatorSet();

        scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 0.8f,1.1f,1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(targetView,  "scaleY", 0.8f,1.1f,1.0f);
        item1AnimatorSet.setDuration(200);
        item1AnimatorSet.setInterpolator(new DecelerateInterpolator());
        item1AnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        item1AnimatorSet.start();
    }

    /**
     * Same bounce as bounceFirstItem, kept in its own set so taps on the two slots never cancel
     * each other.
     */
    private void bounceSecondItem(View targetView) {

        // 第一次弹开动画
        if (item2AnimatorSet == null) {
            item2AnimatorSet = new AnimatorSet();
        }
        item2AnimatorSet.cancel();
        // A fresh set each time, for the reason given in bounceFirstItem.
        item2AnimatorSet = new AnimatorSet();
        // 第一次弹开动画
        scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX",  0.8f,1.1f,1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(targetView,  "scaleY",  0.8f,1.1f,1.0f);
        item2AnimatorSet.setDuration(200);
        item2AnimatorSet.setInterpolator(new DecelerateInterpolator());
        item2AnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        item2AnimatorSet.start();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no pages are shown.
        if(videoItems==null){
            return 0;
        }

        return videoItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the entity's type, and a null entry falls back to 0;
        // onCreateViewHolder ignores the type and always builds the same holder.
        if (videoItems != null && videoItems.get(position) != null) {
            return videoItems.get(position).type;
        } else {
            return 0;
        }
    }

    /**
     * 绑定答案数据到视图
     * @param holder 视图持有者，包含答案选择视图
     * @param position 当前视频在列表中的位置
     */
    public void bindAnswers(VideoItemHolder holder, int position) {

        // Any exception while building the choices is only logged, and the rest of this block is
        // skipped; the click handlers below are still installed and the guides still hidden.
        try{
            // 初始化答案模块
            answerModules.clear();
            int isSubmit=videoItems.get(position).videoEntity.getIsSubmit();

            // 创建并配置正确答案模块
            AnswerModule correctAnswer = new AnswerModule();
            correctAnswer.setAnswerId("");
            correctAnswer.setAnswerName(videoItems.get(position).videoEntity.getSubjectName());
            correctAnswer.setWrongStatus(0);
            correctAnswer.setWrongMask(0);
            correctAnswer.setItemSelect(false);
            // Each choice keeps only its own outcome. With isSubmit 1 the correct choice gets 1
            // and the wrong one gets 0. With 2, the correct choice gets 0 and the wrong one gets
            // 2. With 0, both get 0.
            correctAnswer.setIsSubmit(isSubmit==1?1:0);
            answerModules.add(correctAnswer);

            // 创建并配置错误答案模块
            AnswerModule wrongAnswer = new AnswerModule();
            // Only the first entry of the wrong-answer list is used; a null or empty list throws
            // here and is caught below.
            wrongAnswer.setAnswerId((videoItems.get(position).videoEntity.getErrorAnswer().get(0).getAnswerId()));
            wrongAnswer.setAnswerName((videoItems.get(position).videoEntity.getErrorAnswer().get(0).getAnswerName()));
            wrongAnswer.setWrongStatus(1);
            wrongAnswer.setWrongMask(0);
            wrongAnswer.setItemSelect(false);
            wrongAnswer.setIsSubmit(isSubmit==2?2:0);
            answerModules.add(wrongAnswer);

            LogUtils.i("AnswerVideoAdapter"," isetHandGuide currentPosition "+ currentPosition +" position " + position);
            // The first page keeps the correct answer on the first button. Later pages order the
            // two names by Chinese collation, so which button holds the correct answer depends on
            // the names.
            if(position!=0){
                Collections.sort(answerModules, new Comparator<AnswerModule>() {
                    public int compare(AnswerModule o1, AnswerModule o2) {return Collator.getInstance(Locale.CHINESE).compare(o1.getAnswerName(), o2.getAnswerName());}
                });
                LogUtils.i("AnswerVideoAdapter"," isetHandGuide currentPosition111 "+ currentPosition +" position " + position);
            }

            // 更新答案视图
            holder.answerItem1.updateAnswerView(answerModules.get(0));
            holder.answerItem2.updateAnswerView(answerModules.get(1));

            holder.titleView.setText(TextFormatter.format(videoItems.get(position).videoEntity.getQuestion(),new TextFormatRule()));

        }catch(Exception e){
            LogUtils.i("AnswerVideoAdapter"," isetHandGuide Exception "+e.getMessage());
        }

        // 点击事件
        holder.answerItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int isSubmit=videoItems.get(position).videoEntity.getIsSubmit();
                if(isSubmit==1||isSubmit==2){//如果当前题目已经答过,则只提示
                    Toast.makeText(context,"该题已答过，滑动去答下一题！",Toast.LENGTH_SHORT).show();
                    return;
                }

                // 检查答案是否已选择
                if (holder.answerItem1.isItemSelect()||holder.answerItem2.isItemSelect()) {//两个选项之中有一个被选择过，则不继续执行点击回调
                    return;
                }
                // 处理第一个选项的选择
                holder.answerItem1.onAnswerClick(answerEnabled);
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position,0,holder.answerItem1.getItemName());
                }
                // After a choice, this button's guide hides and the button bounces.
                hideView(holder.guideImage1);
                bounceFirstItem(holder.answerItem1);
            }
        });

        // Mirrors the first handler: it reports itemIndex 1 and uses the second guide and the
        // second bounce set.
        holder.answerItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查题目完成状态
                int isSubmit=videoItems.get(position).videoEntity.getIsSubmit();
                if(isSubmit==1||isSubmit==2){//如果当前题目已经答过,则只提示
                    Toast.makeText(context,"该题已答过，滑动去答下一题！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // 检查答案是否已选择
                if (holder.answerItem2.isItemSelect()||holder.answerItem1.isItemSelect()) {//两个选项之中有一个被选择过，则不继续执行点击回调
                    return;
                }
                // 处理第二个选项的选择
                holder.answerItem2.onAnswerClick(answerEnabled);
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position,1,holder.answerItem2.getItemName());
                }
                hideView(holder.guideImage2);
                bounceSecondItem(holder.answerItem2);
            }
        });

        // Every bind leaves both guides hidden and stops any pulse on them; only updateGuide shows
        // them again.
        hideView(holder.guideImage1);
        hideView(holder.guideImage2);
    }

    /**
     * 更新手势引导
     */
    public void updateGuide(int adapterPosition, VideoItemHolder holder, boolean force) {
        if(holder == null){
            return;
        }
        // force hides both guides whatever the answer state.
        if(force){
            hideView(holder.guideImage1);
            hideView(holder.guideImage2);
            return;
        }

        //该题目未答过;显示执行手势;否则手势不显示
        if(videoItems.get(adapterPosition).videoEntity.getIsSubmit()==0){
            // Both branches call startPulse, which cancels any pulse running elsewhere, so only
            // one guide in the whole list pulses at a time.
            if (videoItems.get(adapterPosition).videoEntity.getSubjectName().equals(holder.answerItem1.getItemName())&&!holder.answerItem1.isSelected()) {
                startPulse(holder.guideImage1);
            } else {
                hideView(holder.guideImage1);
            }

            if (videoItems.get(adapterPosition).videoEntity.getSubjectName().equals(holder.answerItem2.getItemName())&&!holder.answerItem2.isSelected()) {
                startPulse(holder.guideImage2);
            } else {
                hideView(holder.guideImage2);
            }
        }

    }
    /**
     * Sets the position whose next bind starts playback; it is cleared to -1 once used. Until this
     * is called the field holds 0, so the first bind of page 0 plays.
     */
    public void setAutoPlayPosition(int position) {
        autoPlayPosition = position;
    }
    /**
     * A single listener; a later call replaces it, and null stops reporting.
     */
    public void setItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            LogUtils.i("AnswerVideoAdapter", " onBindViewHolder:" + position);
            // Recorded before any check, so it changes even when the list is null.
            currentPosition = position;
            if(videoItems==null){
                return;
            }
            if (videoItems.size() != 0
                    && holder instanceof VideoItemHolder) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Each page fills the RecyclerView's height.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                currentHolder = (VideoItemHolder) holder;
                // Player setup comes first, then the answer buttons and guides.
                currentHolder.bindItem(videoItems.get(position), context);
                bindAnswers(currentHolder, position);
                // Auto-play fires once. Both triggers are cleared before starting, so later binds,
                // including a rebind of the same position, don't restart the player until
                // setAutoPlayPosition is called again.
                if (position == autoPlayPosition || autoPlayPending) {
                    autoPlayPending = false;
                    autoPlayPosition = -1;
                    VideoPlayer videoPlayer = currentHolder.videoPlayer;
                    if (videoPlayer != null && videoPlayer instanceof VideoPlayer) {
                        videoPlayer.startVideo();
                    }
                }
                currentHolder.bottomContentView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure during binding is only logged, which can leave the page partly bound.
            LogUtils.i("AnswerVideoAdapter", "AnswerVideoAdapter error:" + e.getMessage());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView adds the view itself; every view type uses
        // this same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
        return new VideoItemHolder(view);
    }

    /**
     * Shows a guide and loops a 500 ms scale of 1.0 to 1.15 and back on it. Each child repeats
     * without end, so the set runs until hideView or the next startPulse cancels it.
     */
    public void startPulse(View targetView) {
        targetView.setVisibility(View.VISIBLE);

        // The last pulse stops: a set's animators would add up and run on hidden guides.
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
        }
        pulseAnimatorSet = new AnimatorSet();

        // 循环缩放动画
        ObjectAnimator pulseXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 1.15f,1.0f);
        ObjectAnimator pulseYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 1.15f,1.0f);
        pulseXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseYAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        pulseAnimatorSet.setDuration(500);
        pulseAnimatorSet.setInterpolator(new DecelerateInterpolator());
        pulseAnimatorSet.play(pulseXAnimator).with(pulseYAnimator);
        // Draws the guide above its sibling views.
        targetView.bringToFront();
        pulseAnimatorSet.start();
    }

}
