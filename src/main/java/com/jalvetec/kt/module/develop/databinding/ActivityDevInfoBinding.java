/*
 * Binds the activity_dev_info layout: a top-bar ConstraintLayout, two image views and a
 * RecyclerView under a ConstraintLayout root. Either inflate overload inflates the layout and
 * hands the result to bind. bind searches the root for each ID in turn and builds the binding only
 * when all four views are found; otherwise it throws with the name of the first missing ID. Every
 * public field is therefore non-null once an instance exists.
 */
package com.jalvetec.kt.module.develop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.develop.R;

public final class ActivityDevInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivDevBack;

  @NonNull
  public final ImageView ivDevSetting;

  @NonNull
  public final RecyclerView rvDevInfo;

  private ActivityDevInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivDevBack,
      @NonNull ImageView ivDevSetting, @NonNull RecyclerView rvDevInfo) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivDevBack = ivDevBack;
    this.ivDevSetting = ivDevSetting;
    this.rvDevInfo = rvDevInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false still gives the root the parent's layout params; attaching is
    // done separately below, and only when asked.
    View root = inflater.inflate(R.layout.activity_dev_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order (top bar, back icon, settings icon, list), and the first null one
    // ends the block with its ID left in id.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_dev_back;
      ImageView ivDevBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDevBack == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting;
      ImageView ivDevSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSetting == null) {
        break missingId;
      }

      id = R.id.rv_dev_info;
      RecyclerView rvDevInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvDevInfo == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout at the top of the layout, or this cast fails even
      // though every child was found.
      return new ActivityDevInfoBinding((ConstraintLayout) rootView, clTopBar, ivDevBack,
          ivDevSetting, rvDevInfo);
    }
    // For example, if rv_dev_info is absent, the message ends in "<package>:id/rv_dev_info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
