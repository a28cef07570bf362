/*
 * Binds the two image views of the d_dialog_banner layout under a LinearLayout root. inflate
 * builds the view tree and calls bind. bind looks up iv_banner_img and then iv_dialog_close, and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBannerImg;

  @NonNull
  public final ImageView ivDialogClose;

  private DDialogBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBannerImg,
      @NonNull ImageView ivDialogClose) {
    this.rootView = rootView;
    this.ivBannerImg = ivBannerImg;
    this.ivDialogClose = ivDialogClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root's params match parent. A true attachToParent needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.d_dialog_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogBannerBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out of this block with id still set to that view's resource
    // id.
    missingId: {
      id = R.id.iv_banner_img;
      ImageView ivBannerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImg == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      // Reached only when both views were found. The root must be a LinearLayout for the cast to
      // succeed.
      return new DDialogBannerBinding((LinearLayout) rootView, ivBannerImg, ivDialogClose);
    }
    // For example, if iv_banner_img is present but iv_dialog_close is missing, id is
    // R.id.iv_dialog_close, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
