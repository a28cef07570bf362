/*
 * Binds the single chart color picker layout, whose FrameLayout root is also exposed as
 * frameContainer. There are no child lookups: bind only checks rootView for null and casts it, so
 * a FrameLayout root is the one requirement.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.editor.R;

public final class DFragmentChartColorPickerSingleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout frameContainer;

  private DFragmentChartColorPickerSingleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentChartColorPickerSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentChartColorPickerSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_fragment_chart_color_picker_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentChartColorPickerSingleBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this null check is the only validation. It throws a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws a ClassCastException here, before the binding is
    // built.
    FrameLayout frameContainer = (FrameLayout) rootView;

    return new DFragmentChartColorPickerSingleBinding((FrameLayout) rootView, frameContainer);
  }
}
