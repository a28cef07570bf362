/*
 * Binds the share screen's bottom bar layout, whose root is a ConstraintLayout holding a delete
 * TextView, a ProgressButton for saving to the gallery, and a centre View. inflate builds the tree
 * from the layout resource and hands it to bind. bind looks up the three children in order and
 * returns a binding holding them, or throws a NullPointerException that names the first missing
 * ID.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.laihuabase.widget.ProgressButton;

public final class LayoutShareCenterBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final ProgressButton tvSaveGallery;

  @NonNull
  public final View viewCenter;

  private LayoutShareCenterBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDelete, @NonNull ProgressButton tvSaveGallery,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvSaveGallery = tvSaveGallery;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareCenterBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareCenterBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent, when given, only supplies layout params, and
    // addView below handles attachment if requested.
    View root = inflater.inflate(R.layout.layout_share_center_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareCenterBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id stays in scope after the block so that a break leaves the failing lookup's ID available
    // for the error message.
    missingId: {
      // The order matters only for the error: if both tv_delete and view_center are missing, only
      // tv_delete is reported.
      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_save_gallery;
      ProgressButton tvSaveGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveGallery == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException if the layout's root
      // is some other type.
      return new LayoutShareCenterBottomBinding((ConstraintLayout) rootView, tvDelete,
          tvSaveGallery, viewCenter);
    }
    // Only reached via a break; converts the numeric ID to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
