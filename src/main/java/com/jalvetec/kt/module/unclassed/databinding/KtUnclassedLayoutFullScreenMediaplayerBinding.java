/*
 * Gives typed access to the views of the full-screen media player layout. Callers either inflate
 * the layout through one of the two inflate overloads, both of which end in bind, or pass an
 * already-inflated root straight to bind. bind looks up twenty-two views by id in a fixed order
 * and stops at the first one absent, naming it in the exception it throws. It also stores the root
 * itself as parentView. Only bind reaches the private constructor, so every field of a returned
 * instance refers to a view that was found.
 */
package com.jalvetec.kt.module.unclassed.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.laihuabase.widget.ExoVideoView;
import com.jalvetec.laihuabase.widget.ShadowSlideView;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;

public final class KtUnclassedLayoutFullScreenMediaplayerBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgCoverShadow;

  @NonNull
  public final ConstraintLayout bottomController;

  @NonNull
  public final ConstraintLayout fullScreenErrorLayout;

  @NonNull
  public final SeekBar fullScreenSeekBar;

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
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivTopShadow;

  @NonNull
  public final LinearLayout llHotLayout;

  @NonNull
  public final FrameLayout loadView;

  @NonNull
  public final JalvetecLottieView lottie;

  @NonNull
  public final FrameLayout maskView;

  @NonNull
  public final ConstraintLayout mobileNetLayout;

  /**
   * Same object as rootView and getRoot(), not a looked-up child, so it has no missing-view check
   * of its own.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ShadowSlideView seekbar2;

  @NonNull
  public final TextView tvFullScreenError;

  @NonNull
  public final TextView tvHotNum;

  @NonNull
  public final TextView tvKeepPlay;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ExoVideoView videoExo;

@NonNull
@Override
public ConstraintLayout getRoot() {
    return this.rootView;
}

@NonNull
public static KtUnclassedLayoutFullScreenMediaplayerBinding inflate(
    @NonNull LayoutInflater inflater) {
  // Inflates with no parent, so the root's XML layout params are not turned into real params and
  // the view stays detached until the caller adds it.
  return inflate(inflater, null, false);
}

@NonNull
public static KtUnclassedLayoutFullScreenMediaplayerBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false, even when attaching, so that inflate returns the layout's own
  // root instead of parent; a non-null parent still lets the root's layout params be built from
  // its XML attributes.
  View root = inflater.inflate(R.layout.kt_unclassed_layout_full_screen_mediaplayer, parent, false);
  if (attachToParent) {
    // parent must be non-null when attachToParent is true, or this throws NullPointerException.
    // Attaching happens before bind, so if a lookup then fails the view is left added to parent.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtUnclassedLayoutFullScreenMediaplayerBinding bind(@NonNull View rootView) {
  // Each lookup keeps its id so that a missing view can be named in the exception.
  int id;
  // Any failed lookup breaks out of this block to the throw below; reaching the return inside
  // means all lookups succeeded. Because the order is fixed, only the first absent view is
  // reported and later ones are never checked.
  missingId: {
    id = R.id.bg_cover_shadow;
    // findChildViewById searches the views below rootView but not rootView itself, and returns
    // null when nothing matches or when rootView is not a ViewGroup, so such a root fails on this
    // first id.
    View bgCoverShadow = ViewBindings.findChildViewById(rootView, id);
    if (bgCoverShadow == null) {
      break missingId;
    }

    id = R.id.bottom_controller;
    ConstraintLayout bottomController = ViewBindings.findChildViewById(rootView, id);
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

    id = R.id.iv_hot;
    ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
    if (ivHot == null) {
      break missingId;
    }

    id = R.id.iv_top_shadow;
    ImageView ivTopShadow = ViewBindings.findChildViewById(rootView, id);
    if (ivTopShadow == null) {
      break missingId;
    }

    id = R.id.ll_hot_layout;
    LinearLayout llHotLayout = ViewBindings.findChildViewById(rootView, id);
    if (llHotLayout == null) {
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

    // No lookup is needed and id is left unchanged, so a root that is not a ConstraintLayout fails
    // here with ClassCastException rather than the missing-view error.
    ConstraintLayout parentView = (ConstraintLayout) rootView;

    id = R.id.seekbar2;
    ShadowSlideView seekbar2 = ViewBindings.findChildViewById(rootView, id);
    if (seekbar2 == null) {
      break missingId;
    }

    id = R.id.tv_full_screen_error;
    TextView tvFullScreenError = ViewBindings.findChildViewById(rootView, id);
    if (tvFullScreenError == null) {
      break missingId;
    }

    id = R.id.tv_hot_num;
    TextView tvHotNum = ViewBindings.findChildViewById(rootView, id);
    if (tvHotNum == null) {
      break missingId;
    }

    id = R.id.tv_keep_play;
    TextView tvKeepPlay = ViewBindings.findChildViewById(rootView, id);
    if (tvKeepPlay == null) {
      break missingId;
    }

    id = R.id.tv_time;
    TextView tvTime = ViewBindings.findChildViewById(rootView, id);
    if (tvTime == null) {
      break missingId;
    }

    id = R.id.video_exo;
    ExoVideoView videoExo = ViewBindings.findChildViewById(rootView, id);
    if (videoExo == null) {
      break missingId;
    }

    // Arguments must follow the constructor's parameter order exactly, since several neighbours
    // share a type and a swap would still compile.
    return new KtUnclassedLayoutFullScreenMediaplayerBinding((ConstraintLayout) rootView,
        bgCoverShadow, bottomController, fullScreenErrorLayout, fullScreenSeekBar, ivBottomShadow,
        ivControlPlay, ivFullVideoCover, ivFullscreen, ivFullscreenPull, ivHot, ivTopShadow,
        llHotLayout, loadView, lottie, maskView, mobileNetLayout, parentView, seekbar2,
        tvFullScreenError, tvHotNum, tvKeepPlay, tvTime, videoExo);
  }
  // Example: if the first sixteen lookups succeed but seekbar2 is absent, id still holds
  // R.id.seekbar2, getResourceName gives a name of the form package:id/seekbar2, and that name is
  // appended to the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

/**
 * Stores the references without checking them, relying on the null checks bind has already made.
 */
