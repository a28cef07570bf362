/*
 * Exposes the views of a ConstraintLayout-rooted layout, a CardView and three ImageViews, as
 * non-null public fields. Both inflate overloads lead to bind, which searches the children in a
 * fixed order and builds the binding only if all four are found. When one is absent, the remaining
 * lookups are skipped and a NullPointerException is thrown whose message names that child's
 * resource.
 */
package com.jalvetec.design.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.home.R;

public final class DItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvTemplate;

  @NonNull
  public final ImageView ivLimit;

  @NonNull
  public final ImageView ivMultiCanvasHome;

  @NonNull
  public final ImageView ivTemplate;

  private DItemTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvTemplate,
      @NonNull ImageView ivLimit, @NonNull ImageView ivMultiCanvasHome,
      @NonNull ImageView ivTemplate) {
    this.rootView = rootView;
    this.cvTemplate = cvTemplate;
    this.ivLimit = ivLimit;
    this.ivMultiCanvasHome = ivMultiCanvasHome;
    this.ivTemplate = ivTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment fixed to false leaves the single attach to addView below; a true
    // attachToParent assumes parent is non-null.
    View root = inflater.inflate(R.layout.d_item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTemplateBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error path below.
    int id;
    // Because id is assigned just before each search, a layout lacking iv_multi_canvas_home fails
    // on the third lookup with id set to that entry, and iv_template is never searched.
    missingId: {
      id = R.id.cv_template;
      CardView cvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cvTemplate == null) {
        break missingId;
      }

      id = R.id.iv_limit;
      ImageView ivLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivLimit == null) {
        break missingId;
      }

      id = R.id.iv_multi_canvas_home;
      ImageView ivMultiCanvasHome = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiCanvasHome == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      return new DItemTemplateBinding((ConstraintLayout) rootView, cvTemplate, ivLimit,
          ivMultiCanvasHome, ivTemplate);
    }
    // Only reached through a break, so id is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
