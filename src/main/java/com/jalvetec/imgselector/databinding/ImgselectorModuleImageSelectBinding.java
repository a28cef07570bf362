/*
 * Gives typed access to the root ConstraintLayout and eleven child views of the
 * imgselector_module_image_select layout. The inflate overloads build the view tree and pass its
 * root to bind. bind looks up every child by id and stops at the first one it cannot find. When
 * all eleven are found, it hands them to the private constructor. Callers then reach the views
 * through public final fields that never change after construction.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;

public final class ImgselectorModuleImageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View clTopImage;

  @NonNull
  public final ImageView imageSelectBack;

  @NonNull
  public final View imageSelectBottom;

  @NonNull
  public final TextView imageSelectClip;

  @NonNull
  public final ImageView imageSelectIvTitle;

  @NonNull
  public final LinearLayout imageSelectOrigin;

  @NonNull
  public final ImageView imageSelectOriginIcon;

  @NonNull
  public final TextView imageSelectOriginSize;

  @NonNull
  public final RecyclerView imageSelectRcl;

  @NonNull
  public final TextView imageSelectTvTitle;

  @NonNull
  public final TextView imageSelectUse;

  /**
   * Only bind calls this, and only after each lookup has returned non-null, so every field is set.
   */
  private ImgselectorModuleImageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clTopImage, @NonNull ImageView imageSelectBack,
      @NonNull View imageSelectBottom, @NonNull TextView imageSelectClip,
      @NonNull ImageView imageSelectIvTitle, @NonNull LinearLayout imageSelectOrigin,
      @NonNull ImageView imageSelectOriginIcon, @NonNull TextView imageSelectOriginSize,
      @NonNull RecyclerView imageSelectRcl, @NonNull TextView imageSelectTvTitle,
      @NonNull TextView imageSelectUse) {
    this.rootView = rootView;
    this.clTopImage = clTopImage;
    this.imageSelectBack = imageSelectBack;
    this.imageSelectBottom = imageSelectBottom;
    this.imageSelectClip = imageSelectClip;
    this.imageSelectIvTitle = imageSelectIvTitle;
    this.imageSelectOrigin = imageSelectOrigin;
    this.imageSelectOriginIcon = imageSelectOriginIcon;
    this.imageSelectOriginSize = imageSelectOriginSize;
    this.imageSelectRcl = imageSelectRcl;
    this.imageSelectTvTitle = imageSelectTvTitle;
    this.imageSelectUse = imageSelectUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModuleImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModuleImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. Attaching happens
    // once, below, through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.imgselector_module_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModuleImageSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id. A break therefore leaves id holding exactly the view
    // that was not found, and the lookups run in declaration order.
    missingId: {
      id = R.id.clTopImage;
      View clTopImage = ViewBindings.findChildViewById(rootView, id);
      if (clTopImage == null) {
        // Exits at the first missing view, so views after it are never searched.
        break missingId;
      }

      id = R.id.imageSelectBack;
      ImageView imageSelectBack = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectBack == null) {
        break missingId;
      }

      id = R.id.imageSelectBottom;
      View imageSelectBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectBottom == null) {
        break missingId;
      }

      id = R.id.imageSelectClip;
      TextView imageSelectClip = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectClip == null) {
        break missingId;
      }

      id = R.id.imageSelectIvTitle;
      ImageView imageSelectIvTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectIvTitle == null) {
        break missingId;
      }

      id = R.id.imageSelectOrigin;
      LinearLayout imageSelectOrigin = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectOrigin == null) {
        break missingId;
      }

      id = R.id.imageSelectOriginIcon;
      ImageView imageSelectOriginIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectOriginIcon == null) {
        break missingId;
      }

      id = R.id.imageSelectOriginSize;
      TextView imageSelectOriginSize = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectOriginSize == null) {
        break missingId;
      }

      id = R.id.imageSelectRcl;
      RecyclerView imageSelectRcl = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectRcl == null) {
        break missingId;
      }

      id = R.id.imageSelectTvTitle;
      TextView imageSelectTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectTvTitle == null) {
        break missingId;
      }

      id = R.id.imageSelectUse;
      TextView imageSelectUse = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectUse == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ImgselectorModuleImageSelectBinding((ConstraintLayout) rootView, clTopImage,
          imageSelectBack, imageSelectBottom, imageSelectClip, imageSelectIvTitle,
          imageSelectOrigin, imageSelectOriginIcon, imageSelectOriginSize, imageSelectRcl,
          imageSelectTvTitle, imageSelectUse);
    }
    // Turns the numeric id into its package-qualified resource name for the message. For example,
    // a missing imageSelectRcl produces a message ending in id/imageSelectRcl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
