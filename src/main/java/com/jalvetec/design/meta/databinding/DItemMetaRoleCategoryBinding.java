/*
 * Wraps the role-category item layout, a FrameLayout root holding one TextView for the category
 * name. inflate builds the tree and calls bind, which finds that TextView by ID or throws a
 * NullPointerException carrying its resource name.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

/**
 * A view Binding object.
 */
public final class DItemMetaRoleCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRoleCategoryName;

  private DItemMetaRoleCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvRoleCategoryName) {
    this.rootView = rootView;
    this.tvRoleCategoryName = tvRoleCategoryName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaRoleCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaRoleCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets a given parent set the root layout params. addView
    // attaches afterwards only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.d_item_meta_role_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the layout to the fields of this object.
   */
  @NonNull
  public static DItemMetaRoleCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_role_category_name;
      TextView tvRoleCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleCategoryName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the passed view is not a FrameLayout,
      // which also applies when bind is called directly on a view from another layout.
      return new DItemMetaRoleCategoryBinding((FrameLayout) rootView, tvRoleCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
