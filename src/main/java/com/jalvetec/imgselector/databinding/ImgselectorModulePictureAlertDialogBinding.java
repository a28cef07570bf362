/*
 * Binds the alert-dialog layout, whose root LinearLayout is the only view it exposes. inflate
 * always delegates to bind, which checks no child IDs.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.imgselector.R;

public final class ImgselectorModulePictureAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loading;

  private ImgselectorModulePictureAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root view, not the parent, comes back to be bound.
    View root = inflater.inflate(R.layout.imgselector_module_picture_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureAlertDialogBinding bind(@NonNull View rootView) {
    // The explicit null check makes a null root fail with a NullPointerException whose message is
    // rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loading is the root itself, so the loading field and getRoot return the same object. A root
    // of another type throws ClassCastException here.
    LinearLayout loading = (LinearLayout) rootView;

    return new ImgselectorModulePictureAlertDialogBinding((LinearLayout) rootView, loading);
  }
}
