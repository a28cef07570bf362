/*
 * Gives typed access to the views of the d_mt_dialog_fragment_bg_recent_color layout, whose root
 * is a LinearLayout. Both inflate overloads inflate the layout and hand the result to bind. bind
 * finds six child views by id in a fixed order. It stores them through the private constructor, or
 * throws a NullPointerException naming the first id that is absent.
 */
package com.jalvetec.design.matting.databinding;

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

import com.jalvetec.design.matting.R;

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

  /**
   * Reached only from bind, which passes views it has already checked for null.
   */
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

  /**
   * If attachToParent is true, parent must be non-null. The inflater gets parent with attach set
   * to false, so only layout params come from it, and the add is done here.
   */
  @NonNull
  public static DMtDialogFragmentBgRecentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_mt_dialog_fragment_bg_recent_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When more than one view is missing, only the first in this sequence is reported. For example,
   * if both iv_topbar_ok and top_shadow are absent, the message names iv_topbar_ok.
   */
  @NonNull
  public static DMtDialogFragmentBgRecentColorBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id in "id".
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
      // Typed as plain View, so this check only requires that some view with the top_shadow id
      // exists, whatever its class.
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was handed a root that is not a LinearLayout.
      return new DMtDialogFragmentBgRecentColorBinding((LinearLayout) rootView, colorContainer,
          ivCancel, ivTopbarOk, llTop, textTopbar, topShadow);
    }
    // Converts the numeric id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
