/*
 * Binds illustrate_module_color_item_layout, whose ConstraintLayout root holds a
 * ShapeableImageView and a second view, imageviewSelector. Calls go through inflate into bind, or
 * straight to bind for an existing tree; bind either returns a binding with both children or
 * throws.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.video.module.creative.editor.R;

public final class IllustrateModuleColorItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageview;

  /**
   * Declared as plain View, so the layout may use any View subclass for this id without changing
   * the binding.
   */
  @NonNull
  public final View imageviewSelector;

  private IllustrateModuleColorItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageview, @NonNull View imageviewSelector) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.imageviewSelector = imageviewSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateModuleColorItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleColorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the given parent for layout params and never attached by the inflater; addView
    // follows only on request.
    View root = inflater.inflate(R.layout.illustrate_module_color_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleColorItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, used for the error message.
    int id;
    missingId: {
      id = R.id.imageview;
      ShapeableImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // Reached only if imageview was found; with both missing, the error names imageview, the
      // first id checked.
      id = R.id.imageview_selector;
      View imageviewSelector = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSelector == null) {
        break missingId;
      }

      // Both children are non-null here, and the root cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new IllustrateModuleColorItemLayoutBinding((ConstraintLayout) rootView, imageview,
          imageviewSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
