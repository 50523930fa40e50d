/*
 * Wraps the activity_wx layout: inflate loads it and passes the root to bind, which casts it to
 * FrameLayout and keeps it for getRoot.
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
 * Binding for activity_wx: a FrameLayout root with no bound views.
 */
public final class ActivityWxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityWxBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to the parent by hand, so bind gets the layout's own
    // root; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxBinding bind(@NonNull View rootView) {
    // A root of another view type throws ClassCastException here.
    return new ActivityWxBinding((FrameLayout) rootView);
  }
}
