/*
 * Holds the crop screen's views as typed final fields so callers reach them without repeated id
 * lookups. inflate builds the d_crop_image_activity tree and hands it to bind, or callers pass an
 * existing tree straight to bind. bind resolves six required ids in a fixed order and either
 * builds the holder or throws naming the first id it could not find.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;
import com.jalvetec.design.matting.ui.aicrop.CropImageView;
import com.jalvetec.laihuapublic.view.TitleBar;

public final class DCropImageActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCropBtn;

  @NonNull
  public final TextView tvHint;

  private DCropImageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImage, @NonNull CropImageView cropImageView,
      @NonNull LinearLayout llBtn, @NonNull TitleBar titleBar, @NonNull TextView tvCropBtn,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.clImage = clImage;
    this.cropImageView = cropImageView;
    this.llBtn = llBtn;
    this.titleBar = titleBar;
    this.tvCropBtn = tvCropBtn;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DCropImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DCropImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root; attaching is left to
    // addView below, so it happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.d_crop_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DCropImageActivityBinding bind(@NonNull View rootView) {
    // After a break this still holds the id whose lookup failed, which feeds the exception
    // message.
    int id;
    // Any null lookup breaks out of this labelled block and skips construction; if cl_image is
    // found but cropImageView is not, id stays R.id.cropImageView and that name is reported.
    missingId: {
      id = R.id.cl_image;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_crop_btn;
      TextView tvCropBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCropBtn == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, or ClassCastException is
      // thrown even when every child was found.
      return new DCropImageActivityBinding((ConstraintLayout) rootView, clImage, cropImageView,
          llBtn, titleBar, tvCropBtn, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
