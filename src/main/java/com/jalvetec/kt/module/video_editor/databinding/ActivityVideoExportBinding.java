/*
 * Gives typed access to the views of the activity_video_export layout so callers can reach them
 * without looking each one up. Both inflate methods build the view tree and then call bind, which
 * finds every required child id under the root and passes the results to the private constructor.
 * If any id is missing, bind throws before an instance exists, so a returned binding never holds a
 * null field. getRoot hands back the same root view that bind received.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;

public final class ActivityVideoExportBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how the ViewBinding interface reaches
   * the top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnExport;

  @NonNull
  public final ConstraintLayout clThumbParent;

  @NonNull
  public final ConstraintLayout clTopbar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivVideoBackground;

  @NonNull
  public final ImageView ivWatermakrStatus;

  @NonNull
  public final ImageView ivWatermark;

  /**
   * Bound on its own, apart from the four rbResolution buttons below; bind does not check that
   * those buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup rbResolution;

  @NonNull
  public final RadioButton rbResolution1080p;

  @NonNull
  public final RadioButton rbResolution480p;

  @NonNull
  public final RadioButton rbResolution720p;

  @NonNull
  public final RadioButton rbResolutionOrigin;

  /**
   * The two watermark buttons are separate fields, and no RadioGroup for them is bound in this
   * class.
   */
  @NonNull
  public final RadioButton rbWatermarkOff;

  @NonNull
  public final RadioButton rbWatermarkOn;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvResolutionTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatermarkTitle;

  /**
   * Private, so instances come only from bind, after every view has passed its null check; the
   * constructor just stores the references.
   */
  private ActivityVideoExportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnExport,
      @NonNull ConstraintLayout clThumbParent, @NonNull ConstraintLayout clTopbar,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivThumb,
      @NonNull View ivVideoBackground, @NonNull ImageView ivWatermakrStatus,
      @NonNull ImageView ivWatermark, @NonNull RadioGroup rbResolution,
      @NonNull RadioButton rbResolution1080p, @NonNull RadioButton rbResolution480p,
      @NonNull RadioButton rbResolution720p, @NonNull RadioButton rbResolutionOrigin,
      @NonNull RadioButton rbWatermarkOff, @NonNull RadioButton rbWatermarkOn,
      @NonNull TextView tvFileSize, @NonNull TextView tvResolutionTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvWatermarkTitle) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.clThumbParent = clThumbParent;
    this.clTopbar = clTopbar;
    this.ivBack = ivBack;
    this.ivThumb = ivThumb;
    this.ivVideoBackground = ivVideoBackground;
    this.ivWatermakrStatus = ivWatermakrStatus;
    this.ivWatermark = ivWatermark;
    this.rbResolution = rbResolution;
    this.rbResolution1080p = rbResolution1080p;
    this.rbResolution480p = rbResolution480p;
    this.rbResolution720p = rbResolution720p;
    this.rbResolutionOrigin = rbResolutionOrigin;
    this.rbWatermarkOff = rbWatermarkOff;
    this.rbWatermarkOn = rbWatermarkOn;
    this.tvFileSize = tvFileSize;
    this.tvResolutionTitle = tvResolutionTitle;
    this.tvTitle = tvTitle;
    this.tvWatermarkTitle = tvWatermarkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityVideoExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and is
    // not attached anywhere; the caller must place getRoot() itself, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: the parent only supplies layout params, and
    // attaching is done by hand below so that inflate returns the layout's own root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.activity_video_export, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoExportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before the null test, so a break leaves id holding the id that was
    // not found. When all lookups succeed, the return inside the block runs and the throw after it
    // is never reached.
    missingId: {
      id = R.id.btn_export;
      // Searches under rootView for the id and returns null, rather than throwing, when no view
      // has it.
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if several ids are missing, only the earliest one in
      // the sequence is reported.
      id = R.id.cl_thumb_parent;
      ConstraintLayout clThumbParent = ViewBindings.findChildViewById(rootView, id);
      if (clThumbParent == null) {
        break missingId;
      }

      id = R.id.cl_topbar;
      ConstraintLayout clTopbar = ViewBindings.findChildViewById(rootView, id);
      if (clTopbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_video_background;
      View ivVideoBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBackground == null) {
        break missingId;
      }

      id = R.id.iv_watermakr_status;
      ImageView ivWatermakrStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermakrStatus == null) {
        break missingId;
      }

      id = R.id.iv_watermark;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.rb_resolution;
      RadioGroup rbResolution = ViewBindings.findChildViewById(rootView, id);
      if (rbResolution == null) {
        break missingId;
      }

      id = R.id.rb_resolution_1080p;
      RadioButton rbResolution1080p = ViewBindings.findChildViewById(rootView, id);
      if (rbResolution1080p == null) {
        break missingId;
      }

      id = R.id.rb_resolution_480p;
      RadioButton rbResolution480p = ViewBindings.findChildViewById(rootView, id);
      if (rbResolution480p == null) {
        break missingId;
      }

      id = R.id.rb_resolution_720p;
      RadioButton rbResolution720p = ViewBindings.findChildViewById(rootView, id);
      if (rbResolution720p == null) {
        break missingId;
      }

      id = R.id.rb_resolution_origin;
      RadioButton rbResolutionOrigin = ViewBindings.findChildViewById(rootView, id);
      if (rbResolutionOrigin == null) {
        break missingId;
      }

      id = R.id.rb_watermark_off;
      RadioButton rbWatermarkOff = ViewBindings.findChildViewById(rootView, id);
      if (rbWatermarkOff == null) {
        break missingId;
      }

      id = R.id.rb_watermark_on;
      RadioButton rbWatermarkOn = ViewBindings.findChildViewById(rootView, id);
      if (rbWatermarkOn == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_resolution_title;
      TextView tvResolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watermark_title;
      TextView tvWatermarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout;
      // arguments follow the constructor's parameter order exactly.
      return new ActivityVideoExportBinding((ConstraintLayout) rootView, btnExport, clThumbParent,
          clTopbar, ivBack, ivThumb, ivVideoBackground, ivWatermakrStatus, ivWatermark, rbResolution,
          rbResolution1080p, rbResolution480p, rbResolution720p, rbResolutionOrigin, rbWatermarkOff,
          rbWatermarkOn, tvFileSize, tvResolutionTitle, tvTitle, tvWatermarkTitle);
    }
    // Turns the numeric id into its package:type/entry name, so a missing btn_export is reported
    // as <package>:id/btn_export instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without one of these views breaks at bind time rather than
    // leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
