/*
 * Binds one preview-thumbnail layout, a FrameLayout root with an ImageView and a plain View found
 * by the IDs img_preview_thumbnail_cover and view_not_check. inflate passes the new root to bind.
 * bind checks both IDs in order and either returns the binding or throws a NullPointerException
 * naming the first one missing.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;

public final class ImgselectorModulePicturePreviewThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPreviewThumbnailCover;

  /**
   * Plain View type: any widget with ID view_not_check satisfies the lookup.
   */
  @NonNull
  public final View viewNotCheck;

  private ImgselectorModulePicturePreviewThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgPreviewThumbnailCover, @NonNull View viewNotCheck) {
    this.rootView = rootView;
    this.imgPreviewThumbnailCover = imgPreviewThumbnailCover;
    this.viewNotCheck = viewNotCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePicturePreviewThumbnailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePicturePreviewThumbnailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot false keeps the inflater from
    // attaching and makes it return this root.
    View root = inflater.inflate(R.layout.imgselector_module_picture_preview_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePicturePreviewThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // If img_preview_thumbnail_cover is missing, the block exits with id still equal to it, and
    // view_not_check is never searched.
    missingId: {
      id = R.id.img_preview_thumbnail_cover;
      ImageView imgPreviewThumbnailCover = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewThumbnailCover == null) {
        break missingId;
      }

      id = R.id.view_not_check;
      View viewNotCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewNotCheck == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ImgselectorModulePicturePreviewThumbnailBinding((FrameLayout) rootView,
          imgPreviewThumbnailCover, viewNotCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
