/*
 * Binds the d_item_change_local_bg layout: a ConstraintLayout root with a constraint Group and
 * three ImageViews. Callers inflate it or bind an existing view; bind looks up the four children
 * in order and returns a binding with all of them set, or throws for the first missing one.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

public final class DItemChangeLocalBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Which views those
   * are is set in the layout, not here.
   */
  @NonNull
  public final Group gSelect;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelected;

  private DItemChangeLocalBgBinding(@NonNull ConstraintLayout rootView, @NonNull Group gSelect,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivDelete, @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.gSelect = gSelect;
    this.ivAvatar = ivAvatar;
    this.ivDelete = ivDelete;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemChangeLocalBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemChangeLocalBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent can supply layout params. With attachToParent true,
    // parent is used directly and must not be null.
    View root = inflater.inflate(R.layout.d_item_change_local_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemChangeLocalBgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind. If g_select and
    // iv_avatar are found but iv_delete is not, the message names iv_delete and iv_selected is
    // never searched.
    missingId: {
      id = R.id.g_select;
      Group gSelect = ViewBindings.findChildViewById(rootView, id);
      if (gSelect == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last and throws ClassCastException if the layout's root
      // is of another type.
      return new DItemChangeLocalBgBinding((ConstraintLayout) rootView, gSelect, ivAvatar, ivDelete,
          ivSelected);
    }
    // getResourceName gives the full name for the id that failed, making the exception point at
    // the view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
