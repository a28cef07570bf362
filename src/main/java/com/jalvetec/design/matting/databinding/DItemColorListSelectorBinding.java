/*
 * Binds the d_item_color_list_selector layout, whose FrameLayout root also serves as flSelector,
 * together with one required child view_color. The inflate overloads inflate the layout and hand
 * its root to bind, which takes flSelector from the root and looks up view_color by id. Only
 * view_color can be reported missing.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;

public final class DItemColorListSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
    // With attachToRoot false, inflate returns this layout's root rather than the parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.d_item_color_list_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemColorListSelectorBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the root's descendants, so the root itself is cast directly
    // instead of being looked up.
    FrameLayout flSelector = (FrameLayout) rootView;

    View viewColor = ViewBindings.findChildViewById(rootView, R.id.view_color);
    if (viewColor == null) {
      String missingId = rootView.getResources().getResourceName(R.id.view_color);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and flSelector are the same object, so getRoot() and flSelector return one
    // FrameLayout.
    return new DItemColorListSelectorBinding((FrameLayout) rootView, flSelector, viewColor);
  }
}
