/*
 * Binds the d_dialog_fragment_icon_settings layout, whose ConstraintLayout root holds an
 * ImageView, a FrameLayout, a nested ConstraintLayout, a Material TabLayout and a plain View.
 * inflate builds the tree and passes its root to bind. bind checks five ids in order and either
 * builds the instance or throws, naming the first id not found. After that, callers read the
 * public fields directly.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.design.editor.R;

public final class DDialogFragmentIconSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final FrameLayout layoutColor;

  @NonNull
  public final ConstraintLayout layoutColorTitle;

  @NonNull
  public final TabLayout tabTitleList;

  /**
   * Typed as a plain View. bind applies no cast to it, so a view of any type under top_shadow is
   * accepted.
   */
  @NonNull
  public final View topShadow;

  private DDialogFragmentIconSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOk, @NonNull FrameLayout layoutColor,
      @NonNull ConstraintLayout layoutColorTitle, @NonNull TabLayout tabTitleList,
      @NonNull View topShadow) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.layoutColor = layoutColor;
    this.layoutColorTitle = layoutColorTitle;
    this.tabTitleList = tabTitleList;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentIconSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentIconSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root rather than parent, which bind
    // needs. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.d_dialog_fragment_icon_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentIconSettingsBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // id tracks the current lookup. For example, if iv_ok and layout_color exist but
    // layout_color_title does not, the break leaves id at layout_color_title, and tab_title_list
    // and top_shadow are never checked.
    missingId: {
      id = R.id.iv_ok;
      ImageView ivOk = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.layout_color;
      FrameLayout layoutColor = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.layout_color_title;
      ConstraintLayout layoutColorTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutColorTitle == null) {
        break missingId;
      }

      id = R.id.tab_title_list;
      // A view of another type under tab_title_list raises ClassCastException here, not the
      // missing-view error.
      TabLayout tabTitleList = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabTitleList == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Requires the root of the bound tree to be a ConstraintLayout.
      return new DDialogFragmentIconSettingsBinding((ConstraintLayout) rootView, ivOk, layoutColor,
          layoutColorTitle, tabTitleList, topShadow);
    }
    // Reached only by a break, so id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
