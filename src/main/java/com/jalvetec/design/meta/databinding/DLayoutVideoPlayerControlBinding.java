/*
 * Binds a video player control layout: a play ImageView, a seek SeekBar and a time TextView inside
 * a root ConstraintLayout. Both inflate overloads end in bind, which finds the three children by
 * id in order and throws an exception with the resource name of the first one absent. The
 * playerControl field and getRoot() both return the root itself.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

public final class DLayoutVideoPlayerControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ConstraintLayout playerControl;

  @NonNull
  public final SeekBar sbSeek;

  @NonNull
  public final TextView tvTime;

  private DLayoutVideoPlayerControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlay, @NonNull ConstraintLayout playerControl,
      @NonNull SeekBar sbSeek, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.playerControl = playerControl;
    this.sbSeek = sbSeek;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutVideoPlayerControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutVideoPlayerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the control layout's own root rather than the parent,
    // which bind needs; the addView below does the attaching.
    View root = inflater.inflate(R.layout.d_layout_video_player_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutVideoPlayerControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the failing view's id behind; ivPlay
      // is checked first, then sbSeek, then tvTime.
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // playerControl is the root cast directly, so it has no lookup and cannot appear in the
      // missing view message.
      ConstraintLayout playerControl = (ConstraintLayout) rootView;

      id = R.id.sbSeek;
      SeekBar sbSeek = ViewBindings.findChildViewById(rootView, id);
      if (sbSeek == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new DLayoutVideoPlayerControlBinding((ConstraintLayout) rootView, ivPlay,
          playerControl, sbSeek, tvTime);
    }
    // getResourceName turns the numeric id left by the break into its resource name, so the
    // message tells which of the three views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
