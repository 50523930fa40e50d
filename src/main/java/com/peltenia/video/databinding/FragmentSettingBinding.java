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
 * Binding for fragment_setting: b back, c head image, d..i the rows (about us, account logout,
 * feedback, personal recommend, privacy, agreement), j/k right/total answers, l log out, m id,
 * n level, o nickname.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView b,
      @NonNull ImageView c, @NonNull TextView d, @NonNull TextView e, @NonNull TextView f,
      @NonNull TextView g, @NonNull TextView h, @NonNull TextView i, @NonNull TextView j,
      @NonNull TextView k, @NonNull TextView l, @NonNull TextView m, @NonNull TextView n,
      @NonNull TextView o) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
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
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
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
