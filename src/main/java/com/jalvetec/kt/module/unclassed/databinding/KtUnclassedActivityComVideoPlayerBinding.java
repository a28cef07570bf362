/*
 * Holds typed references to the views of the video player screen layout, which is a constraint
 * layout root with a player, seek bar, play and fullscreen buttons, title, time text and scroll
 * container. Both inflate overloads end in bind, and bind is the one place that resolves every
 * child id and builds the instance. Callers either inflate the layout through this class or hand
 * an already inflated root to bind, then keep the returned object and read its public fields.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.media.player.SimpleVideoPlayerView;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;

/**
 * Immutable holder: every field is set once in the private constructor and never reassigned, so
 * the references stay valid only as long as the caller keeps using the same inflated view tree.
 */
public final class KtUnclassedActivityComVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * A constraint layout Group, typically used to toggle visibility of several referenced views
   * together rather than to contain them.
   */
  @NonNull
  public final Group control;

  @NonNull
  public final SeekBar fullScreenSeekBar;

  @NonNull
  public final SimpleVideoPlayerView fullVideoPlayer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivControlPlay;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final JalvetecLottieView ivLottie;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ConstraintLayout mask;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final NestedScrollView videoPlayScroll;

  /**
   * Private so that the only way to obtain an instance is through bind, which guarantees every
   * argument was found and is non-null.
   */
  private KtUnclassedActivityComVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull ConstraintLayout clTop,
      @NonNull Group control, @NonNull SeekBar fullScreenSeekBar,
      @NonNull SimpleVideoPlayerView fullVideoPlayer, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivControlPlay, @NonNull ImageView ivFullscreen,
      @NonNull JalvetecLottieView ivLottie, @NonNull ImageView ivPlayPause,
      @NonNull ConstraintLayout mask, @NonNull TextView tvTime, @NonNull AppCompatTextView tvTitle,
      @NonNull NestedScrollView videoPlayScroll) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.clTop = clTop;
    this.control = control;
    this.fullScreenSeekBar = fullScreenSeekBar;
    this.fullVideoPlayer = fullVideoPlayer;
    this.ivBack = ivBack;
    this.ivControlPlay = ivControlPlay;
    this.ivFullscreen = ivFullscreen;
    this.ivLottie = ivLottie;
    this.ivPlayPause = ivPlayPause;
    this.mask = mask;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.videoPlayScroll = videoPlayScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static KtUnclassedActivityComVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedActivityComVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params from the
    // parent without attaching, so attachment is decided by the flag below instead.
    View root = inflater.inflate(R.layout.kt_unclassed_activity_com_video_player, parent, false);
    // A true flag requires a non-null parent, since the root is added to it directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child id in a fixed order and fails on the first one that is absent.
   */
  @NonNull
  public static KtUnclassedActivityComVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup breaks out of this labeled block on a null result, leaving id holding the id
    // that failed; only a full run reaches the return.
    missingId: {
      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.control;
      Group control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.full_screen_seekBar;
      SeekBar fullScreenSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenSeekBar == null) {
        break missingId;
      }

      id = R.id.full_video_player;
      SimpleVideoPlayerView fullVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fullVideoPlayer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_control_play;
      ImageView ivControlPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivControlPlay == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_lottie;
      JalvetecLottieView ivLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivLottie == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.mask;
      ConstraintLayout mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoPlayScroll;
      NestedScrollView videoPlayScroll = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayScroll == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new KtUnclassedActivityComVideoPlayerBinding((ConstraintLayout) rootView,
          bottomContainer, clTop, control, fullScreenSeekBar, fullVideoPlayer, ivBack,
          ivControlPlay, ivFullscreen, ivLottie, ivPlayPause, mask, tvTime, tvTitle, videoPlayScroll
      );
    }
    // Example: if bottom_container is found but clTop is not, id still holds R.id.clTop, so the
    // message ends with the full resource name whose entry part is clTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
