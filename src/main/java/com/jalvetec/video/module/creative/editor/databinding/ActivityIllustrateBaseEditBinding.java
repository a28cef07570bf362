/*
 * Gives typed, final access to the twelve required child views of the
 * activity_illustrate_base_edit layout, including an IllustrateLayout at illustrate_edit_layout,
 * guide_layout with its guide_confirm_btn, and the top-bar controls. inflate builds the tree from
 * the layout resource and funnels it into bind, and bind can also be called directly on a tree
 * inflated elsewhere. bind checks the ids one by one and throws on the first absent view, so every
 * field of a returned binding refers to a view that was found. References are fixed at
 * construction, so each inflated tree needs its own binding.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;
import com.jalvetec.video.module.creative.editor.widget.IllustrateLayout;

public final class ActivityIllustrateBaseEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainers;

  @NonNull
  public final ConstraintLayout clMiddle;

  @NonNull
  public final ConstraintLayout clTopbar;

  /**
   * Despite its name, this field is a ConstraintLayout; if the layout declared another view class
   * at frameLayout, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView guideConfirmBtn;

  @NonNull
  public final ConstraintLayout guideLayout;

  /**
   * Custom view type; the layout must put this class or a subclass at illustrate_edit_layout,
   * because bind assigns the found view to an IllustrateLayout variable.
   */
  @NonNull
  public final IllustrateLayout illustrateEditLayout;

  @NonNull
  public final ImageView imageGuide;

  /**
   * Typed as AppCompatImageView, so the view declared at ivBack must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvSaveDraft;

  @NonNull
  public final TextView tvScrollAndLook;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded. The arguments must follow the field
   * order exactly, because four parameters share the ConstraintLayout type and a swapped pair
   * would still compile.
   */
  private ActivityIllustrateBaseEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainers, @NonNull ConstraintLayout clMiddle,
      @NonNull ConstraintLayout clTopbar, @NonNull ConstraintLayout frameLayout,
      @NonNull ImageView guideConfirmBtn, @NonNull ConstraintLayout guideLayout,
      @NonNull IllustrateLayout illustrateEditLayout, @NonNull ImageView imageGuide,
      @NonNull AppCompatImageView ivBack, @NonNull TextView tvSaveDraft,
      @NonNull TextView tvScrollAndLook, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomContainers = bottomContainers;
    this.clMiddle = clMiddle;
    this.clTopbar = clTopbar;
    this.frameLayout = frameLayout;
    this.guideConfirmBtn = guideConfirmBtn;
    this.guideLayout = guideLayout;
    this.illustrateEditLayout = illustrateEditLayout;
    this.imageGuide = imageGuide;
    this.ivBack = ivBack;
    this.tvSaveDraft = tvSaveDraft;
    this.tvScrollAndLook = tvScrollAndLook;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates without a parent, so the root is neither attached nor given container
   * layout params.
   */
  @NonNull
  public static ActivityIllustrateBaseEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIllustrateBaseEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; attaching happens below, so bind
    // always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_illustrate_base_edit, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIllustrateBaseEditBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup failed, and the message after the block
    // reads it.
    int id;
    // Each failed lookup leaves this labeled block with one break and skips the constructor.
    // Lookups run in the listed order, so if both cl_topbar and tvTitle are missing, only
    // cl_topbar is reported.
    missingId: {
      id = R.id.bottomContainers;
      ConstraintLayout bottomContainers = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainers == null) {
        break missingId;
      }

      id = R.id.clMiddle;
      ConstraintLayout clMiddle = ViewBindings.findChildViewById(rootView, id);
      if (clMiddle == null) {
        break missingId;
      }

      // Resource ids mix snake_case and camelCase, and each field takes the camelCase form, for
      // example cl_topbar feeds clTopbar.
      id = R.id.cl_topbar;
      ConstraintLayout clTopbar = ViewBindings.findChildViewById(rootView, id);
      if (clTopbar == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guide_confirm_btn;
      ImageView guideConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (guideConfirmBtn == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      ConstraintLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.illustrate_edit_layout;
      IllustrateLayout illustrateEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (illustrateEditLayout == null) {
        break missingId;
      }

      id = R.id.image_guide;
      ImageView imageGuide = ViewBindings.findChildViewById(rootView, id);
      if (imageGuide == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvSaveDraft;
      TextView tvSaveDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveDraft == null) {
        break missingId;
      }

      id = R.id.tvScrollAndLook;
      TextView tvScrollAndLook = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollAndLook == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout, even after
      // all twelve lookups have succeeded.
      return new ActivityIllustrateBaseEditBinding((ConstraintLayout) rootView, bottomContainers,
          clMiddle, clTopbar, frameLayout, guideConfirmBtn, guideLayout, illustrateEditLayout,
          imageGuide, ivBack, tvSaveDraft, tvScrollAndLook, tvTitle);
    }
    // getResourceName turns the failing int id into its full resource name, for example one ending
    // in id/guide_layout, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
