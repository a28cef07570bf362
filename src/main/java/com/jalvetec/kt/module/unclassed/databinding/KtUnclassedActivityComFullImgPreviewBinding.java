/*
 * Gives typed access to a full-screen image preview layout: a ConstraintLayout root holding one
 * ScalingImageView. The inflate overloads build the tree and bind looks up that single required
 * child by ID. If the child is absent, bind throws an exception carrying its resource name.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

import de.markusfisch.android.scalingimageview.widget.ScalingImageView;

public final class KtUnclassedActivityComFullImgPreviewBinding implements ViewBinding {
  /**
   * The layout root; bind casts whatever root it receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScalingImageView ivScalingImage;

  private KtUnclassedActivityComFullImgPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScalingImageView ivScalingImage) {
    this.rootView = rootView;
    this.ivScalingImage = ivScalingImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityComFullImgPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so attaching getRoot to a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedActivityComFullImgPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below so the inflater returns this layout's own root for bind.
    View root = inflater.inflate(R.layout.kt_unclassed_activity_com_full_img_preview, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityComFullImgPreviewBinding bind(@NonNull View rootView) {
    // Only one lookup runs, so on failure id always names iv_scaling_image.
    int id;
    missingId: {
      id = R.id.iv_scaling_image;
      ScalingImageView ivScalingImage = ViewBindings.findChildViewById(rootView, id);
      if (ivScalingImage == null) {
        break missingId;
      }

      return new KtUnclassedActivityComFullImgPreviewBinding((ConstraintLayout) rootView,
          ivScalingImage);
    }
    // The message uses the resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
