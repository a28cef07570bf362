/*
 * Binds the d_mt_dialog_fragment_bg_recent_color layout, a LinearLayout holding cancel and ok
 * icons, a title text, a shadow view, a ConstraintLayout with id ll_top and a FrameLayout
 * container. Callers inflate or bind. bind resolves the six child views in a fixed order and
 * either returns a binding with all of them or throws naming the first that could not be found.
 * Unlike DLayoutSettingsDialogTopBarCenterBinding, llTop here is a real child looked up by id, not
 * the root.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DMtDialogFragmentBgRecentColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout colorContainer;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivTopbarOk;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final TextView textTopbar;

  @NonNull
  public final View topShadow;

  private DMtDialogFragmentBgRecentColorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout colorContainer, @NonNull ImageView ivCancel,
      @NonNull ImageView ivTopbarOk, @NonNull ConstraintLayout llTop,
      @NonNull TextView textTopbar, @NonNull View topShadow) {
    this.rootView = rootView;
    this.colorContainer = colorContainer;
    this.ivCancel = ivCancel;
    this.ivTopbarOk = ivTopbarOk;
    this.llTop = llTop;
    this.textTopbar = textTopbar;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DMtDialogFragmentBgRecentColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DMtDialogFragmentBgRecentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only shapes the root's layout parameters during inflation. Adding to it
    // happens afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.d_mt_dialog_fragment_bg_recent_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DMtDialogFragmentBgRecentColorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.color_container;
      FrameLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_topbar_ok;
      ImageView ivTopbarOk = ViewBindings.findChildViewById(rootView, id);
      if (ivTopbarOk == null) {
        break missingId;
      }

      // Here ll_top is searched for among the root's descendants and must be a ConstraintLayout,
      // while the root itself stays a LinearLayout.
      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.text_topbar;
      TextView textTopbar = ViewBindings.findChildViewById(rootView, id);
      if (textTopbar == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point, which is what lets the constructor
      // take them all as non-null.
      return new DMtDialogFragmentBgRecentColorBinding((LinearLayout) rootView, colorContainer,
          ivCancel, ivTopbarOk, llTop, textTopbar, topShadow);
    }
    // If color_container is absent, the block is left at once, so later views are never searched
    // and the message names color_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
