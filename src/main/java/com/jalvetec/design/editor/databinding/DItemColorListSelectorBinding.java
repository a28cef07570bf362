/*
 * Binds the d_item_color_list_selector layout, a FrameLayout root with one child View, to typed
 * fields. inflate creates the tree, and bind casts the root and looks up view_color, throwing with
 * its resource name if it is absent.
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

public final class DItemColorListSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout flSelector;

  @NonNull
  public final View viewColor;

  private DItemColorListSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSelector, @NonNull View viewColor) {
    this.rootView = rootView;
    this.flSelector = flSelector;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemColorListSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemColorListSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_color_list_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemColorListSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast rather than by id, so only view_color can be reported missing;
      // a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout flSelector = (FrameLayout) rootView;
      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      return new DItemColorListSelectorBinding((FrameLayout) rootView, flSelector, viewColor);
    }
    // Only the view_color lookup can break to this point, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
