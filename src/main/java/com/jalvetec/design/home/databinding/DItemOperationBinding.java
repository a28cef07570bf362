/*
 * Binds a ConstraintLayout-rooted layout holding a CardView, an ImageView, a TextView and a plain
 * View to public fields. The inflate overloads produce the view tree and route it through bind,
 * which looks up the four children in a set order and returns an instance only when all are
 * present. The first child not found ends the lookups and raises a NullPointerException naming its
 * resource.
 */
package com.jalvetec.design.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.home.R;

public final class DItemOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvOperation;

  @NonNull
  public final ImageView ivOperation;

  @NonNull
  public final TextView tvOperationName;

  /**
   * Declared as a plain View, so the lookup in bind accepts any view type under v_bg.
   */
  @NonNull
  public final View vBg;

  private DItemOperationBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvOperation,
      @NonNull ImageView ivOperation, @NonNull TextView tvOperationName, @NonNull View vBg) {
    this.rootView = rootView;
    this.cvOperation = cvOperation;
    this.ivOperation = ivOperation;
    this.tvOperationName = tvOperationName;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attachment happens once, via addView, when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.d_item_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemOperationBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error path below.
    int id;
    // If cv_operation and iv_operation are found but tv_operation_name is not, id still holds
    // tv_operation_name at the break, and v_bg is never looked up.
    missingId: {
      id = R.id.cv_operation;
      CardView cvOperation = ViewBindings.findChildViewById(rootView, id);
      if (cvOperation == null) {
        break missingId;
      }

      id = R.id.iv_operation;
      ImageView ivOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivOperation == null) {
        break missingId;
      }

      id = R.id.tv_operation_name;
      TextView tvOperationName = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationName == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      return new DItemOperationBinding((ConstraintLayout) rootView, cvOperation, ivOperation,
          tvOperationName, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
