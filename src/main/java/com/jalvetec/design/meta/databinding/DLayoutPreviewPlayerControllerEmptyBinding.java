/*
 * Wraps a layout whose binding holds only its root FrameLayout, with no child views to look up.
 * inflate attaches to a parent only on request and passes the inflated root to bind, which checks
 * it for null and casts it.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.meta.R;

public final class DLayoutPreviewPlayerControllerEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DLayoutPreviewPlayerControllerEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutPreviewPlayerControllerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutPreviewPlayerControllerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_layout_preview_player_controller_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutPreviewPlayerControllerEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check before the cast, and it reports a null root
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with a ClassCastException.
    return new DLayoutPreviewPlayerControllerEmptyBinding((FrameLayout) rootView);
  }
}
