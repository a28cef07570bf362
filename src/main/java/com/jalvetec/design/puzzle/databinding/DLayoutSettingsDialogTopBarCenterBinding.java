/*
 * Binds the d_layout_settings_dialog_top_bar_center layout: a cancel icon, an ok icon and a title
 * text inside a ConstraintLayout. bind searches for the three children in order and builds the
 * instance once all are found. llTop is not searched for at all but taken from the root view
 * itself.
 */
package com.jalvetec.design.puzzle.databinding;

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

import com.jalvetec.design.puzzle.R;

public final class DLayoutSettingsDialogTopBarCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivTopbarOk;

  /**
   * Refers to the same object as rootView, because bind assigns the root to it rather than looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final TextView textTopbar;

  private DLayoutSettingsDialogTopBarCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ImageView ivTopbarOk, @NonNull ConstraintLayout llTop,
      @NonNull TextView textTopbar) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivTopbarOk = ivTopbarOk;
    this.llTop = llTop;
    this.textTopbar = textTopbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutSettingsDialogTopBarCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutSettingsDialogTopBarCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout parameters come from parent here; attaching with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.d_layout_settings_dialog_top_bar_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutSettingsDialogTopBarCenterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its id.
    int id;
    missingId: {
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

      // llTop comes from the root itself instead of a search. This cast runs before the
      // text_topbar check, so a root that is not a ConstraintLayout throws ClassCastException even
      // when text_topbar is absent.
      ConstraintLayout llTop = (ConstraintLayout) rootView;

      id = R.id.text_topbar;
      TextView textTopbar = ViewBindings.findChildViewById(rootView, id);
      if (textTopbar == null) {
        break missingId;
      }

      return new DLayoutSettingsDialogTopBarCenterBinding((ConstraintLayout) rootView, ivCancel,
          ivTopbarOk, llTop, textTopbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
