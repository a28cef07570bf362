/*
 * Binds a layout whose root is itself a PictureGrid, with no child views to look up. The inflate
 * overloads inflate the layout and pass the root to bind, which only checks for null and casts, so
 * the binding simply exposes the grid through getRoot.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.puzzle.R;
import com.jalvetec.design.puzzle.ui.widget.PictureGrid;

public final class DItemPictureGridBinding implements ViewBinding {
  @NonNull
  private final PictureGrid rootView;

  private DItemPictureGridBinding(@NonNull PictureGrid rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PictureGrid getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemPictureGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemPictureGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true adds the view afterward and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.d_item_picture_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemPictureGridBinding bind(@NonNull View rootView) {
    // This explicit check replaces the missing-ID path the other bindings use, since there is
    // nothing to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a PictureGrid throws ClassCastException here.
    return new DItemPictureGridBinding((PictureGrid) rootView);
  }
}
