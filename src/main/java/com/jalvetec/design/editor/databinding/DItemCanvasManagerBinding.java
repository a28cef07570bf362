/*
 * Binds the d_item_canvas_manager layout, a FrameLayout root with a plain View and an ImageView,
 * to typed fields. inflate builds the tree without attaching it unless asked. bind then fetches
 * each child by id and either constructs the binding or throws naming the first id it could not
 * find.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemCanvasManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as View, so whatever widget the layout places under this id is reached only through
   * View methods.
   */
  @NonNull
  public final View emptyCanvasView;

  @NonNull
  public final ImageView ivCanvas;

  private DItemCanvasManagerBinding(@NonNull FrameLayout rootView, @NonNull View emptyCanvasView,
      @NonNull ImageView ivCanvas) {
    this.rootView = rootView;
    this.emptyCanvasView = emptyCanvasView;
    this.ivCanvas = ivCanvas;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemCanvasManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemCanvasManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_canvas_manager, parent, false);
    // When this is true, parent must be non-null; the one-argument inflate passes null together
    // with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemCanvasManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_canvas_view;
      View emptyCanvasView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCanvasView == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      ImageView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
        break missingId;
      }

      return new DItemCanvasManagerBinding((FrameLayout) rootView, emptyCanvasView, ivCanvas);
    }
    // Reached only after a break, with id set to empty_canvas_view or iv_canvas depending on which
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
