/*
 * Binds the fragment_setting layout, a LinearLayout root, to 14 typed fields looked up by id.
 * inflate creates the tree and passes it to bind, which gathers every view once and hands them to
 * the private constructor in declaration order. Callers then use the fields and getRoot.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

/**
 * Binding for fragment_setting: the back button, the head image, the rows (about us, account
 * logout, feedback, personal recommend, privacy, agreement), right/total answers, log out, the
 * user's id, level and nickname.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView despite its name, so img_back must resolve to a TextView or a subclass.
   */
  @NonNull
  public final TextView imgBack;

  @NonNull
  public final ImageView imgHead;

  /**
   * All six rlt fields are TextViews, so each view under an rlt_ id must be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView rltAboutUs;

  @NonNull
  public final TextView rltAccountLogout;

  @NonNull
  public final TextView rltAssistCenter;

  @NonNull
  public final TextView rltPersonalRecommend;

  @NonNull
  public final TextView rltPrivacyClause;

  @NonNull
  public final TextView rltUserAgreement;

  @NonNull
  public final TextView tvAnswerRight;

  @NonNull
  public final TextView tvAnswerTotal;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvUserName;

  /**
   * Thirteen of the fourteen child parameters are TextViews, so the compiler cannot catch two
   * arguments swapped in bind. The order there must match this list exactly.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imgBack,
      @NonNull ImageView imgHead,
      @NonNull TextView rltAboutUs,
      @NonNull TextView rltAccountLogout,
      @NonNull TextView rltAssistCenter,
      @NonNull TextView rltPersonalRecommend,
      @NonNull TextView rltPrivacyClause,
      @NonNull TextView rltUserAgreement,
      @NonNull TextView tvAnswerRight,
      @NonNull TextView tvAnswerTotal,
      @NonNull TextView tvLogOut,
      @NonNull TextView tvUserId,
      @NonNull TextView tvUserLevel,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgHead = imgHead;
    this.rltAboutUs = rltAboutUs;
    this.rltAccountLogout = rltAccountLogout;
    this.rltAssistCenter = rltAssistCenter;
    this.rltPersonalRecommend = rltPersonalRecommend;
    this.rltPrivacyClause = rltPrivacyClause;
    this.rltUserAgreement = rltUserAgreement;
    this.tvAnswerRight = tvAnswerRight;
    this.tvAnswerTotal = tvAnswerTotal;
    this.tvLogOut = tvLogOut;
    this.tvUserId = tvUserId;
    this.tvUserLevel = tvUserLevel;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens in the explicit addView below,
    // so passing true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The cast needs a LinearLayout root. A missing id makes findViewById return null, and bind
    // passes that through unchecked into a field marked NonNull, so each id listed here must exist
    // under rootView.
    return new FragmentSettingBinding((LinearLayout) rootView, rootView.findViewById(R.id.img_back),
        rootView.findViewById(R.id.img_head), rootView.findViewById(R.id.rlt_about_us),
        rootView.findViewById(R.id.rlt_account_logout), rootView.findViewById(R.id.rlt_assist_center),
        rootView.findViewById(R.id.rlt_personal_recommend),
        rootView.findViewById(R.id.rlt_privacy_clause), rootView.findViewById(R.id.rlt_user_agreement),
        rootView.findViewById(R.id.tv_answer_right), rootView.findViewById(R.id.tv_answer_total),
        rootView.findViewById(R.id.tv_log_out), rootView.findViewById(R.id.tv_user_id),
        rootView.findViewById(R.id.tv_user_level), rootView.findViewById(R.id.tv_user_name));
  }
}
