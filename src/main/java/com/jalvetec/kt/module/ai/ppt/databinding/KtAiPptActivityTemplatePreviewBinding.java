/*
 * Binds the template preview screen, rooted at a ConstraintLayout, to its toolbar, back image,
 * bottom bar, RecyclerView and the apply and title texts. Both inflate overloads inflate without
 * attaching and pass the new root to bind. The three-argument form adds the root to parent only
 * when asked. bind looks up the six ids in a fixed order and builds the binding only if each one
 * resolves, otherwise it throws a NullPointerException with the first missing id's resource name.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptActivityTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clToolbar is a ConstraintLayout found below the root, distinct from the root ConstraintLayout
   * held in rootView.
   */
  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final RecyclerView rvPPT;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvTitle;

  private KtAiPptActivityTemplatePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout llBottomBar, @NonNull RecyclerView rvPPT, @NonNull TextView tvApply,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivBack = ivBack;
    this.llBottomBar = llBottomBar;
    this.rvPPT = rvPPT;
    this.tvApply = tvApply;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ai_ppt_activity_template_preview, parent, false);
    // Adding is done here rather than by the inflater, so the root is returned whether or not it
    // was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptActivityTemplatePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llBottomBar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.rvPPT;
      RecyclerView rvPPT = ViewBindings.findChildViewById(rootView, id);
      if (rvPPT == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after all six lookups, so a root that is not a ConstraintLayout fails only
      // after every child was found.
      return new KtAiPptActivityTemplatePreviewBinding((ConstraintLayout) rootView, clToolbar,
          ivBack, llBottomBar, rvPPT, tvApply, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
