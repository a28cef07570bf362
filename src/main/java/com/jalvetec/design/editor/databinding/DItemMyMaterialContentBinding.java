/*
 * Binds an inflated material tile that can show an image, a video duration label and an upload
 * overlay made of a mask, a progress bar and a status label. The layout's Group field lets callers
 * switch the upload views together. inflate produces the root and delegates to bind, which
 * resolves all six children in a fixed order and throws a NullPointerException naming the first ID
 * it cannot find.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemMyMaterialContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references, so one call on
   * this field shows or hides the upload overlay as a unit.
   */
  @NonNull
  public final Group groupUploading;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar pbUploading;

  @NonNull
  public final TextView tvUploading;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final View vUploadingMask;

  private DItemMyMaterialContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupUploading, @NonNull ImageView ivImage, @NonNull ProgressBar pbUploading,
      @NonNull TextView tvUploading, @NonNull TextView tvVideoDuration,
      @NonNull View vUploadingMask) {
    this.rootView = rootView;
    this.groupUploading = groupUploading;
    this.ivImage = ivImage;
    this.pbUploading = pbUploading;
    this.tvUploading = tvUploading;
    this.tvVideoDuration = tvVideoDuration;
    this.vUploadingMask = vUploadingMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemMyMaterialContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemMyMaterialContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the tile root is what reaches bind; the parent, when given, only
    // supplies layout params unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.d_item_my_material_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemMyMaterialContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before it runs, so the shared error path below reports exactly the
    // view that failed. For example, if only v_uploading_mask is absent, the first five lookups
    // pass and that ID is named.
    missingId: {
      id = R.id.group_uploading;
      Group groupUploading = ViewBindings.findChildViewById(rootView, id);
      if (groupUploading == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pb_uploading;
      ProgressBar pbUploading = ViewBindings.findChildViewById(rootView, id);
      if (pbUploading == null) {
        break missingId;
      }

      id = R.id.tv_uploading;
      TextView tvUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploading == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.v_uploading_mask;
      View vUploadingMask = ViewBindings.findChildViewById(rootView, id);
      if (vUploadingMask == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type throws ClassCastException here.
      return new DItemMyMaterialContentBinding((ConstraintLayout) rootView, groupUploading, ivImage,
          pbUploading, tvUploading, tvVideoDuration, vUploadingMask);
    }
    // Runs only after a break and resolves the failing ID into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
