/*
 * Turns layout d_activity_meta_video_preview into typed fields for seven children, among them an
 * RxFFmpegPlayerView, a SeekBar and a ProgressBar. inflate builds the tree and forwards it to
 * bind. bind resolves each child by ID in field order and stops at the first one absent. The
 * private constructor runs only after all seven resolve, and getRoot returns the ConstraintLayout
 * top view.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

public final class DActivityMetaVideoPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlay1;

  @NonNull
  public final RxFFmpegPlayerView player;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvTime;

  /**
   * Instances come only from bind, so every field is non-null once the constructor has run.
   */
  private DActivityMetaVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivPlay, @NonNull ImageView ivPlay1,
      @NonNull RxFFmpegPlayerView player, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekBar, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPlay = ivPlay;
    this.ivPlay1 = ivPlay1;
    this.player = player;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityMetaVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityMetaVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than parent, because bind would
    // search the wrong view otherwise. The parent still supplies LayoutParams, and attaching is
    // done below when asked for.
    View root = inflater.inflate(R.layout.d_activity_meta_video_preview, parent, false);
    // parent must be non-null here, since a null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityMetaVideoPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPlay1;
      ImageView ivPlay1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay1 == null) {
        break missingId;
      }

      id = R.id.player;
      RxFFmpegPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // ivPlay and ivPlay1 are separate views with separate IDs, and both must exist for this
      // point to be reached.
      return new DActivityMetaVideoPreviewBinding((ConstraintLayout) rootView, ivClose, ivPlay,
          ivPlay1, player, progressBar, seekBar, tvTime);
    }
    // For example, if seekBar is missing, id was last set to R.id.seekBar. getResourceName yields
    // that entry's full name, and tvTime is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
