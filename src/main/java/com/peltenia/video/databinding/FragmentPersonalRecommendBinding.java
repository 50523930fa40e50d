/*
 * Gives typed access to the fragment_personal_recommend layout through a LinearLayout root and two
 * children, cb_personal_recommend and img_back. Both inflate overloads funnel into bind, which
 * performs the two id lookups once.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

/**
 * Binding for fragment_personal_recommend: the switch, back.
 */
public final class FragmentPersonalRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch cbPersonalRecommend;

  /**
   * Although named like an image, this field is a TextView, so the img_back view must be a
   * TextView or a subclass for bind to succeed.
   */
  @NonNull
  public final TextView imgBack;

  private FragmentPersonalRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull Switch cbPersonalRecommend,
      @NonNull TextView imgBack) {
    this.rootView = rootView;
    this.cbPersonalRecommend = cbPersonalRecommend;
    this.imgBack = imgBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached by the addView call below, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_personal_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalRecommendBinding bind(@NonNull View rootView) {
    return new FragmentPersonalRecommendBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.cb_personal_recommend), rootView.findViewById(R.id.img_back));
  }
}
