/*
 * Binds the video_creative_layout_setting_play_voice layout. inflate builds the tree, and bind
 * collects its child views into final fields on a new object whose root is the ConstraintLayout.
 * ivBack, pg, tvVoiceValue and vOther are required, and a missing one makes bind throw;
 * bottomContainers, tvTouchControlKey and tvVoice may be absent and are then null.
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

import com.jalvetec.laihuabase.widget.IndicatorProgressView;
import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutSettingPlayVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.bottom_containers and never checked, so callers get null when that id is
   * absent.
   */
  @Nullable
  public final ConstraintLayout bottomContainers;

  @NonNull
  public final ImageView ivBack;

  /**
   * Must be an IndicatorProgressView; any other view type under id pg fails the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final IndicatorProgressView pg;

  @Nullable
  public final TextView tvTouchControlKey;

  @Nullable
  public final TextView tvVoice;

  @NonNull
  public final TextView tvVoiceValue;

  @NonNull
  public final View vOther;

  private VideoCreativeLayoutSettingPlayVoiceBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout bottomContainers, @NonNull ImageView ivBack,
      @NonNull IndicatorProgressView pg, @Nullable TextView tvTouchControlKey,
      @Nullable TextView tvVoice, @NonNull TextView tvVoiceValue, @NonNull View vOther) {
    this.rootView = rootView;
    this.bottomContainers = bottomContainers;
    this.ivBack = ivBack;
    this.pg = pg;
    this.tvTouchControlKey = tvTouchControlKey;
    this.tvVoice = tvVoice;
    this.tvVoiceValue = tvVoiceValue;
    this.vOther = vOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutSettingPlayVoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutSettingPlayVoiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot. When attachToParent is true the root is added with addView
    // below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.video_creative_layout_setting_play_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutSettingPlayVoiceBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      ConstraintLayout bottomContainers = ViewBindings.findChildViewById(rootView, R.id.bottom_containers);

      // Required lookups run in the order ivBack, pg, tvVoiceValue, vOther. The first null ends
      // the block, and only that id is reported.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (ivBack == null) {
        id = R.id.ivBack;
        break missingId;
      }

      IndicatorProgressView pg = ViewBindings.findChildViewById(rootView, R.id.pg);
      if (pg == null) {
        id = R.id.pg;
        break missingId;
      }

      // These are two optional lookups in a row, and neither null result interrupts binding.
      TextView tvTouchControlKey = ViewBindings.findChildViewById(rootView, R.id.tvTouchControlKey);

      TextView tvVoice = ViewBindings.findChildViewById(rootView, R.id.tvVoice);

      TextView tvVoiceValue = ViewBindings.findChildViewById(rootView, R.id.tvVoiceValue);
      if (tvVoiceValue == null) {
        id = R.id.tvVoiceValue;
        break missingId;
      }

      View vOther = ViewBindings.findChildViewById(rootView, R.id.vOther);
      if (vOther == null) {
        id = R.id.vOther;
        break missingId;
      }

      return new VideoCreativeLayoutSettingPlayVoiceBinding((ConstraintLayout) rootView,
          bottomContainers, ivBack, pg, tvTouchControlKey, tvVoice, tvVoiceValue, vOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
