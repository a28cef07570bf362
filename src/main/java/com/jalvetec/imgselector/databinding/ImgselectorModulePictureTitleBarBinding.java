/*
 * Binds the title-bar layout under a RelativeLayout root. bind finds five text views by id and
 * fails with the first id that is absent. Both inflate here, after inflating
 * R.layout.imgselector_module_picture_title_bar, and ImgselectorModulePictureSelectorBinding.bind,
 * on its included title-bar view, reach the same bind, so a broken title bar surfaces through
 * either path. Callers reach the views through the public final fields.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;

public final class ImgselectorModulePictureTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pictureIdPreview;

  @NonNull
  public final TextView pictureLeftBack;

  @NonNull
  public final TextView pictureRight;

  @NonNull
  public final TextView pictureTitle;

  /**
   * This is the same object as rootView, exposed as its own field so callers can use it like any
   * other view in the bar.
   */
  @NonNull
  public final RelativeLayout rlPictureTitle;

  @NonNull
  public final TextView tvTeamResource;

  private ImgselectorModulePictureTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pictureIdPreview, @NonNull TextView pictureLeftBack,
      @NonNull TextView pictureRight, @NonNull TextView pictureTitle,
      @NonNull RelativeLayout rlPictureTitle, @NonNull TextView tvTeamResource) {
    this.rootView = rootView;
    this.pictureIdPreview = pictureIdPreview;
    this.pictureLeftBack = pictureLeftBack;
    this.pictureRight = pictureRight;
    this.pictureTitle = pictureTitle;
    this.rlPictureTitle = rlPictureTitle;
    this.tvTeamResource = tvTeamResource;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureTitleBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. attachToParent true requires a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.imgselector_module_picture_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, and a null result breaks to the code after the block. The
    // exception then names the first missing view, and lookups after it never run.
    missingId: {
      id = R.id.picture_id_preview;
      TextView pictureIdPreview = ViewBindings.findChildViewById(rootView, id);
      if (pictureIdPreview == null) {
        break missingId;
      }

      id = R.id.picture_left_back;
      TextView pictureLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (pictureLeftBack == null) {
        break missingId;
      }

      id = R.id.picture_right;
      TextView pictureRight = ViewBindings.findChildViewById(rootView, id);
      if (pictureRight == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      // This field is the root itself, taken by cast rather than lookup, so it cannot be missing.
      // A root that is not a RelativeLayout throws ClassCastException here, before the
      // tvTeamResource lookup runs.
      RelativeLayout rlPictureTitle = (RelativeLayout) rootView;

      id = R.id.tvTeamResource;
      TextView tvTeamResource = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamResource == null) {
        break missingId;
      }

      return new ImgselectorModulePictureTitleBarBinding((RelativeLayout) rootView, pictureIdPreview,
          pictureLeftBack, pictureRight, pictureTitle, rlPictureTitle, tvTeamResource);
    }
    // This line is only reached by a break, with id still holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
