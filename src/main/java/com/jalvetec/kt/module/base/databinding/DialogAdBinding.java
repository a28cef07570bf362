/*
 * Gives typed access to the dialog_ad layout's views: a ConstraintLayout root holding a close
 * image and a content image. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required child by id and builds the holder only when all are found, otherwise
 * throwing with the missing id's resource name.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;

public final class DialogAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdDialogClose;

  @NonNull
  public final ImageView ivAdDialogImg;

  private DialogAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdDialogClose, @NonNull ImageView ivAdDialogImg) {
    this.rootView = rootView;
    this.ivAdDialogClose = ivAdDialogClose;
    this.ivAdDialogImg = ivAdDialogImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set, so a missing content image leaves id as
    // R.id.iv_ad_dialog_img, which the message then names.
    missingId: {
      id = R.id.iv_ad_dialog_close;
      ImageView ivAdDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_ad_dialog_img;
      ImageView ivAdDialogImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdDialogImg == null) {
        break missingId;
      }

      return new DialogAdBinding((ConstraintLayout) rootView, ivAdDialogClose, ivAdDialogImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
