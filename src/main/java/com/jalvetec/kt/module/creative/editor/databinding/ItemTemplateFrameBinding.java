/*
 * Wraps the item_template_frame layout, whose root is itself a ShapeableImageView. The binding
 * therefore holds no child fields, and getRoot returns that image view directly.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class ItemTemplateFrameBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  private ItemTemplateFrameBinding(@NonNull ShapeableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No child lookups follow. When attachToParent is true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_template_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateFrameBinding bind(@NonNull View rootView) {
    // The only checks here are this explicit null test on the root and the cast below. The cast
    // throws ClassCastException if the root is not a ShapeableImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTemplateFrameBinding((ShapeableImageView) rootView);
  }
}
