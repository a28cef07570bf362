/*
 * Binds the activity_dev_set layout: a top-bar ConstraintLayout, an image view and a RecyclerView
 * under a ConstraintLayout root. The inflate overloads inflate the layout, optionally add it to a
 * parent, and pass it to bind. bind resolves the three children by ID in a fixed order and throws
 * as soon as one is absent. A binding therefore exists only when all of its fields hold views.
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

public final class ActivityDevSetBinding implements ViewBinding {
  /**
   * Root view given to bind, handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivDevBack;

  @NonNull
  public final RecyclerView rvDevSetting;

  private ActivityDevSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivDevBack,
      @NonNull RecyclerView rvDevSetting) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivDevBack = ivDevBack;
    this.rvDevSetting = rvDevSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; the root joins the parent
    // through addView below, so attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.activity_dev_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and the block is left,
    // id names that view; for example, a missing rv_dev_setting leaves id equal to
    // R.id.rv_dev_setting.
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

      id = R.id.rv_dev_setting;
      RecyclerView rvDevSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvDevSetting == null) {
        break missingId;
      }

      return new ActivityDevSetBinding((ConstraintLayout) rootView, clTopBar, ivDevBack,
          rvDevSetting);
    }
    // The resource name is used instead of the raw integer ID so that the thrown message shows the
    // ID's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
