/*
 * Binds the d_item_color_rect layout, a FrameLayout root holding a LinearGradientView and an
 * ImageView, to typed fields. inflate builds the tree, and bind resolves both children by id. It
 * returns the binding or throws NullPointerException naming the first missing id.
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
import com.jalvetec.laihuapublic.view.LinearGradientView;

public final class DItemColorRectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view found under gradient_view is assigned as LinearGradientView, so a view of a different
   * class at that id fails with ClassCastException inside bind.
   */
  @NonNull
  public final LinearGradientView gradientView;

  @NonNull
  public final ImageView ivColor;

  private DItemColorRectBinding(@NonNull FrameLayout rootView,
      @NonNull LinearGradientView gradientView, @NonNull ImageView ivColor) {
    this.rootView = rootView;
    this.gradientView = gradientView;
    this.ivColor = ivColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemColorRectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemColorRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; with attachToParent true it is added through
    // parent.addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.d_item_color_rect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemColorRectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gradient_view;
      LinearGradientView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      // Reached only once both lookups return non-null, which is what allows the fields to be
      // marked @NonNull.
      return new DItemColorRectBinding((FrameLayout) rootView, gradientView, ivColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
