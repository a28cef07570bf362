/*
 * Wraps a layout whose ConstraintLayout root holds a RecyclerView and a TextView, giving callers
 * typed, non-null references to both. The inflate overloads build the view tree and pass it to
 * bind. bind looks up the two children one by one and returns only once both are found; otherwise
 * it throws an exception that names the missing view.
 */
package com.jalvetec.design.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.home.R;

public final class DItemDesignHomeOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvOperation;

  @NonNull
  public final TextView tvOperationName;

  private DItemDesignHomeOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvOperation, @NonNull TextView tvOperationName) {
    this.rootView = rootView;
    this.rvOperation = rvOperation;
    this.tvOperationName = tvOperationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemDesignHomeOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemDesignHomeOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent is applied once, through addView
    // below, so a true value requires a non-null parent.
    View root = inflater.inflate(R.layout.d_item_design_home_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemDesignHomeOperationBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error path below.
    int id;
    // The id variable is reassigned before each lookup, so after a break it holds the first id
    // that was not found. If rv_operation exists but tv_operation_name does not, the message names
    // tv_operation_name.
    missingId: {
      id = R.id.rv_operation;
      RecyclerView rvOperation = ViewBindings.findChildViewById(rootView, id);
      if (rvOperation == null) {
        break missingId;
      }

      id = R.id.tv_operation_name;
      TextView tvOperationName = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationName == null) {
        break missingId;
      }

      return new DItemDesignHomeOperationBinding((ConstraintLayout) rootView, rvOperation,
          tvOperationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
