/*
 * Gives typed access to a dialog top bar, a ConstraintLayout root with two images and a text.
 * inflate loads the layout and calls bind, which looks up the three children by id in order and
 * throws naming the first one not found. The root itself is also exposed as llTop.
 */
package com.jalvetec.design.editor.databinding;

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

import com.jalvetec.design.editor.R;

public final class DLayoutSettingsDialogTopBarCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivTopbarOk;

  /**
   * llTop and the private rootView refer to the same ConstraintLayout object.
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
    @NonNull
    View root = inflater.inflate(R.layout.d_layout_settings_dialog_top_bar_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutSettingsDialogTopBarCenterBinding bind(@NonNull View rootView) {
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

      // No lookup is needed because llTop is the root; this cast throws ClassCastException if
      // rootView is not a ConstraintLayout, before text_topbar is searched for.
      ConstraintLayout llTop = (ConstraintLayout) rootView;

      id = R.id.text_topbar;
      TextView textTopbar = ViewBindings.findChildViewById(rootView, id);
      if (textTopbar == null) {
        break missingId;
      }

      return new DLayoutSettingsDialogTopBarCenterBinding((ConstraintLayout) rootView, ivCancel,
          ivTopbarOk, llTop, textTopbar);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
