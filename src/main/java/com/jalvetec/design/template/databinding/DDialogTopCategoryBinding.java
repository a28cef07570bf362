/*
 * Binds the top category dialog layout, a ConstraintLayout root, to its two RecyclerViews and
 * three plain Views. Both inflate overloads inflate the layout and pass the root to bind. bind
 * checks rv_category, rv_sub_category, v_frame, v_line_center and v_line_top in that order, and
 * either builds the binding or throws naming the first absent id.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;

public final class DDialogTopCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvSubCategory;

  /**
   * This field and the two line fields are typed as plain View, so any widget class with these ids
   * satisfies bind.
   */
  @NonNull
  public final View vFrame;

  @NonNull
  public final View vLineCenter;

  @NonNull
  public final View vLineTop;

  private DDialogTopCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvSubCategory, @NonNull View vFrame,
      @NonNull View vLineCenter, @NonNull View vLineTop) {
    this.rootView = rootView;
    this.rvCategory = rvCategory;
    this.rvSubCategory = rvSubCategory;
    this.vFrame = vFrame;
    this.vLineCenter = vLineCenter;
    this.vLineTop = vLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogTopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container-specific layout parameters until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogTopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters for that
    // parent, and leaves the attach step to the explicit check below.
    View root = inflater.inflate(R.layout.d_dialog_top_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogTopCategoryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup so that on a break it still names the view that returned null,
    // and later lookups are skipped.
    missingId: {
      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_sub_category;
      RecyclerView rvSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSubCategory == null) {
        break missingId;
      }

      id = R.id.v_frame;
      View vFrame = ViewBindings.findChildViewById(rootView, id);
      if (vFrame == null) {
        break missingId;
      }

      id = R.id.v_line_center;
      View vLineCenter = ViewBindings.findChildViewById(rootView, id);
      if (vLineCenter == null) {
        break missingId;
      }

      id = R.id.v_line_top;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout, even after all
      // five lookups have passed.
      return new DDialogTopCategoryBinding((ConstraintLayout) rootView, rvCategory, rvSubCategory,
          vFrame, vLineCenter, vLineTop);
    }
    // Reached only through a break; for example, a layout missing v_line_center but having the
    // first three ids yields a message ending in id/v_line_center.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
