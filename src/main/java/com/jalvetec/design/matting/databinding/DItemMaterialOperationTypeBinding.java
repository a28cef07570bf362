/*
 * Binds the d_item_material_operation_type layout: a ConstraintLayout root with operationImage and
 * operationText. The inflate overloads build the tree and call bind, which requires both children.
 * It throws with the resource name of the first missing id, so a returned binding never holds null
 * views.
 */
package com.jalvetec.design.matting.databinding;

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

import com.jalvetec.design.matting.R;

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
    // No parent is given and nothing is attached, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemMaterialOperationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root here. Attaching happens in the next
    // step, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.d_item_material_operation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemMaterialOperationTypeBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // If operation_image is missing, the block exits at once and operation_text is never searched,
    // so the message names operation_image.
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

      return new DItemMaterialOperationTypeBinding((ConstraintLayout) rootView, operationImage,
          operationText);
    }
    // Runs only after a break, when id holds the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
