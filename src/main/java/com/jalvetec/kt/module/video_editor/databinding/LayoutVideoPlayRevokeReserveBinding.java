/*
 * Binds the layout_video_play_revoke_reserve layout and exposes its play icon, two time labels and
 * a guideline through typed fields. inflate creates the view detached, adds it to the parent on
 * request, and passes it to bind. bind takes the root itself as clVideoPlayRevokeReserve and then
 * looks up the four children in order. The first child that cannot be found aborts the bind with a
 * NullPointerException naming its id.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;

public final class LayoutVideoPlayRevokeReserveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds the same object as rootView, because bind assigns it from the root without a child
   * lookup. Changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout clVideoPlayRevokeReserve;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Guideline is a ConstraintLayout helper used for positioning. bind finds it under the id
   * video_cut_line_1, which differs in form from this field's name.
   */
  @NonNull
  public final Guideline videoCutLine1;

  private LayoutVideoPlayRevokeReserveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideoPlayRevokeReserve, @NonNull ImageView ivVideoPlay,
      @NonNull TextView tvTotalTime, @NonNull TextView tvVideoTime,
      @NonNull Guideline videoCutLine1) {
    this.rootView = rootView;
    this.clVideoPlayRevokeReserve = clVideoPlayRevokeReserve;
    this.ivVideoPlay = ivVideoPlay;
    this.tvTotalTime = tvTotalTime;
    this.tvVideoTime = tvVideoTime;
    this.videoCutLine1 = videoCutLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPlayRevokeReserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayRevokeReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the returned view. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.layout_video_play_revoke_reserve, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPlayRevokeReserveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child could be reported. No id is assigned for it
      // because it can never be missing.
      ConstraintLayout clVideoPlayRevokeReserve = (ConstraintLayout) rootView;

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tvVideoTime;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // The lookup uses the snake_case id, so a missing guideline is reported with a name ending
      // in id/video_cut_line_1.
      id = R.id.video_cut_line_1;
      Guideline videoCutLine1 = ViewBindings.findChildViewById(rootView, id);
      if (videoCutLine1 == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as clVideoPlayRevokeReserve,
      // after all four child lookups succeed.
      return new LayoutVideoPlayRevokeReserveBinding((ConstraintLayout) rootView,
          clVideoPlayRevokeReserve, ivVideoPlay, tvTotalTime, tvVideoTime, videoCutLine1);
    }
    // id still holds the value from the lookup that broke out of the block, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
