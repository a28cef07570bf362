/*
 * Binds the d_item_canvas_operation layout to two ImageView fields and one TextView field under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds operation_free, operation_image and operation_text in that order, throws naming the first
 * one that is missing, and otherwise casts the root and builds the binding through the private
 * constructor.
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

public final class DItemCanvasOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView operationFree;

  @NonNull
  public final ImageView operationImage;

  @NonNull
  public final TextView operationText;

  /**
   * Private constructor, reached only from bind after all three lookups returned non-null views.
   */
  private DItemCanvasOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView operationFree, @NonNull ImageView operationImage,
      @NonNull TextView operationText) {
    this.rootView = rootView;
    this.operationFree = operationFree;
    this.operationImage = operationImage;
    this.operationText = operationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemCanvasOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemCanvasOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's root; attaching, when asked,
    // happens on the next line.
    View root = inflater.inflate(R.layout.d_item_canvas_operation, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemCanvasOperationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block know which view was missing;
      // if only operation_text is absent, the message names operation_text.
      id = R.id.operation_free;
      ImageView operationFree = ViewBindings.findChildViewById(rootView, id);
      if (operationFree == null) {
        break missingId;
      }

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

      // The cast to ConstraintLayout throws ClassCastException for a root of any other class.
      return new DItemCanvasOperationBinding((ConstraintLayout) rootView, operationFree,
          operationImage, operationText);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