private KtUnclassedLayoutFullScreenMediaplayerBinding(@NonNull ConstraintLayout rootView,
    @NonNull View bgCoverShadow, @NonNull ConstraintLayout bottomController,
    @NonNull ConstraintLayout fullScreenErrorLayout, @NonNull SeekBar fullScreenSeekBar,
    @NonNull ImageView ivBottomShadow, @NonNull ImageView ivControlPlay,
    @NonNull ImageView ivFullVideoCover, @NonNull ImageView ivFullscreen,
    @NonNull ImageView ivFullscreenPull, @NonNull ImageView ivHot, @NonNull ImageView ivTopShadow,
    @NonNull LinearLayout llHotLayout, @NonNull FrameLayout loadView,
    @NonNull JalvetecLottieView lottie, @NonNull FrameLayout maskView,
    @NonNull ConstraintLayout mobileNetLayout, @NonNull ConstraintLayout parentView,
    @NonNull ShadowSlideView seekbar2, @NonNull TextView tvFullScreenError,
    @NonNull TextView tvHotNum, @NonNull TextView tvKeepPlay, @NonNull TextView tvTime,
    @NonNull ExoVideoView videoExo) {
  this.rootView = rootView;
  this.bgCoverShadow = bgCoverShadow;
  this.bottomController = bottomController;
  this.fullScreenErrorLayout = fullScreenErrorLayout;
  this.fullScreenSeekBar = fullScreenSeekBar;
  this.ivBottomShadow = ivBottomShadow;
  this.ivControlPlay = ivControlPlay;
  this.ivFullVideoCover = ivFullVideoCover;
  this.ivFullscreen = ivFullscreen;
  this.ivFullscreenPull = ivFullscreenPull;
  this.ivHot = ivHot;
  this.ivTopShadow = ivTopShadow;
  this.llHotLayout = llHotLayout;
  this.loadView = loadView;
  this.lottie = lottie;
  this.maskView = maskView;
  this.mobileNetLayout = mobileNetLayout;
  this.parentView = parentView;
  this.seekbar2 = seekbar2;
  this.tvFullScreenError = tvFullScreenError;
  this.tvHotNum = tvHotNum;
  this.tvKeepPlay = tvKeepPlay;
  this.tvTime = tvTime;
  this.videoExo = videoExo;
}
}
