/*
 * Wraps one inflated list row that shows an operation as an image plus a text label, keeping
 * direct references to both child views so callers skip repeated lookups. Both inflate overloads
 * end in bind, which looks each child up once and throws a NullPointerException naming the first
 * absent ID.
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

public final class DItemMaterialOperationTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView operationImage;

  @NonNull
  public final TextView operationText;

  private DItemMaterialOperationTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView operationImage, @NonNull TextView operationText) {
    this.rootView = rootView;
    this.operationImage = operationImage;
    this.operationText = operationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemMaterialOperationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemMaterialOperationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when attaching, because a true value would make inflate
    // return the parent instead of the row; a non-null parent still supplies layout params. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.d_item_material_operation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemMaterialOperationTypeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being checked, so after a break the message names exactly that view;
    // with both children absent the lookup order means operation_image is reported.
    missingId: {
      id = R.id.operation_image;
      ImageView operationImage = ViewBindings.findChildViewById(rootView, id);
      if (operationImage == null) {
        break missingId;
      }

      id = R.id.operation_text;
      TextView operationText = ViewBindings.findChildViewById(rootView, id);
      if (operationText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new DItemMaterialOperationTypeBinding((ConstraintLayout) rootView, operationImage,
          operationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
