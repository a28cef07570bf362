/*
 * Binds a ConstraintLayout-rooted layout with two required children: a RoundRectImageView
 * (iv_badge_image) and an ImageView (iv_delete). inflate inflates the layout detached, adds it to
 * the parent only when asked, and passes the root to bind. bind looks up each child in turn. The
 * first one that is missing stops the lookup, and bind throws a NullPointerException carrying that
 * view's resource name.
 */
package com.jalvetec.hw.badge.databinding;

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
import com.jalvetec.hw.badge.R;

public final class ItemBadgeMultiImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView ivBadgeImage;

  @NonNull
  public final ImageView ivDelete;

  private ItemBadgeMultiImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView ivBadgeImage, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.ivBadgeImage = ivBadgeImage;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching to the parent
    // happens on the next lines.
    View root = inflater.inflate(R.layout.item_badge_multi_image, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeMultiImageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // id is updated before each lookup, so the error built after the labelled block names
      // whichever view failed. For example, if iv_delete is absent, the message carries
      // iv_delete's name.
      id = R.id.iv_badge_image;
      RoundRectImageView ivBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeImage == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new ItemBadgeMultiImageBinding((ConstraintLayout) rootView, ivBadgeImage, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
