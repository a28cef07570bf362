/*
 * Binds the thumbnail-end layout, which exposes only its FrameLayout root and declares no child
 * views, so bind checks nothing beyond the root. inflate creates the view from
 * R.layout.imgselector_module_picture_thumbnail_end and passes it to bind.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.imgselector.R;

public final class ImgselectorModulePictureThumbnailEndBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ImgselectorModulePictureThumbnailEndBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureThumbnailEndBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureThumbnailEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below, and attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.imgselector_module_picture_thumbnail_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureThumbnailEndBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only failure bind reports by message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new ImgselectorModulePictureThumbnailEndBinding((FrameLayout) rootView);
  }
}
