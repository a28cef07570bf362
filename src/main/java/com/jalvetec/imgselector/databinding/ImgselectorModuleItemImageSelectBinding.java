/*
 * Binds the ConstraintLayout root of the imgselector_module_item_image_select layout to three
 * children: two RoundRectImageViews and one ImageView. The inflate overloads create the tree and
 * defer to bind. bind searches imageSelectIv, then imageSelectIvStatus, then imageSelectMask, and
 * stops at the first id it cannot find. Once all three are found, the private constructor stores
 * them in final fields that never change afterwards.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.imgselector.R;

public final class ImgselectorModuleItemImageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView imageSelectIv;

  @NonNull
  public final ImageView imageSelectIvStatus;

  /**
   * Declared as RoundRectImageView, so the view with this id must be that class for the binding to
   * succeed.
   */
  @NonNull
  public final RoundRectImageView imageSelectMask;

  private ImgselectorModuleItemImageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView imageSelectIv, @NonNull ImageView imageSelectIvStatus,
      @NonNull RoundRectImageView imageSelectMask) {
    this.rootView = rootView;
    this.imageSelectIv = imageSelectIv;
    this.imageSelectIvStatus = imageSelectIvStatus;
    this.imageSelectMask = imageSelectMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModuleItemImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModuleItemImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. attachToParent alone decides whether
    // addView runs below.
    View root = inflater.inflate(R.layout.imgselector_module_item_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModuleItemImageSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each step records its id before searching. A break then leaves id naming the view that was
      // not found.
      id = R.id.imageSelectIv;
      RoundRectImageView imageSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectIv == null) {
        break missingId;
      }

      id = R.id.imageSelectIvStatus;
      ImageView imageSelectIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectIvStatus == null) {
        break missingId;
      }

      id = R.id.imageSelectMask;
      RoundRectImageView imageSelectMask = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectMask == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null. A root that is not a ConstraintLayout
      // causes a ClassCastException here.
      return new ImgselectorModuleItemImageSelectBinding((ConstraintLayout) rootView, imageSelectIv,
          imageSelectIvStatus, imageSelectMask);
    }
    // Produces the message from the recorded id's resource name. For example, a missing status
    // icon gives a name ending in id/imageSelectIvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
