/*
 * Wraps the fragment_mine layout, whose top view is a NestedScrollView, in an object that exposes
 * 22 of its child views as public final fields. inflate builds the view tree and hands it to bind,
 * which looks up every child by id once and passes the results to the private constructor. After
 * that, callers reach the views through the fields and getRoot without further lookups. The
 * binding holds no state beyond these references and never changes them.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

/**
 * Binding for fragment_mine: the user, the answer progress and the withdraw tiers with their conditions.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot, which returns it as its
   * concrete NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as the library's ShapeButton rather than Button, so the view under btn_answer must be
   * that class or the constructor call in bind fails with a ClassCastException.
   */
  @NonNull
  public final ShapeButton btnAnswer;

  @NonNull
  public final Button btnDismissWithdraw;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final Button btnWithdrawRecord;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgWithdrawHand;

  @NonNull
  public final ProgressBar progressAnswer;

  @NonNull
  public final ProgressBar progressWithdraw;

  @NonNull
  public final RecyclerView recyclerViewWithdraw;

  @NonNull
  public final TextView tvAnswerTips;

  @NonNull
  public final TextView tvCashNum;

  @NonNull
  public final TextView tvCurrentState;

  @NonNull
  public final TextView tvExplainTitle;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvWithdrawCondition;

  @NonNull
  public final TextView tvWithdrawExplain;

  @NonNull
  public final TextView tvWithdrawProgress;

  @NonNull
  public final TextView tvWithdrawTitle;

  /**
   * Declared as plain View, so any view type under view_progress_end is accepted; the same holds
   * for viewProgressStart.
   */
  @NonNull
  public final View viewProgressEnd;

  @NonNull
  public final View viewProgressStart;

  /**
   * Takes the views in a fixed order that bind must follow argument for argument. Since many
   * neighbouring parameters share a type, swapping two lookups in bind still compiles but binds
   * each field to the other's view.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull ShapeButton btnAnswer,
      @NonNull Button btnDismissWithdraw, @NonNull Button btnSetting, @NonNull Button btnWithdraw,
      @NonNull Button btnWithdrawRecord, @NonNull ImageView imgAvatar,
      @NonNull ImageView imgWithdrawHand, @NonNull ProgressBar progressAnswer,
      @NonNull ProgressBar progressWithdraw, @NonNull RecyclerView recyclerViewWithdraw,
      @NonNull TextView tvAnswerTips, @NonNull TextView tvCashNum, @NonNull TextView tvCurrentState,
      @NonNull TextView tvExplainTitle, @NonNull TextView tvNickName, @NonNull TextView tvUserLevel,
      @NonNull TextView tvWithdrawCondition, @NonNull TextView tvWithdrawExplain,
      @NonNull TextView tvWithdrawProgress, @NonNull TextView tvWithdrawTitle,
      @NonNull View viewProgressEnd, @NonNull View viewProgressStart) {
    this.rootView = rootView;
    this.btnAnswer = btnAnswer;
    this.btnDismissWithdraw = btnDismissWithdraw;
    this.btnSetting = btnSetting;
    this.btnWithdraw = btnWithdraw;
    this.btnWithdrawRecord = btnWithdrawRecord;
    this.imgAvatar = imgAvatar;
    this.imgWithdrawHand = imgWithdrawHand;
    this.progressAnswer = progressAnswer;
    this.progressWithdraw = progressWithdraw;
    this.recyclerViewWithdraw = recyclerViewWithdraw;
    this.tvAnswerTips = tvAnswerTips;
    this.tvCashNum = tvCashNum;
    this.tvCurrentState = tvCurrentState;
    this.tvExplainTitle = tvExplainTitle;
    this.tvNickName = tvNickName;
    this.tvUserLevel = tvUserLevel;
    this.tvWithdrawCondition = tvWithdrawCondition;
    this.tvWithdrawExplain = tvWithdrawExplain;
    this.tvWithdrawProgress = tvWithdrawProgress;
    this.tvWithdrawTitle = tvWithdrawTitle;
    this.viewProgressEnd = viewProgressEnd;
    this.viewProgressStart = viewProgressStart;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until someone
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater only uses parent to create layout
    // params. The explicit addView below does the attaching, which needs parent to be non-null
    // when the flag is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The cast needs fragment_mine's root to be a NestedScrollView. Each findViewById searches
    // rootView and its descendants and returns null when the id is absent. bind checks none of the
    // results, so every id must exist in the layout for the NonNull fields to hold.
    return new FragmentMineBinding((NestedScrollView) rootView,
        rootView.findViewById(R.id.btn_answer), rootView.findViewById(R.id.btn_dismiss_withdraw),
        rootView.findViewById(R.id.btn_setting), rootView.findViewById(R.id.btn_withdraw),
        rootView.findViewById(R.id.btn_withdraw_record), rootView.findViewById(R.id.img_avatar),
        rootView.findViewById(R.id.img_withdraw_hand), rootView.findViewById(R.id.progress_answer),
        rootView.findViewById(R.id.progress_withdraw),
        rootView.findViewById(R.id.recycler_view_withdraw),
        rootView.findViewById(R.id.tv_answer_tips), rootView.findViewById(R.id.tv_cash_num),
        rootView.findViewById(R.id.tv_current_state), rootView.findViewById(R.id.tv_explain_title),
        rootView.findViewById(R.id.tv_nick_name), rootView.findViewById(R.id.tv_user_level),
        rootView.findViewById(R.id.tv_withdraw_condition),
        rootView.findViewById(R.id.tv_withdraw_explain),
        rootView.findViewById(R.id.tv_withdraw_progress),
        rootView.findViewById(R.id.tv_withdraw_title),
        rootView.findViewById(R.id.view_progress_end),
        rootView.findViewById(R.id.view_progress_start));
  }
}
