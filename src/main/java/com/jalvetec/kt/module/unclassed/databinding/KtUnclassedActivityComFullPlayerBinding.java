/*
 * Gives typed access to the views of a full-screen video player layout: a ConstraintLayout root
 * with twenty-one required children. These include a top bar, back and play/pause images, a
 * restart label, a centre view, the FullScreenMediaPlayer and a share panel of paired image and
 * text entries. The inflate overloads build the tree and pass its root to bind, which resolves
 * each child by ID in a fixed order. bind stops at the first absent one and throws with its
 * resource name, so any instance it returns has every field set.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer;

public final class KtUnclassedActivityComFullPlayerBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the root it receives to ConstraintLayout, so
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShareLayout;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivShareMoments;

  @NonNull
  public final ImageView ivSharePoster;

  @NonNull
  public final ImageView ivShareQq;

  @NonNull
  public final ImageView ivShareQzone;

  @NonNull
  public final ImageView ivShareWechat;

  @NonNull
  public final ImageView ivShareWeibo;

  /**
   * A TextView rather than an ImageView; bind's declared type must match the layout's view at this
   * ID.
   */
  @NonNull
  public final TextView tvPlayerRestart;

  @NonNull
  public final TextView tvShareMoments;

  @NonNull
  public final TextView tvSharePoster;

  @NonNull
  public final TextView tvShareQq;

  @NonNull
  public final TextView tvShareQzone;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvShareWechat;

  @NonNull
  public final TextView tvShareWeibo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, since bind only needs a view with this ID to exist.
   */
  @NonNull
  public final View viewCenter;

  /**
   * The player widget from this module; bind returns it already typed, so callers can use its API
   * without casting.
   */
  @NonNull
  public final FullScreenMediaPlayer viewVideoPlayer;

  /**
   * Private, so bind is the only path to an instance, and it calls this constructor only after all
   * twenty-one lookups have succeeded.
   */
  private KtUnclassedActivityComFullPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShareLayout, @NonNull ConstraintLayout clTopBar,
      @NonNull ImageView ivBack, @NonNull ImageView ivPlayPause, @NonNull ImageView ivShareMoments,
      @NonNull ImageView ivSharePoster, @NonNull ImageView ivShareQq,
      @NonNull ImageView ivShareQzone, @NonNull ImageView ivShareWechat,
      @NonNull ImageView ivShareWeibo, @NonNull TextView tvPlayerRestart,
      @NonNull TextView tvShareMoments, @NonNull TextView tvSharePoster, @NonNull TextView tvShareQq,
      @NonNull TextView tvShareQzone, @NonNull TextView tvShareTitle, @NonNull TextView tvShareWechat,
      @NonNull TextView tvShareWeibo, @NonNull TextView tvTitle, @NonNull View viewCenter,
      @NonNull FullScreenMediaPlayer viewVideoPlayer) {
    this.rootView = rootView;
    this.clShareLayout = clShareLayout;
    this.clTopBar = clTopBar;
    this.ivBack = ivBack;
    this.ivPlayPause = ivPlayPause;
    this.ivShareMoments = ivShareMoments;
    this.ivSharePoster = ivSharePoster;
    this.ivShareQq = ivShareQq;
    this.ivShareQzone = ivShareQzone;
    this.ivShareWechat = ivShareWechat;
    this.ivShareWeibo = ivShareWeibo;
    this.tvPlayerRestart = tvPlayerRestart;
    this.tvShareMoments = tvShareMoments;
    this.tvSharePoster = tvSharePoster;
    this.tvShareQq = tvShareQq;
    this.tvShareQzone = tvShareQzone;
    this.tvShareTitle = tvShareTitle;
    this.tvShareWechat = tvShareWechat;
    this.tvShareWeibo = tvShareWeibo;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
    this.viewVideoPlayer = viewVideoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityComFullPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must place getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedActivityComFullPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never asks the inflater to attach, so the call returns this layout's own root rather than
    // the parent, and bind can cast that root.
    View root = inflater.inflate(R.layout.kt_unclassed_activity_com_full_player, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityComFullPlayerBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after an early exit from the labelled block it holds
    // exactly the ID that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path. The block is exited normally
    // only by the return at its end.
    missingId: {
      // The checks run in field order, from cl_share_layout to view_video_player, and that order
      // decides which ID is reported when several are missing.
      id = R.id.cl_share_layout;
      ConstraintLayout clShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (clShareLayout == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_share_moments;
      ImageView ivShareMoments = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMoments == null) {
        break missingId;
      }

      id = R.id.iv_share_poster;
      ImageView ivSharePoster = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePoster == null) {
        break missingId;
      }

      id = R.id.iv_share_qq;
      ImageView ivShareQq = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQq == null) {
        break missingId;
      }

      id = R.id.iv_share_qzone;
      ImageView ivShareQzone = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQzone == null) {
        break missingId;
      }

      id = R.id.iv_share_wechat;
      ImageView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      id = R.id.iv_share_weibo;
      ImageView ivShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWeibo == null) {
        break missingId;
      }

      // Each lookup's target type must match the layout: if the view at this ID is not a TextView,
      // assigning the lookup's result fails with ClassCastException rather than taking the
      // missing-view path.
      id = R.id.tv_player_restart;
      TextView tvPlayerRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerRestart == null) {
        break missingId;
      }

      id = R.id.tv_share_moments;
      TextView tvShareMoments = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMoments == null) {
        break missingId;
      }

      id = R.id.tv_share_poster;
      TextView tvSharePoster = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePoster == null) {
        break missingId;
      }

      id = R.id.tv_share_qq;
      TextView tvShareQq = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQq == null) {
        break missingId;
      }

      id = R.id.tv_share_qzone;
      TextView tvShareQzone = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQzone == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_wechat;
      TextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWechat == null) {
        break missingId;
      }

      id = R.id.tv_share_weibo;
      TextView tvShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWeibo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No subclass is requested here, so any kind of view with this ID satisfies the check.
      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Last lookup. A missing player is reported only if all twenty earlier children were found.
      id = R.id.view_video_player;
      FullScreenMediaPlayer viewVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoPlayer == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast requires the layout root to be a
      // ConstraintLayout.
      return new KtUnclassedActivityComFullPlayerBinding((ConstraintLayout) rootView, clShareLayout,
          clTopBar, ivBack, ivPlayPause, ivShareMoments, ivSharePoster, ivShareQq, ivShareQzone,
          ivShareWechat, ivShareWeibo, tvPlayerRestart, tvShareMoments, tvSharePoster, tvShareQq,
          tvShareQzone, tvShareTitle, tvShareWechat, tvShareWeibo, tvTitle, viewCenter,
          viewVideoPlayer);
    }
    // Converts the failing numeric ID into its readable resource name. For example, a layout
    // missing only tv_title reports that name after the eighteen earlier lookups have passed.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the view's name is thrown instead of returning a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
