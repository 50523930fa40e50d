/*
 * Wraps fragment_about_us: inflate loads the layout and bind finds its four text views by id under
 * the root, keeping them as public fields so the fragment can set text and clicks without lookups
 * of its own.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

/**
 * Binding for fragment_about_us: back, app name, about text, version.
 */
public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imgBack;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private: instances come only from bind, which supplies the root and each view.
   */
  private FragmentAboutUsBinding(@NonNull LinearLayout rootView, @NonNull TextView imgBack,
      @NonNull TextView tvAppName, @NonNull TextView tvContent, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvAppName = tvAppName;
    this.tvContent = tvContent;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand, so the root handed to bind is the layout's own view
    // and not the parent; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws; each field is looked up once here under
    // that root, by its layout id.
    return new FragmentAboutUsBinding((LinearLayout) rootView, rootView.findViewById(R.id.img_back),
        rootView.findViewById(R.id.tv_app_name), rootView.findViewById(R.id.tv_content),
        rootView.findViewById(R.id.tv_version));
  }
}
