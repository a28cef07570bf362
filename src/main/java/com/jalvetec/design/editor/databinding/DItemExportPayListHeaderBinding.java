/*
 * Binds the d_item_export_pay_list_header layout, a ConstraintLayout root with an ImageView and
 * two TextViews, to typed fields. Both inflate overloads create the tree and delegate to bind. The
 * single-argument overload passes a null parent and false, so the root gets no parent layout
 * params and is not attached. bind resolves the three children by id in a fixed order and throws
 * NullPointerException naming the first one that is missing.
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

public final class DItemExportPayListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMaterialMore;

  @NonNull
  public final TextView tvMaterialCast;

  @NonNull
  public final TextView tvMaterialCount;

  private DItemExportPayListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMaterialMore, @NonNull TextView tvMaterialCast,
      @NonNull TextView tvMaterialCount) {
    this.rootView = rootView;
    this.ivMaterialMore = ivMaterialMore;
    this.tvMaterialCast = tvMaterialCast;
    this.tvMaterialCount = tvMaterialCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemExportPayListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemExportPayListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView below, so bind
    // always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.d_item_export_pay_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemExportPayListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is iv_material_more, tv_material_cast, tv_material_count, so a missing
      // tv_material_cast is reported even when tv_material_count is also absent.
      id = R.id.iv_material_more;
      ImageView ivMaterialMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialMore == null) {
        break missingId;
      }

      id = R.id.tv_material_cast;
      TextView tvMaterialCast = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialCast == null) {
        break missingId;
      }

      id = R.id.tv_material_count;
      TextView tvMaterialCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialCount == null) {
        break missingId;
      }

      return new DItemExportPayListHeaderBinding((ConstraintLayout) rootView, ivMaterialMore,
          tvMaterialCast, tvMaterialCount);
    }
    // id still holds the failed lookup's id, because nothing after a break reassigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
