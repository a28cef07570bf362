/*
 * Binds the template sort dialog layout, a ConstraintLayout root, to its RecyclerView and one
 * plain View. Both inflate overloads inflate the layout and pass the root to bind. bind checks
 * rv_sort and then v_frame, and either builds the binding or throws naming the first id it could
 * not find.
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

public final class DDialogTemplateSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSort;

  /**
   * Typed as a plain View, so any view class carrying the v_frame id satisfies the lookup in bind.
   */
  @NonNull
  public final View vFrame;

  private DDialogTemplateSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSort, @NonNull View vFrame) {
    this.rootView = rootView;
    this.rvSort = rvSort;
    this.vFrame = vFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogTemplateSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogTemplateSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout parameters for that
    // parent; the real attach happens below only when requested.
    View root = inflater.inflate(R.layout.d_dialog_template_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogTemplateSortBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_sort;
      RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSort == null) {
        break missingId;
      }

      id = R.id.v_frame;
      View vFrame = ViewBindings.findChildViewById(rootView, id);
      if (vFrame == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new DDialogTemplateSortBinding((ConstraintLayout) rootView, rvSort, vFrame);
    }
    // Reached only through a break, with id still naming the lookup that returned null, which
    // getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
