/*
 * Gives typed, final references to the views of the layout_full_screen_mediaplayer layout, among
 * them an ExoVideoView, a SeekBar and several overlay layouts. inflate creates the tree and passes
 * its root to bind, which resolves each required child by id in a fixed order and constructs the
 * binding only after all succeed. parentView is not looked up: bind sets it to the root itself, so
 * it and getRoot refer to the same ConstraintLayout. The first lookup that returns null stops
 * binding with a NullPointerException naming that id.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuabase.widget.ExoVideoView;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;
import com.jalvetec.video.module.creative.editor.R;

public final class LayoutFullScreenMediaplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgCoverShadow;

  @NonNull
  public final LinearLayout bottomController;

  @NonNull
  public final ConstraintLayout fullScreenErrorLayout;

  @NonNull
  public final SeekBar fullScreenSeekBar;

  @NonNull
  public final ImageView imgFullScreenMediaBg;

  @NonNull
  public final ImageView ivBottomShadow;

  @NonNull
  public final ImageView ivControlPlay;

  @NonNull
  public final ImageView ivFullVideoCover;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivFullscreenPull;

  @NonNull
  public final ImageView ivTopShadow;

  @NonNull
  public final FrameLayout loadView;

  @NonNull
  public final JalvetecLottieView lottie;

  @NonNull
  public final FrameLayout maskView;

  @NonNull
  public final ConstraintLayout mobileNetLayout;

  /**
   * Not a child lookup: bind assigns the root view here, so changes made through parentView affect
   * the same view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TextView tvFullScreenError;

  @NonNull
  public final TextView tvKeepPlay;

  /**
   * Typed as AppCompatTextView, so the view under tv_time must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Must be an ExoVideoView; a view of another class under video_exo makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ExoVideoView videoExo;

  private LayoutFullScreenMediaplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgCoverShadow, @NonNull LinearLayout bottomController,
      @NonNull ConstraintLayout fullScreenErrorLayout, @NonNull SeekBar fullScreenSeekBar,
      @NonNull ImageView imgFullScreenMediaBg, @NonNull ImageView ivBottomShadow,
      @NonNull ImageView ivControlPlay, @NonNull ImageView ivFullVideoCover,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivFullscreenPull,
      @NonNull ImageView ivTopShadow, @NonNull FrameLayout loadView,
      @NonNull JalvetecLottieView lottie, @NonNull FrameLayout maskView,
      @NonNull ConstraintLayout mobileNetLayout, @NonNull ConstraintLayout parentView,
      @NonNull TextView tvFullScreenError, @NonNull TextView tvKeepPlay,
      @NonNull AppCompatTextView tvTime, @NonNull ExoVideoView videoExo) {
    this.rootView = rootView;
    this.bgCoverShadow = bgCoverShadow;
    this.bottomController = bottomController;
    this.fullScreenErrorLayout = fullScreenErrorLayout;
    this.fullScreenSeekBar = fullScreenSeekBar;
    this.imgFullScreenMediaBg = imgFullScreenMediaBg;
    this.ivBottomShadow = ivBottomShadow;
    this.ivControlPlay = ivControlPlay;
    this.ivFullVideoCover = ivFullVideoCover;
    this.ivFullscreen = ivFullscreen;
    this.ivFullscreenPull = ivFullscreenPull;
    this.ivTopShadow = ivTopShadow;
    this.loadView = loadView;
    this.lottie = lottie;
    this.maskView = maskView;
    this.mobileNetLayout = mobileNetLayout;
    this.parentView = parentView;
    this.tvFullScreenError = tvFullScreenError;
    this.tvKeepPlay = tvKeepPlay;
    this.tvTime = tvTime;
    this.videoExo = videoExo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullScreenMediaplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullScreenMediaplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here makes inflate return the layout's root rather than parent, which bind needs
    // to look up children. If attachToParent is true, parent must be non-null because addView is
    // called on it next.
    View root = inflater.inflate(R.layout.layout_full_screen_mediaplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullScreenMediaplayerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Every step writes its id before the lookup, so breaking out of this block leaves id at the
    // first view found missing. If load_view and video_exo were both absent, the message names
    // load_view.
    missingId: {
      id = R.id.bg_cover_shadow;
      View bgCoverShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgCoverShadow == null) {
        break missingId;
      }

      id = R.id.bottom_controller;
      // findChildViewById has a generic return type, so a view of the wrong class under
      // bottom_controller throws ClassCastException at this assignment instead of yielding null.
      LinearLayout bottomController = ViewBindings.findChildViewById(rootView, id);
      if (bottomController == null) {
        break missingId;
      }

      id = R.id.full_screen_error_layout;
      ConstraintLayout fullScreenErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenErrorLayout == null) {
        break missingId;
      }

      id = R.id.full_screen_seekBar;
      SeekBar fullScreenSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenSeekBar == null) {
        break missingId;
      }

      id = R.id.img_full_screen_media_bg;
      ImageView imgFullScreenMediaBg = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreenMediaBg == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shadow;
      ImageView ivBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomShadow == null) {
        break missingId;
      }

      id = R.id.iv_control_play;
      ImageView ivControlPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivControlPlay == null) {
        break missingId;
      }

      id = R.id.iv_full_video_cover;
      ImageView ivFullVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivFullVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen_pull;
      ImageView ivFullscreenPull = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenPull == null) {
        break missingId;
      }

      id = R.id.iv_top_shadow;
      ImageView ivTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopShadow == null) {
        break missingId;
      }

      id = R.id.load_view;
      FrameLayout loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.lottie;
      JalvetecLottieView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.mask_view;
      FrameLayout maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.mobile_net_layout;
      ConstraintLayout mobileNetLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileNetLayout == null) {
        break missingId;
      }

      // The root serves as parentView directly, with no null check, so this step can never take
      // the missing-id path. The cast fails only when the root is not a ConstraintLayout.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.tv_full_screen_error;
      TextView tvFullScreenError = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreenError == null) {
        break missingId;
      }

      id = R.id.tv_keep_play;
      TextView tvKeepPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepPlay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.video_exo;
      ExoVideoView videoExo = ViewBindings.findChildViewById(rootView, id);
      if (videoExo == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside parentView, so both constructor arguments
      // are the same object.
      return new LayoutFullScreenMediaplayerBinding((ConstraintLayout) rootView, bgCoverShadow,
          bottomController, fullScreenErrorLayout, fullScreenSeekBar, imgFullScreenMediaBg,
          ivBottomShadow, ivControlPlay, ivFullVideoCover, ivFullscreen, ivFullscreenPull,
          ivTopShadow, loadView, lottie, maskView, mobileNetLayout, parentView, tvFullScreenError,
          tvKeepPlay, tvTime, videoExo);
    }
    // getResourceName turns the stored id into its readable resource name for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
