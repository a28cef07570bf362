/*
 * Binds the top bar layout layout_common_topbar: an ImageView, two TextViews and a plain View,
 * found by id under a ConstraintLayout root that is also exposed as toolbarLayout. inflate builds
 * the tree and hands it to bind. bind throws a NullPointerException naming the first id it cannot
 * find, so a returned binding has every field set.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;

public final class LayoutCommonTopbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopbarBack;

  /**
   * Same object as rootView; obtained by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvTopbackRight;

  @NonNull
  public final TextView tvTopbarTitle;

  /**
   * Plain View, so the layout may use any view class for view_topback_bottom_line.
   */
  @NonNull
  public final View viewTopbackBottomLine;

  private LayoutCommonTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopbarBack, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView tvTopbackRight, @NonNull TextView tvTopbarTitle,
      @NonNull View viewTopbackBottomLine) {
    this.rootView = rootView;
    this.ivTopbarBack = ivTopbarBack;
    this.toolbarLayout = toolbarLayout;
    this.tvTopbackRight = tvTopbackRight;
    this.tvTopbarTitle = tvTopbarTitle;
    this.viewTopbackBottomLine = viewTopbackBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTopbarBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // This lookup runs before the cast at the next step. If iv_topbar_back is missing, the
      // NullPointerException comes first, even when the root is of the wrong type.
      id = R.id.iv_topbar_back;
      ImageView ivTopbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopbarBack == null) {
        break missingId;
      }

      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      // The order iv_topbar_back, tv_topback_right, tv_topbar_title, view_topback_bottom_line
      // decides which id appears in the message when several are missing.
      id = R.id.tv_topback_right;
      TextView tvTopbackRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTopbackRight == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      id = R.id.view_topback_bottom_line;
      View viewTopbackBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopbackBottomLine == null) {
        break missingId;
      }

      return new LayoutCommonTopbarBinding((ConstraintLayout) rootView, ivTopbarBack, toolbarLayout,
          tvTopbackRight, tvTopbarTitle, viewTopbackBottomLine);
    }
    // The id still holds the last value assigned before the break, so the message names the view
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
