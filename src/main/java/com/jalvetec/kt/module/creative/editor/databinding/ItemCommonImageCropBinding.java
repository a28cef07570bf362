/*
 * Binds the item_common_image_crop layout to typed fields for a crop icon and a title. Both
 * inflate overloads create the view tree and pass its root to bind. bind looks up each child by id
 * and builds an immutable holder. A root that already exists can go straight to bind, and a layout
 * missing either child fails the same way on both paths.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemCommonImageCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCropIcon;

  @NonNull
  public final TextView tvCropTitle;

  private ItemCommonImageCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCropIcon, @NonNull TextView tvCropTitle) {
    this.rootView = rootView;
    this.ivCropIcon = ivCropIcon;
    this.tvCropTitle = tvCropTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new layout root rather than parent, while
    // a non-null parent still supplies layout params. Attaching is done by hand below, so bind
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.item_common_image_crop, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and that requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonImageCropBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivCropIcon;
      // The generic result is cast by this assignment, so a view with this id but of another class
      // throws ClassCastException instead of taking the break.
      ImageView ivCropIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCropIcon == null) {
        break missingId;
      }

      id = R.id.tvCropTitle;
      TextView tvCropTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCropTitle == null) {
        break missingId;
      }

      // The root is cast here, after both children were found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ItemCommonImageCropBinding((ConstraintLayout) rootView, ivCropIcon, tvCropTitle);
    }
    // With the icon present but the title absent, id still holds R.id.tvCropTitle at the break, so
    // the message names the title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
