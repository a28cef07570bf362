/*
 * Binds the video controller layout's children, including the ExoVideoView, the play, pause and
 * full-screen buttons, the seek bar, the time labels, the loading bar and the cover image, to
 * typed fields. inflate reads R.layout.video_controller_layout and passes the root to bind. bind
 * resolves each child by ID in a fixed order and stops at the first one that is absent. The root
 * view is a ConstraintLayout and appears twice in the holder: once through getRoot and once as
 * videoLayout.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;
import com.jalvetec.laihuabase.widget.ExoVideoView;

public final class VideoControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomController;

  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView line;

  @NonNull
  public final ProgressBar loadview;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTimeTv;

  /**
   * This is the same object as rootView, because bind assigns it from the root itself instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final ExoVideoView videoView;

  private VideoControllerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomController, @NonNull ImageView btnFullScreen,
      @NonNull ImageView btnPause, @NonNull ImageView btnPlay, @NonNull TextView currentTimeTv,
      @NonNull ImageView ivCover, @NonNull TextView line, @NonNull ProgressBar loadview,
      @NonNull SeekBar seekBar, @NonNull TextView totalTimeTv,
      @NonNull ConstraintLayout videoLayout, @NonNull ExoVideoView videoView) {
    this.rootView = rootView;
    this.bottomController = bottomController;
    this.btnFullScreen = btnFullScreen;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.currentTimeTv = currentTimeTv;
    this.ivCover = ivCover;
    this.line = line;
    this.loadview = loadview;
    this.seekBar = seekBar;
    this.totalTimeTv = totalTimeTv;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attaching, so the caller is
    // responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards only when asked; if attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.video_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControllerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and the first null one breaks out of this block with its
    // ID left in id; reaching the return means all eleven child lookups succeeded.
    missingId: {
      id = R.id.bottomController;
      LinearLayout bottomController = ViewBindings.findChildViewById(rootView, id);
      if (bottomController == null) {
        break missingId;
      }

      id = R.id.btnFullScreen;
      ImageView btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btnPause;
      ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.currentTimeTv;
      TextView currentTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTv == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loadview;
      ProgressBar loadview = ViewBindings.findChildViewById(rootView, id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.totalTimeTv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      // videoLayout is not searched for among the children; it is the root cast to
      // ConstraintLayout, so bind fails with a ClassCastException if the root is of any other
      // type.
      ConstraintLayout videoLayout = (ConstraintLayout) rootView;

      id = R.id.video_view;
      ExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast a second time here, once for rootView and once more above for
      // videoLayout, so both fields refer to the same view.
      return new VideoControllerLayoutBinding((ConstraintLayout) rootView, bottomController,
          btnFullScreen, btnPause, btnPlay, currentTimeTv, ivCover, line, loadview, seekBar,
          totalTimeTv, videoLayout, videoView);
    }
    // Runs only after a break, where id is the missing child's ID; getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
