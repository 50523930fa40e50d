/*
 * Provides the fragment_task layout as a LinearLayout root plus three typed children: btn_cash,
 * recycler_view_task and tv_cash. bind looks them up once, and callers then reuse the references.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

/**
 * Binding for fragment_task: the cash label, its withdraw button and the task list.
 */
public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a Button or a subclass in the layout, or the cast at the constructor call in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final Button btnCash;

  @NonNull
  public final RecyclerView recyclerViewTask;

  @NonNull
  public final TextView tvCash;

  private FragmentTaskBinding(@NonNull LinearLayout rootView, @NonNull Button btnCash,
      @NonNull RecyclerView recyclerViewTask, @NonNull TextView tvCash) {
    this.rootView = rootView;
    this.btnCash = btnCash;
    this.recyclerViewTask = recyclerViewTask;
    this.tvCash = tvCash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create layout params. The addView call below does any
    // attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // The argument order follows the constructor, and every id must exist under rootView because
    // no lookup result is checked.
    return new FragmentTaskBinding((LinearLayout) rootView, rootView.findViewById(R.id.btn_cash),
        rootView.findViewById(R.id.recycler_view_task), rootView.findViewById(R.id.tv_cash));
  }
}
