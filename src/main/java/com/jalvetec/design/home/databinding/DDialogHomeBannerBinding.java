/*
 * Gives typed access to the home banner dialog layout: a LinearLayout root with one ImageView for
 * the banner image and one for the close button. inflate turns R.layout.d_dialog_home_banner into
 * views, and bind resolves both ImageViews. A returned binding therefore always has both fields
 * set.
 */
package com.jalvetec.design.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.home.R;

public final class DDialogHomeBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBannerImg;

  @NonNull
  public final ImageView ivDialogClose;

  private DDialogHomeBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBannerImg,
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
  public static DDialogHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. When attachToParent is true, the
    // view joins the parent through addView below.
    View root = inflater.inflate(R.layout.d_dialog_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogHomeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_banner_img;
      ImageView ivBannerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImg == null) {
        break missingId;
      }

      // This is checked after iv_banner_img, so if both views are absent the exception names
      // iv_banner_img.
      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      return new DDialogHomeBannerBinding((LinearLayout) rootView, ivBannerImg, ivDialogClose);
    }
    // getResourceName gives the full resource name for the message rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
