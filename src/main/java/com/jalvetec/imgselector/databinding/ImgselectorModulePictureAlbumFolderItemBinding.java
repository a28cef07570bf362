/*
 * Binds one album-folder item layout, rooted at a ConstraintLayout, to typed references for its
 * image, two text views and the rlFirstImage view. Every inflate call hands the root to bind. bind
 * checks the four IDs in order and either builds the binding or throws a NullPointerException
 * naming the first absent one.
 */
package com.jalvetec.imgselector.databinding;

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

import com.jalvetec.imgselector.R;

public final class ImgselectorModulePictureAlbumFolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView imageNum;

  /**
   * Held as a plain View, so code reaching it gets only View methods without a cast.
   */
  @NonNull
  public final View rlFirstImage;

  @NonNull
  public final TextView tvFolderName;

  private ImgselectorModulePictureAlbumFolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull TextView imageNum, @NonNull View rlFirstImage,
      @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.imageNum = imageNum;
    this.rlFirstImage = rlFirstImage;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureAlbumFolderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureAlbumFolderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.imgselector_module_picture_album_folder_item, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflating. This needs a non-null parent whenever
      // attachToParent is true, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureAlbumFolderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.image_num;
      TextView imageNum = ViewBindings.findChildViewById(rootView, id);
      if (imageNum == null) {
        break missingId;
      }

      id = R.id.rl_first_image;
      View rlFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (rlFirstImage == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException even after all four children were found.
      return new ImgselectorModulePictureAlbumFolderItemBinding((ConstraintLayout) rootView,
          firstImage, imageNum, rlFirstImage, tvFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
