/*
 * Wraps the multitrack video player layout so callers get its fast-frame preview, GL video surface
 * and background view as typed fields instead of looking each one up by id. Callers either use
 * inflate, which inflates the layout and passes its root to bind, or call bind on a view that is
 * already inflated. bind looks up every required child by id, and if any is absent it throws with
 * that id's resource name.
 */
package com.jalvetec.kt.module.video_editor.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.edit.R;
import com.jalvetec.media.player.GLVideoSurfaceView;
import com.jalvetec.media.video.fastseek.widget.PicturePlayerView;

public final class LayoutEditMultitrackVideoplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PicturePlayerView glFastFramePreview;

  @NonNull
  public final GLVideoSurfaceView glSurfaceView;

  @NonNull
  public final View ivVideoBackground;

  @NonNull
  public final ConstraintLayout viewParent;

  private LayoutEditMultitrackVideoplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PicturePlayerView glFastFramePreview, @NonNull GLVideoSurfaceView glSurfaceView,
      @NonNull View ivVideoBackground, @NonNull ConstraintLayout viewParent) {
    this.rootView = rootView;
    this.glFastFramePreview = glFastFramePreview;
    this.glSurfaceView = glSurfaceView;
    this.ivVideoBackground = ivVideoBackground;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditMultitrackVideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditMultitrackVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so bind receives the layout
    // root and not the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_edit_multitrack_videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditMultitrackVideoplayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // This is a labeled block. Each lookup that returns null breaks out with id still holding the
    // id that failed, and the code after the block reports it.
    missingId: {
      id = R.id.glFastFramePreview;
      PicturePlayerView glFastFramePreview = ViewBindings.findChildViewById(rootView, id);
      if (glFastFramePreview == null) {
        break missingId;
      }

      id = R.id.glSurfaceView;
      GLVideoSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }

      id = R.id.iv_video_background;
      View ivVideoBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBackground == null) {
        break missingId;
      }

      // The root itself serves as viewParent, so viewParent and getRoot() are the same
      // ConstraintLayout. A root of any other type throws ClassCastException.
      ConstraintLayout viewParent = (ConstraintLayout) rootView;

      return new LayoutEditMultitrackVideoplayerBinding((ConstraintLayout) rootView,
          glFastFramePreview, glSurfaceView, ivVideoBackground, viewParent);
    }
    // Converts the failed id into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
