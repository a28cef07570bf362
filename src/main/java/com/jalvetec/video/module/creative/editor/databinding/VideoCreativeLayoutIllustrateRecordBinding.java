/*
 * Binds a recording overlay with finish and pause icons, a time label and two plain views, giving
 * them as typed, non-null fields. Both inflate overloads inflate the layout and delegate to bind.
 * bind checks the five children in a fixed order and throws for the first one it cannot find. The
 * root has no named field of its own and is reached only through getRoot().
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutIllustrateRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecordFinish;

  @NonNull
  public final ImageView ivRecordPause;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * vBg and vRecordingTips are typed as plain View, so any view class carrying these IDs is
   * accepted.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vRecordingTips;

  /**
   * The constructor is private, so instances come only from bind, after every reference has been
   * checked for null.
   */
  private VideoCreativeLayoutIllustrateRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRecordFinish, @NonNull ImageView ivRecordPause,
      @NonNull TextView tvRecordTime, @NonNull View vBg, @NonNull View vRecordingTips) {
    this.rootView = rootView;
    this.ivRecordFinish = ivRecordFinish;
    this.ivRecordPause = ivRecordPause;
    this.tvRecordTime = tvRecordTime;
    this.vBg = vBg;
    this.vRecordingTips = vRecordingTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutIllustrateRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes cannot be resolved into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutIllustrateRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root and not the parent.
    // This is what bind expects.
    View root = inflater.inflate(R.layout.video_creative_layout_illustrate_record, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutIllustrateRecordBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID that was not found.
    int id;
    // The first lookup that returns null breaks out of this block, skips the return and reaches
    // the throw below. For example, missing ivRecordPause and vBg reports ivRecordPause.
    missingId: {
      id = R.id.ivRecordFinish;
      ImageView ivRecordFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordFinish == null) {
        break missingId;
      }

      id = R.id.ivRecordPause;
      ImageView ivRecordPause = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordPause == null) {
        break missingId;
      }

      id = R.id.tvRecordTime;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vRecordingTips;
      View vRecordingTips = ViewBindings.findChildViewById(rootView, id);
      if (vRecordingTips == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups have succeeded, so a root of the wrong
      // type fails with ClassCastException and not with the missing-view message.
      return new VideoCreativeLayoutIllustrateRecordBinding((ConstraintLayout) rootView,
          ivRecordFinish, ivRecordPause, tvRecordTime, vBg, vRecordingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
