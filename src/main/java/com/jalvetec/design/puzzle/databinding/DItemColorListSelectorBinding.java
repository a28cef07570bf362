/*
 * Binds a color swatch item whose FrameLayout root is also exposed as flSelector, alongside an
 * inner color View. bind takes the root as the selector by a cast, then looks up the color view as
 * its only child search, and builds the instance or throws naming the missing ID.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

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
    // The parent supplies layout params only; when attachToParent is true the root is added
    // afterward, so a null parent is then not allowed.
    View root = inflater.inflate(R.layout.d_item_color_list_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemColorListSelectorBinding bind(@NonNull View rootView) {
    // The selector is the root itself, which findChildViewById never matches, so it is taken by
    // casting; a non-FrameLayout root throws ClassCastException here.
    FrameLayout flSelector = (FrameLayout) rootView;

    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      // rootView and flSelector are the same object, so getRoot and flSelector return one view.
      return new DItemColorListSelectorBinding((FrameLayout) rootView, flSelector, viewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
