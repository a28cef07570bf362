/*
 * Binds the video_creative_layout_setting_resolution layout to an object holding its
 * ConstraintLayout root and eleven child views. inflate builds the tree and passes it to bind,
 * which looks each id up beneath the root in field order. Nine lookups are required, so the first
 * missing one makes bind throw a NullPointerException naming it; scrollView and tvPositionTitle
 * may be absent and are then null. The ivResolution and tvResolution lookups each run in 1080,
 * 480, 720 order.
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
import com.jalvetec.video.module.creative.editor.widget.setting.InterceptContains;

public final class VideoCreativeLayoutSettingResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type under containerPosition binds without a cast error.
   */
  @NonNull
  public final View containerPosition;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivResolution1080;

  @NonNull
  public final ImageView ivResolution480;

  @NonNull
  public final ImageView ivResolution720;

  /**
   * Typed as InterceptContains. bind does not check it, so it is null when the tree has no
   * scrollView id.
   */
  @Nullable
  public final InterceptContains scrollView;

  @Nullable
  public final TextView tvPositionTitle;

  @NonNull
  public final TextView tvResolution1080;

  @NonNull
  public final TextView tvResolution480;

  @NonNull
  public final TextView tvResolution720;

  @NonNull
  public final View vOther;

  private VideoCreativeLayoutSettingResolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View containerPosition, @NonNull ImageView ivBack,
      @NonNull ImageView ivResolution1080, @NonNull ImageView ivResolution480,
      @NonNull ImageView ivResolution720, @Nullable InterceptContains scrollView,
      @Nullable TextView tvPositionTitle, @NonNull TextView tvResolution1080,
      @NonNull TextView tvResolution480, @NonNull TextView tvResolution720, @NonNull View vOther) {
    this.rootView = rootView;
    this.containerPosition = containerPosition;
    this.ivBack = ivBack;
    this.ivResolution1080 = ivResolution1080;
    this.ivResolution480 = ivResolution480;
    this.ivResolution720 = ivResolution720;
    this.scrollView = scrollView;
    this.tvPositionTitle = tvPositionTitle;
    this.tvResolution1080 = tvResolution1080;
    this.tvResolution480 = tvResolution480;
    this.tvResolution720 = tvResolution720;
    this.vOther = vOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutSettingResolutionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, no attaching and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutSettingResolutionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachToParent only controls the addView below, which
    // needs a non-null parent or throws NullPointerException before bind is reached.
    View root = inflater.inflate(R.layout.video_creative_layout_setting_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutSettingResolutionBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      View containerPosition = ViewBindings.findChildViewById(rootView, R.id.containerPosition);
      if (containerPosition == null) {
        id = R.id.containerPosition;
        break missingId;
      }

      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (ivBack == null) {
        id = R.id.ivBack;
        break missingId;
      }

      ImageView ivResolution1080 = ViewBindings.findChildViewById(rootView, R.id.ivResolution1080);
      if (ivResolution1080 == null) {
        id = R.id.ivResolution1080;
        break missingId;
      }

      // Checked after ivResolution1080, so if ivResolution480 and ivResolution720 are both
      // missing, the error names ivResolution480. The same order holds for the TextView lookups.
      ImageView ivResolution480 = ViewBindings.findChildViewById(rootView, R.id.ivResolution480);
      if (ivResolution480 == null) {
        id = R.id.ivResolution480;
        break missingId;
      }

      ImageView ivResolution720 = ViewBindings.findChildViewById(rootView, R.id.ivResolution720);
      if (ivResolution720 == null) {
        id = R.id.ivResolution720;
        break missingId;
      }

      // Both this lookup and the next are unchecked. Null results pass straight to the
      // constructor, and binding continues with tvResolution1080.
      InterceptContains scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);

      TextView tvPositionTitle = ViewBindings.findChildViewById(rootView, R.id.tvPositionTitle);

      TextView tvResolution1080 = ViewBindings.findChildViewById(rootView, R.id.tvResolution1080);
      if (tvResolution1080 == null) {
        id = R.id.tvResolution1080;
        break missingId;
      }

      TextView tvResolution480 = ViewBindings.findChildViewById(rootView, R.id.tvResolution480);
      if (tvResolution480 == null) {
        id = R.id.tvResolution480;
        break missingId;
      }

      TextView tvResolution720 = ViewBindings.findChildViewById(rootView, R.id.tvResolution720);
      if (tvResolution720 == null) {
        id = R.id.tvResolution720;
        break missingId;
      }

      View vOther = ViewBindings.findChildViewById(rootView, R.id.vOther);
      if (vOther == null) {
        id = R.id.vOther;
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a ConstraintLayout, even after
      // every required id was found.
      return new VideoCreativeLayoutSettingResolutionBinding((ConstraintLayout) rootView,
          containerPosition, ivBack, ivResolution1080, ivResolution480, ivResolution720, scrollView,
          tvPositionTitle, tvResolution1080, tvResolution480, tvResolution720, vOther);
    }
    // Reached only by a break; the message appends the full resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
