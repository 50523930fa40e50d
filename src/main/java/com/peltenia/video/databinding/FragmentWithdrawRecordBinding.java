/*
 * Exposes the fragment_withdraw_record layout as a LinearLayout root with three typed children
 * that bind fetches once and the fields then hold for callers.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

/**
 * Binding for fragment_withdraw_record: back, and the record list inside swipeRefresh.
 */
public final class FragmentWithdrawRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, so the view under the back id must be a TextView or a subclass.
   */
  @NonNull
  public final TextView back;

  @NonNull
  public final RecyclerView recordRecyclerview;

  /**
   * Looked up by the same R.id.swipeRefresh constant as in FragmentVideoBinding. The lookup is
   * limited to this binding's root, so the two layouts do not interfere.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentWithdrawRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull RecyclerView recordRecyclerview, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.back = back;
    this.recordRecyclerview = recordRecyclerview;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The explicit addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_withdraw_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawRecordBinding bind(@NonNull View rootView) {
    return new FragmentWithdrawRecordBinding((LinearLayout) rootView, rootView.findViewById(R.id.back),
        rootView.findViewById(R.id.record_recyclerview), rootView.findViewById(R.id.swipeRefresh));
  }
}
