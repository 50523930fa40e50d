/*
 * Wraps the activity_main2 layout: either inflate method loads it and hands the root to bind,
 * which casts it to FrameLayout and holds it for getRoot.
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
 * Binding for activity_main2: a FrameLayout root with no bound views.
 */
public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityMain2Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds to the parent by hand, so bind always gets the layout's own
    // root; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // Any root that is not a FrameLayout throws ClassCastException here.
    return new ActivityMain2Binding((FrameLayout) rootView);
  }
}
