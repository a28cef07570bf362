/*
 * Binds the video_creative_layout_setting_lens_shape layout. inflate builds the tree and passes it
 * to bind, which finds each child id beneath the root and returns an object holding the root and
 * eleven child views. Ten of those lookups are required and stop binding with a
 * NullPointerException naming the first missing id; tvPositionTitle alone may be absent. The root
 * must be a ConstraintLayout and each found view must match its field type, or the casts in bind
 * throw.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutSettingLensShapeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view object that was given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerPosition;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShapeCircle;

  @NonNull
  public final ImageView ivShapeDefault;

  @NonNull
  public final ImageView ivShapeRect;

  @NonNull
  public final AppCompatTextView textCircle;

  @NonNull
  public final AppCompatTextView textDefault;

  @NonNull
  public final AppCompatTextView textRect;

  /**
   * Nullable because bind skips the null check for it; it holds null when the tree lacks
   * tvPositionTitle.
   */
  @Nullable
  public final TextView tvPositionTitle;

  @NonNull
  public final View vOther;

  private VideoCreativeLayoutSettingLensShapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerPosition, @NonNull Flow flow, @NonNull ImageView ivBack,
      @NonNull ImageView ivShapeCircle, @NonNull ImageView ivShapeDefault,
      @NonNull ImageView ivShapeRect, @NonNull AppCompatTextView textCircle,
      @NonNull AppCompatTextView textDefault, @NonNull AppCompatTextView textRect,
      @Nullable TextView tvPositionTitle, @NonNull View vOther) {
    this.rootView = rootView;
    this.containerPosition = containerPosition;
    this.flow = flow;
    this.ivBack = ivBack;
    this.ivShapeCircle = ivShapeCircle;
    this.ivShapeDefault = ivShapeDefault;
    this.ivShapeRect = ivShapeRect;
    this.textCircle = textCircle;
    this.textDefault = textDefault;
    this.textRect = textRect;
    this.tvPositionTitle = tvPositionTitle;
    this.vOther = vOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutSettingLensShapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and a false flag, so the result is detached and its root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutSettingLensShapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so attaching happens
    // through addView below. That call needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.video_creative_layout_setting_lens_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutSettingLensShapeBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order and the first null ends the block. For example, if ivShapeRect
      // and textRect are both missing, only ivShapeRect is reported.
      ConstraintLayout containerPosition = ViewBindings.findChildViewById(rootView, R.id.containerPosition);
      if (containerPosition == null) {
        id = R.id.containerPosition;
        break missingId;
      }

      Flow flow = ViewBindings.findChildViewById(rootView, R.id.flow);
      if (flow == null) {
        id = R.id.flow;
        break missingId;
      }

      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (ivBack == null) {
        id = R.id.ivBack;
        break missingId;
      }

      ImageView ivShapeCircle = ViewBindings.findChildViewById(rootView, R.id.ivShapeCircle);
      if (ivShapeCircle == null) {
        id = R.id.ivShapeCircle;
        break missingId;
      }

      ImageView ivShapeDefault = ViewBindings.findChildViewById(rootView, R.id.ivShapeDefault);
      if (ivShapeDefault == null) {
        id = R.id.ivShapeDefault;
        break missingId;
      }

      ImageView ivShapeRect = ViewBindings.findChildViewById(rootView, R.id.ivShapeRect);
      if (ivShapeRect == null) {
        id = R.id.ivShapeRect;
        break missingId;
      }

      AppCompatTextView textCircle = ViewBindings.findChildViewById(rootView, R.id.textCircle);
      if (textCircle == null) {
        id = R.id.textCircle;
        break missingId;
      }

      AppCompatTextView textDefault = ViewBindings.findChildViewById(rootView, R.id.textDefault);
      if (textDefault == null) {
        id = R.id.textDefault;
        break missingId;
      }

      AppCompatTextView textRect = ViewBindings.findChildViewById(rootView, R.id.textRect);
      if (textRect == null) {
        id = R.id.textRect;
        break missingId;
      }

      // No check follows, so a missing tvPositionTitle does not stop binding, and vOther is still
      // looked up and required after it.
      TextView tvPositionTitle = ViewBindings.findChildViewById(rootView, R.id.tvPositionTitle);

      View vOther = ViewBindings.findChildViewById(rootView, R.id.vOther);
      if (vOther == null) {
        id = R.id.vOther;
        break missingId;
      }

      return new VideoCreativeLayoutSettingLensShapeBinding((ConstraintLayout) rootView,
          containerPosition, flow, ivBack, ivShapeCircle, ivShapeDefault, ivShapeRect, textCircle,
          textDefault, textRect, tvPositionTitle, vOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the fixed prefix followed by the full resource name of the missing
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
