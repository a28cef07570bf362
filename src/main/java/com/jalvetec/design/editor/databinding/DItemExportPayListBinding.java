/*
 * Binds the d_item_export_pay_list layout, a ConstraintLayout root with an ImageView and a
 * TextView, to typed fields. inflate creates the tree and attaches it only on request. bind
 * fetches both children by id and builds the binding, or throws with the resource name of the
 * first one missing.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemExportPayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final TextView tvPayName;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private DItemExportPayListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPay,
      @NonNull TextView tvPayName) {
    this.rootView = rootView;
    this.ivPay = ivPay;
    this.tvPayName = tvPayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemExportPayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemExportPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_export_pay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemExportPayListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_pay is checked before tv_pay_name, so when both are missing the message names iv_pay.
      id = R.id.iv_pay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_name;
      TextView tvPayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though both children
      // were found.
      return new DItemExportPayListBinding((ConstraintLayout) rootView, ivPay, tvPayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
