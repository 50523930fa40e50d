/*
 * Wraps the activity_about2 layout: both inflate methods load it and pass the root to bind, which
 * casts it to FrameLayout and keeps it for getRoot.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

/**
 * Binding for activity_about2: a FrameLayout root with no bound views.
 */
public final class ActivityAbout2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityAbout2Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the view unattached and adds it by hand, so the returned root is the layout's own
    // view, not the parent; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbout2Binding bind(@NonNull View rootView) {
    // A root of any other view type throws ClassCastException here.
    return new ActivityAbout2Binding((FrameLayout) rootView);
  }
}
