/*
 * Binds the empty-state layout, exposing only its root LinearLayout; it has no child views to
 * check.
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

public final class ImgselectorModulePictureEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ImgselectorModulePictureEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from parent without
    // attaching it, and makes inflate return the root.
    View root = inflater.inflate(R.layout.imgselector_module_picture_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureEmptyBinding bind(@NonNull View rootView) {
    // The null case is guarded by hand, since no child lookup exists to fail first. A null root
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImgselectorModulePictureEmptyBinding((LinearLayout) rootView);
  }
}
