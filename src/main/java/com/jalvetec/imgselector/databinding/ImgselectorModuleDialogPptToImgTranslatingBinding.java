/*
 * Wraps the FrameLayout root of the imgselector_module_dialog_ppt_to_img_translating layout. No
 * child views are referenced, so bind only checks and casts the root. Both inflate overloads end
 * in bind.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.imgselector.R;

public final class ImgselectorModuleDialogPptToImgTranslatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ImgselectorModuleDialogPptToImgTranslatingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModuleDialogPptToImgTranslatingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModuleDialogPptToImgTranslatingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so parent only supplies layout params.
    // Attaching happens once, through the explicit addView below.
    View root = inflater.inflate(R.layout.imgselector_module_dialog_ppt_to_img_translating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModuleDialogPptToImgTranslatingBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming rootView before the cast, even though the parameter is
    // annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImgselectorModuleDialogPptToImgTranslatingBinding((FrameLayout) rootView);
  }
}
