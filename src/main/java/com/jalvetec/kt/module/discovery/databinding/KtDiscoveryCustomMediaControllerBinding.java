/*
 * Inflates or wraps the kt_discovery_custom_media_controller layout, exposing an ExoVideoView
 * player with cover and watermark images, play, small play, back, share and full-screen images, a
 * loading ProgressBar, a SeekBar with current and total time labels, and a bottom controller
 * group. bind looks up fourteen child ids in a fixed order, takes the root itself as videoLayout,
 * and builds the instance through the private constructor only after every view is found. The two
 * inflate overloads differ only in whether a parent supplies layout params and receives the root.
 */
package com.jalvetec.kt.module.discovery.databinding;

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

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.laihuabase.widget.ExoVideoView;

public final class KtDiscoveryCustomMediaControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomController;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlaySmall;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivWaterMask;

  /**
   * Typed as TextView, so the view with the line id in this layout must be a TextView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView line;

  @NonNull
  public final ProgressBar loadView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Same object as rootView; bind assigns the cast root to it without a lookup.
   */
  @NonNull
  public final ConstraintLayout videoLayout;

  /**
   * The player view; the view found under video_view is cast to ExoVideoView on assignment.
   */
  @NonNull
  public final ExoVideoView videoView;

  private KtDiscoveryCustomMediaControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomController, @NonNull ImageView ivBack,
      @NonNull ImageView ivCover, @NonNull ImageView ivFullScreen, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlaySmall, @NonNull ImageView ivShare, @NonNull ImageView ivWaterMask,
      @NonNull TextView line, @NonNull ProgressBar loadView, @NonNull SeekBar seekBar,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime,
      @NonNull ConstraintLayout videoLayout, @NonNull ExoVideoView videoView) {
    this.rootView = rootView;
    this.bottomController = bottomController;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivFullScreen = ivFullScreen;
    this.ivPlay = ivPlay;
    this.ivPlaySmall = ivPlaySmall;
    this.ivShare = ivShare;
    this.ivWaterMask = ivWaterMask;
    this.line = line;
    this.loadView = loadView;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryCustomMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryCustomMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns this layout's root, while parent,
    // when present, still supplies layout params.
    View root = inflater.inflate(R.layout.kt_discovery_custom_media_controller, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryCustomMediaControllerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // id always holds the id of the view being searched, so a break reports the first missing one
    // and skips the rest.
    missingId: {
      id = R.id.bottomController;
      ConstraintLayout bottomController = ViewBindings.findChildViewById(rootView, id);
      if (bottomController == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_small;
      ImageView ivPlaySmall = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySmall == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_water_mask;
      ImageView ivWaterMask = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterMask == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.load_view;
      ProgressBar loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // No lookup and no id change for videoLayout; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the video_view lookup.
      ConstraintLayout videoLayout = (ConstraintLayout) rootView;

      id = R.id.video_view;
      ExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new KtDiscoveryCustomMediaControllerBinding((ConstraintLayout) rootView,
          bottomController, ivBack, ivCover, ivFullScreen, ivPlay, ivPlaySmall, ivShare,
          ivWaterMask, line, loadView, seekBar, tvCurrentTime, tvTotalTime, videoLayout, videoView);
    }
    // If seekBar is missing, id still equals R.id.seekBar and the message ends with the package
    // name followed by ":id/seekBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
