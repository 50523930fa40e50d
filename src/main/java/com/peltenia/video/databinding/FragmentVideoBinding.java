/*
 * Maps the fragment_video layout, rooted in a FrameLayout, to 34 public final fields, each typed
 * as the view class that must sit under its id. inflate builds the tree and delegates to bind.
 * bind runs one findViewById per field and passes the results in a fixed order to the private
 * constructor, which only stores them. Callers get the root through getRoot and the children
 * through the fields, with no further lookups.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.peltenia.video.ui.widget.BarrageView;
import org.libpag.PAGView;

/**
 * Binding for fragment_video (the home feed): one field per id, named after it.
 */
public final class FragmentVideoBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a FrameLayout. bind's cast requires the layout's top view
   * to be that type or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout continuousNumberLayout;

  @NonNull
  public final LinearLayout doubleReliveLayout;

  /**
   * Despite the fl prefix this is a LinearLayout, so the fl_cash_view view must be one.
   */
  @NonNull
  public final LinearLayout flCashView;

  /**
   * A CheckBox, so this toggle carries a checked state that callers can read or listen to, not
   * just clicks.
   */
  @NonNull
  public final CheckBox imgBarrageButton;

  @NonNull
  public final ImageView imgCashAnswer;

  @NonNull
  public final ImageView imgDropStart;

  @NonNull
  public final ImageView imgEverydayWithdraw;

  @NonNull
  public final ImageView imgReliveTitle;

  @NonNull
  public final ImageView imgWithdrawCash;

  /**
   * A PAGView from the libpag library, so the view under ingots_pag_view must be that class.
   */
  @NonNull
  public final PAGView ingotsPagView;

  @NonNull
  public final ProgressBar progressAnswerWithdraw;

  @NonNull
  public final ProgressBar progressEverydayWithdraw;

  /**
   * The rlt fields mix LinearLayout, FrameLayout and RelativeLayout. Each type must match its own
   * id in the layout, whatever the shared prefix suggests.
   */
  @NonNull
  public final LinearLayout rltAnswerWithdraw;

  @NonNull
  public final FrameLayout rltContinuous;

  @NonNull
  public final LinearLayout rltEverydayWithdraw;

  @NonNull
  public final FrameLayout rltIngotsWithdraw;

  @NonNull
  public final RelativeLayout rltRedPackedRain;

  /**
   * Typed as the shape library's ShapeLinearLayout, so a plain LinearLayout under
   * shape_relive_layout would fail the cast.
   */
  @NonNull
  public final ShapeLinearLayout shapeReliveLayout;

  /**
   * Bound from the camelCase id swipeRefresh, unlike the snake_case ids around it. Renaming the id
   * in the layout means changing the lookup in bind too.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAnswerProgress;

  @NonNull
  public final TextView tvAnswerWithdrawTips;

  @NonNull
  public final TextView tvEverydayProgress;

  @NonNull
  public final TextView tvIngotsNum;

  /**
   * Declared as plain View despite its tv prefix, so any view type is accepted under tv_streak_bg.
   */
  @NonNull
  public final View tvStreakBg;

  @NonNull
  public final TextView tvStreakIncome;

  @NonNull
  public final TextView tvTipsReward;

  /**
   * The only ShapeTextView here; its sibling tv fields are plain TextViews.
   */
  @NonNull
  public final ShapeTextView tvTipsRewardDesc;

  @NonNull
  public final TextView tvTipsTime;

  @NonNull
  public final TextView tvTipsYuanbao;

  @NonNull
  public final TextView tvTitleStreak;

  @NonNull
  public final TextView tvWithdrawCash;

  @NonNull
  public final TextView tvWithdrawCashTitle;

  @NonNull
  public final RecyclerView videoAnswerRecyclerview;

  /**
   * A BarrageView from this app's widget package, so the view under view_barrage must be that
   * class.
   */
  @NonNull
  public final BarrageView viewBarrage;

  /**
   * With 34 view parameters and long runs of the same type, the compiler cannot tell when bind
   * supplies two of them in swapped order. Keep bind's lookups in exactly this sequence.
   */
  private FragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout continuousNumberLayout,
      @NonNull LinearLayout doubleReliveLayout,
      @NonNull LinearLayout flCashView,
      @NonNull CheckBox imgBarrageButton,
      @NonNull ImageView imgCashAnswer,
      @NonNull ImageView imgDropStart,
      @NonNull ImageView imgEverydayWithdraw,
      @NonNull ImageView imgReliveTitle,
      @NonNull ImageView imgWithdrawCash,
      @NonNull PAGView ingotsPagView,
      @NonNull ProgressBar progressAnswerWithdraw,
      @NonNull ProgressBar progressEverydayWithdraw,
      @NonNull LinearLayout rltAnswerWithdraw,
      @NonNull FrameLayout rltContinuous,
      @NonNull LinearLayout rltEverydayWithdraw,
      @NonNull FrameLayout rltIngotsWithdraw,
      @NonNull RelativeLayout rltRedPackedRain,
      @NonNull ShapeLinearLayout shapeReliveLayout,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvAnswerProgress,
      @NonNull TextView tvAnswerWithdrawTips,
      @NonNull TextView tvEverydayProgress,
      @NonNull TextView tvIngotsNum,
      @NonNull View tvStreakBg,
      @NonNull TextView tvStreakIncome,
      @NonNull TextView tvTipsReward,
      @NonNull ShapeTextView tvTipsRewardDesc,
      @NonNull TextView tvTipsTime,
      @NonNull TextView tvTipsYuanbao,
      @NonNull TextView tvTitleStreak,
      @NonNull TextView tvWithdrawCash,
      @NonNull TextView tvWithdrawCashTitle,
      @NonNull RecyclerView videoAnswerRecyclerview,
      @NonNull BarrageView viewBarrage) {
    this.rootView = rootView;
    this.continuousNumberLayout = continuousNumberLayout;
    this.doubleReliveLayout = doubleReliveLayout;
    this.flCashView = flCashView;
    this.imgBarrageButton = imgBarrageButton;
    this.imgCashAnswer = imgCashAnswer;
    this.imgDropStart = imgDropStart;
    this.imgEverydayWithdraw = imgEverydayWithdraw;
    this.imgReliveTitle = imgReliveTitle;
    this.imgWithdrawCash = imgWithdrawCash;
    this.ingotsPagView = ingotsPagView;
    this.progressAnswerWithdraw = progressAnswerWithdraw;
    this.progressEverydayWithdraw = progressEverydayWithdraw;
    this.rltAnswerWithdraw = rltAnswerWithdraw;
    this.rltContinuous = rltContinuous;
    this.rltEverydayWithdraw = rltEverydayWithdraw;
    this.rltIngotsWithdraw = rltIngotsWithdraw;
    this.rltRedPackedRain = rltRedPackedRain;
    this.shapeReliveLayout = shapeReliveLayout;
    this.swipeRefresh = swipeRefresh;
    this.tvAnswerProgress = tvAnswerProgress;
    this.tvAnswerWithdrawTips = tvAnswerWithdrawTips;
    this.tvEverydayProgress = tvEverydayProgress;
    this.tvIngotsNum = tvIngotsNum;
    this.tvStreakBg = tvStreakBg;
    this.tvStreakIncome = tvStreakIncome;
    this.tvTipsReward = tvTipsReward;
    this.tvTipsRewardDesc = tvTipsRewardDesc;
    this.tvTipsTime = tvTipsTime;
    this.tvTipsYuanbao = tvTipsYuanbao;
    this.tvTitleStreak = tvTitleStreak;
    this.tvWithdrawCash = tvWithdrawCash;
    this.tvWithdrawCashTitle = tvWithdrawCashTitle;
    this.videoAnswerRecyclerview = videoAnswerRecyclerview;
    this.viewBarrage = viewBarrage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the returned root has no parent until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. Attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Each findViewById returns null for an id absent from the tree under rootView, and the result
    // is passed on unchecked, so every listed id must exist. A view of the wrong class raises a
    // ClassCastException at this call.
    return new FragmentVideoBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.continuous_number_layout),
        rootView.findViewById(R.id.double_relive_layout),
        rootView.findViewById(R.id.fl_cash_view),
        rootView.findViewById(R.id.img_barrage_button),
        rootView.findViewById(R.id.img_cash_answer),
        rootView.findViewById(R.id.img_drop_start),
        rootView.findViewById(R.id.img_everyday_withdraw),
        rootView.findViewById(R.id.img_relive_title),
        rootView.findViewById(R.id.img_withdraw_cash),
        rootView.findViewById(R.id.ingots_pag_view),
        rootView.findViewById(R.id.progress_answer_withdraw),
        rootView.findViewById(R.id.progress_everyday_withdraw),
        rootView.findViewById(R.id.rlt_answer_withdraw),
        rootView.findViewById(R.id.rlt_continuous),
        rootView.findViewById(R.id.rlt_everyday_withdraw),
        rootView.findViewById(R.id.rlt_ingots_withdraw),
        rootView.findViewById(R.id.rlt_red_packed_rain),
        rootView.findViewById(R.id.shape_relive_layout),
        rootView.findViewById(R.id.swipeRefresh),
        rootView.findViewById(R.id.tv_answer_progress),
        rootView.findViewById(R.id.tv_answer_withdraw_tips),
        rootView.findViewById(R.id.tv_everyday_progress),
        rootView.findViewById(R.id.tv_ingots_num),
        rootView.findViewById(R.id.tv_streak_bg),
        rootView.findViewById(R.id.tv_streak_income),
        rootView.findViewById(R.id.tv_tips_reward),
        rootView.findViewById(R.id.tv_tips_reward_desc),
        rootView.findViewById(R.id.tv_tips_time),
        rootView.findViewById(R.id.tv_tips_yuanbao),
        rootView.findViewById(R.id.tv_title_streak),
        rootView.findViewById(R.id.tv_withdraw_cash),
        rootView.findViewById(R.id.tv_withdraw_cash_title),
        rootView.findViewById(R.id.video_answer_recyclerview),
        rootView.findViewById(R.id.view_barrage));
  }
}
