/*
 * Binds the LinearLayout root of the imgselector_module_picture_activity_gif_preview layout to a
 * GifImageView, a back ImageButton, a title TextView and a title RelativeLayout. inflate builds
 * the tree and passes it to bind. bind searches gif_picture, left_back, picture_title and rl_title
 * in that order. It stops with an exception at the first one missing, and otherwise stores all
 * four in final fields through the private constructor.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;
import com.jalvetec.imgselector.widget.GifImageView;

public final class ImgselectorModulePictureActivityGifPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifImageView gifPicture;

  @NonNull
  public final ImageButton leftBack;

  @NonNull
  public final TextView pictureTitle;

  @NonNull
  public final RelativeLayout rlTitle;

  private ImgselectorModulePictureActivityGifPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull GifImageView gifPicture, @NonNull ImageButton leftBack,
      @NonNull TextView pictureTitle, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.gifPicture = gifPicture;
    this.leftBack = leftBack;
    this.pictureTitle = pictureTitle;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureActivityGifPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureActivityGifPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attaching to the addView below, so the root is added to parent at
    // most once.
    View root = inflater.inflate(R.layout.imgselector_module_picture_activity_gif_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureActivityGifPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Searched first: if the GifImageView is absent, the later views are not looked up and the
      // error names gif_picture.
      id = R.id.gif_picture;
      GifImageView gifPicture = ViewBindings.findChildViewById(rootView, id);
      if (gifPicture == null) {
        break missingId;
      }

      id = R.id.left_back;
      ImageButton leftBack = ViewBindings.findChildViewById(rootView, id);
      if (leftBack == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // Runs only when every lookup succeeds. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ImgselectorModulePictureActivityGifPreviewBinding((LinearLayout) rootView, gifPicture,
          leftBack, pictureTitle, rlTitle);
    }
    // id holds the last id tried, which is the missing one, and it is resolved to its resource
    // name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
