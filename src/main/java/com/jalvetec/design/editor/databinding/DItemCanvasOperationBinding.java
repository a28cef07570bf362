/*
 * Binds the d_item_canvas_operation layout, a RelativeLayout root with two ImageViews and a
 * TextView, to typed public fields. The inflate overloads create the tree and delegate to bind,
 * which resolves the three children by id in a fixed order. It builds the binding only if all
 * three exist; otherwise it throws NullPointerException with the resource name of the first id
 * that failed.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemCanvasOperationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView operationFree;

  @NonNull
  public final ImageView operationImage;

  @NonNull
  public final TextView operationText;

  /**
   * Private, so instances come only from bind, which passes arguments that have already been
   * checked for null.
   */
  private DItemCanvasOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView operationFree, @NonNull ImageView operationImage,
      @NonNull TextView operationText) {
    this.rootView = rootView;
    this.operationFree = operationFree;
    this.operationImage = operationImage;
    this.operationText = operationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemCanvasOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemCanvasOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_canvas_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemCanvasOperationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of checks decides the message: if operation_image and operation_text are both
      // absent, the error names operation_image.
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

      // The root cast requires the layout's top element to be a RelativeLayout; any other view
      // type throws ClassCastException here, after all three lookups have succeeded.
      return new DItemCanvasOperationBinding((RelativeLayout) rootView, operationFree,
          operationImage, operationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
