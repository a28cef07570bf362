/*
 * Wraps the image preview screen layout. bind resolves four children in a fixed order: download
 * and finish icons, a zoomable preview and a title. It either builds the binding from them or
 * throws naming the first one missing. The two inflate overloads differ only in whether a parent
 * is supplied, and both route through bind.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class DActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFinish;

  /**
   * The view with ID iv_preview must be an ImageViewTouch or a subclass, since the lookup result
   * is cast at assignment.
   */
  @NonNull
  public final ImageViewTouch ivPreview;

  @NonNull
  public final TextView tvTitle;

  private DActivityImagePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDownload, @NonNull ImageView ivFinish,
      @NonNull ImageViewTouch ivPreview, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivFinish = ivFinish;
    this.ivPreview = ivPreview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does that, so bind still receives
    // the layout root. A non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.d_activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityImagePreviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so after a break the code below the
      // block can name exactly which child was missing.
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageViewTouch ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a layout with a different root type fails
      // here even when every child was found.
      return new DActivityImagePreviewBinding((LinearLayout) rootView, ivDownload, ivFinish,
          ivPreview, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
