/*
 * Wraps the inflated video-play layout in typed references to three of its children: imgVideoSure,
 * pictureLeftBack and videoView. Both inflate overloads end in bind, so the same checks run
 * whether a caller inflates here or passes an existing root. A layout lacking any of the three IDs
 * fails with a NullPointerException that names the first ID not found.
 */
package com.jalvetec.imgselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.imgselector.R;
import com.jalvetec.laihuabase.widget.JalveTecMediaController;

public final class ImgselectorModulePictureActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgVideoSure;

  @NonNull
  public final ImageView pictureLeftBack;

  @NonNull
  public final JalveTecMediaController videoView;

  private ImgselectorModulePictureActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgVideoSure, @NonNull ImageView pictureLeftBack,
      @NonNull JalveTecMediaController videoView) {
    this.rootView = rootView;
    this.imgVideoSure = imgVideoSure;
    this.pictureLeftBack = pictureLeftBack;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgselectorModulePictureActivityVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgselectorModulePictureActivityVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root, not the parent. Passing
    // parent still gives the root layout params suited to it.
    View root = inflater.inflate(R.layout.imgselector_module_picture_activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgselectorModulePictureActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out on a null leaves id at the
    // missing ID. For example, with video_view absent, id equals R.id.video_view when control
    // reaches the message below.
    missingId: {
      id = R.id.img_video_sure;
      ImageView imgVideoSure = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoSure == null) {
        break missingId;
      }

      id = R.id.picture_left_back;
      ImageView pictureLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (pictureLeftBack == null) {
        break missingId;
      }

      id = R.id.video_view;
      JalveTecMediaController videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ImgselectorModulePictureActivityVideoPlayBinding((RelativeLayout) rootView,
          imgVideoSure, pictureLeftBack, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
