/*
 * Wraps the circle-indicator item layout, whose root view is itself the indicator item, so no
 * child lookup is needed. inflate creates the view and hands it to bind, which checks only that
 * the root is non-null and stores it in both fields.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.video.module.creative.editor.R;

/**
 * Both fields refer to the same view object, so changes made through indicatorItem or getRoot
 * affect one view.
 */
public final class MainModuleCommonCircleIndicatorItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View indicatorItem;

  private MainModuleCommonCircleIndicatorItemLayoutBinding(@NonNull View rootView,
      @NonNull View indicatorItem) {
    this.rootView = rootView;
    this.indicatorItem = indicatorItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainModuleCommonCircleIndicatorItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainModuleCommonCircleIndicatorItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_module_common_circle_indicator_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainModuleCommonCircleIndicatorItemLayoutBinding bind(@NonNull View rootView) {
    // With no lookups below, this check is the only failure bind can report; the message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // The root doubles as the item; there is no separate child with its own id.
      View indicatorItem = rootView;

      return new MainModuleCommonCircleIndicatorItemLayoutBinding(rootView, indicatorItem);
  }
}
