/*
 * Wraps fragment_account_logout: inflate loads the layout, and bind finds the notice checkbox and
 * the three text views by id and keeps them as public fields. The binding keeps no state of its
 * own: whether the notice box is checked is read from cbReadNotice itself.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

/**
 * Binding for fragment_account_logout: read-notice box, back, continue, cancel (think again).
 */
public final class FragmentAccountLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbReadNotice;

  @NonNull
  public final TextView imgBack;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvThinkAgain;

  /**
   * Private: instances come only from bind, which passes the root and the views it found.
   */
  private FragmentAccountLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbReadNotice,
      @NonNull TextView imgBack,
      @NonNull TextView tvContinue,
      @NonNull TextView tvThinkAgain) {
    this.rootView = rootView;
    this.cbReadNotice = cbReadNotice;
    this.imgBack = imgBack;
    this.tvContinue = tvContinue;
    this.tvThinkAgain = tvThinkAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds to the parent by hand, so bind gets the layout's own
    // root; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountLogoutBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws; the four views are found under it by
    // their ids, once per bind.
    return new FragmentAccountLogoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.cb_read_notice), rootView.findViewById(R.id.img_back),
        rootView.findViewById(R.id.tv_continue), rootView.findViewById(R.id.tv_think_again));
  }
}
