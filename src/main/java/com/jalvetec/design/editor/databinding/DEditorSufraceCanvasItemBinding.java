/*
 * Binds the canvas item layout, a FrameLayout root containing a CanvasSurface. bind needs only one
 * lookup, for canvas_surface. The layoutSurfaceParent field is not looked up but taken from the
 * root itself, so it and getRoot return the same FrameLayout. The inflate overloads create the
 * tree and pass it to bind.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.canvas.CanvasSurface;

public final class DEditorSufraceCanvasItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CanvasSurface canvasSurface;

  /**
   * Same object as rootView; bind sets it from the root rather than finding it by ID.
   */
  @NonNull
  public final FrameLayout layoutSurfaceParent;

  private DEditorSufraceCanvasItemBinding(@NonNull FrameLayout rootView,
      @NonNull CanvasSurface canvasSurface, @NonNull FrameLayout layoutSurfaceParent) {
    this.rootView = rootView;
    this.canvasSurface = canvasSurface;
    this.layoutSurfaceParent = layoutSurfaceParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DEditorSufraceCanvasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DEditorSufraceCanvasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_editor_sufrace_canvas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DEditorSufraceCanvasItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.canvas_surface;
      CanvasSurface canvasSurface = ViewBindings.findChildViewById(rootView, id);
      if (canvasSurface == null) {
        break missingId;
      }

      // The root is reused here instead of searched for, because findChildViewById looks only
      // among the root's descendants and would not return the root itself.
      FrameLayout layoutSurfaceParent = (FrameLayout) rootView;

      return new DEditorSufraceCanvasItemBinding((FrameLayout) rootView, canvasSurface,
          layoutSurfaceParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
