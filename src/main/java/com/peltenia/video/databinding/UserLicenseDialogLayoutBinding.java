/*
 * Inflates or binds the user license dialog layout: a FrameLayout root holding title, subtitle and
 * content texts, a cancel text, an AnimButton for confirming and a dividing line. inflate feeds
 * its result into bind. bind looks up all six children in a fixed order and throws for the first
 * one that is absent, so a binding only exists once every child is found.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

import com.peltenia.video.ui.widget.AnimButton;

public final class UserLicenseDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private UserLicenseDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCancel, @NonNull AnimButton btnOk,
      @NonNull View middleHorizontalLine, @NonNull TextView tvContent,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLicenseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLicenseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root. When attachToParent
    // is true it is added to parent here, which must then be non-null.
    View root = inflater.inflate(R.layout.user_license_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLicenseDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      // The generic findViewById casts to AnimButton, so a view with this id of another type fails
      // with ClassCastException rather than taking the missing-id path.
      AnimButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.middle_horizontal_line;
      View middleHorizontalLine = rootView.findViewById(id);
      if (middleHorizontalLine == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a FrameLayout.
      return new UserLicenseDialogLayoutBinding((FrameLayout) rootView, btnCancel, btnOk,
          middleHorizontalLine, tvContent, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
