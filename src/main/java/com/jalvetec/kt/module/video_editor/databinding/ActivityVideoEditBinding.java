/*
 * Gives typed access to the views of the video-edit screen layout. The inflate overloads create
 * the view tree and hand it to bind. bind looks up each of twelve required ids below the root in a
 * fixed order. Once all are found, it builds the binding. Otherwise it throws a
 * NullPointerException naming the first missing id. All fields are final and set once in the
 * private constructor, which only bind calls.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.edit.widgets.EditMultiTrackVideoPlayerView;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.EditVideoOperationalLayout;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.VideoOperationFunctionLayout;

@SuppressWarnings("unused")
public final class ActivityVideoEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFrameBg;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final FrameLayout ff;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditMultiTrackVideoPlayerView pvEditPlayer;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvVideoBgScale;

  @NonNull
  public final EditVideoOperationalLayout vEditVideo;

  /**
   * Typed as plain View, like videoBindMiddleView1 and videoBindMiddleView2, so callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View vVideoBgColor;

  @NonNull
  public final View videoBindMiddleView1;

  @NonNull
  public final View videoBindMiddleView2;

  @NonNull
  public final VideoOperationFunctionLayout videoOperationFunctionLayout;

  /**
   * Reached only from bind, after every lookup returned a non-null view.
   */
  private ActivityVideoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFrameBg, @NonNull ConstraintLayout clToolBar,
      @NonNull FrameLayout ff, @NonNull ImageView ivBack,
      @NonNull EditMultiTrackVideoPlayerView pvEditPlayer, @NonNull TextView tvExport,
      @NonNull TextView tvVideoBgScale, @NonNull EditVideoOperationalLayout vEditVideo,
      @NonNull View vVideoBgColor, @NonNull View videoBindMiddleView1,
      @NonNull View videoBindMiddleView2,
      @NonNull VideoOperationFunctionLayout videoOperationFunctionLayout) {
    this.rootView = rootView;
    this.clFrameBg = clFrameBg;
    this.clToolBar = clToolBar;
    this.ff = ff;
    this.ivBack = ivBack;
    this.pvEditPlayer = pvEditPlayer;
    this.tvExport = tvExport;
    this.tvVideoBgScale = tvVideoBgScale;
    this.vEditVideo = vEditVideo;
    this.vVideoBgColor = vVideoBgColor;
    this.videoBindMiddleView1 = videoBindMiddleView1;
    this.videoBindMiddleView2 = videoBindMiddleView2;
    this.videoOperationFunctionLayout = videoOperationFunctionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params on the root element are ignored and must be set by
   * whoever adds the view.
   */
  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself. The parent only shapes the
    // root's layout params, and attaching is done just below.
    View root = inflater.inflate(R.layout.activity_video_edit, parent, false);
    // Requires a non-null parent when attachToParent is true. The view is added before bind, so a
    // missing id throws after the view is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView through ViewBindings.findChildViewById. A view whose id
   * matches only rootView itself is not found.
   */
  @NonNull
  public static ActivityVideoEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so when clFrameBg and tv_export are both absent, the error names
      // clFrameBg.
      id = R.id.clFrameBg;
      ConstraintLayout clFrameBg = ViewBindings.findChildViewById(rootView, id);
      if (clFrameBg == null) {
        break missingId;
      }

      id = R.id.clToolBar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.ff;
      FrameLayout ff = ViewBindings.findChildViewById(rootView, id);
      if (ff == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pv_edit_player;
      EditMultiTrackVideoPlayerView pvEditPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvEditPlayer == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvVideoBgScale;
      TextView tvVideoBgScale = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoBgScale == null) {
        break missingId;
      }

      id = R.id.vEditVideo;
      EditVideoOperationalLayout vEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (vEditVideo == null) {
        break missingId;
      }

      id = R.id.vVideoBgColor;
      View vVideoBgColor = ViewBindings.findChildViewById(rootView, id);
      if (vVideoBgColor == null) {
        break missingId;
      }

      id = R.id.videoBindMiddleView1;
      View videoBindMiddleView1 = ViewBindings.findChildViewById(rootView, id);
      if (videoBindMiddleView1 == null) {
        break missingId;
      }

      id = R.id.videoBindMiddleView2;
      View videoBindMiddleView2 = ViewBindings.findChildViewById(rootView, id);
      if (videoBindMiddleView2 == null) {
        break missingId;
      }

      id = R.id.videoOperationFunctionLayout;
      VideoOperationFunctionLayout videoOperationFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoOperationFunctionLayout == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new ActivityVideoEditBinding((ConstraintLayout) rootView, clFrameBg, clToolBar, ff,
          ivBack, pvEditPlayer, tvExport, tvVideoBgScale, vEditVideo, vVideoBgColor,
          videoBindMiddleView1, videoBindMiddleView2, videoOperationFunctionLayout);
    }
    // Converts the last id tried into its package:id/name form for the message. For example, a
    // missing iv_back is reported with a name ending in ":id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
