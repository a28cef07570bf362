/*
 * Binds the views of the kt_ai_ppt_preview_activity layout to typed fields, so callers reach them
 * without doing their own lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds each required child by ID and throws a NullPointerException naming the first
 * one absent; only when all are found does it build the instance through the private constructor.
 * The fields point into that one view tree, so the binding is valid only as long as the tree is.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class KtAiPptPreviewActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the given view to
   * ConstraintLayout, so a layout with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final FrameLayout ffContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final RecyclerView rvPPT;

  @NonNull
  public final TextView tvAiTip;

  @NonNull
  public final TextView tvChangeTemplate;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvPreviewTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; that is what lets
   * every field be declared non-null.
   */
  private KtAiPptPreviewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull FrameLayout ffContainer,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llBottomBar,
      @NonNull RecyclerView rvPPT, @NonNull TextView tvAiTip, @NonNull TextView tvChangeTemplate,
      @NonNull TextView tvExport, @NonNull TextView tvPreviewTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ffContainer = ffContainer;
    this.ivBack = ivBack;
    this.llBottomBar = llBottomBar;
    this.rvPPT = rvPPT;
    this.tvAiTip = tvAiTip;
    this.tvChangeTemplate = tvChangeTemplate;
    this.tvExport = tvExport;
    this.tvPreviewTip = tvPreviewTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container;
    // use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below; the parent
    // still supplies layout parameters. With attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.kt_ai_ppt_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptPreviewActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, and the first null leaves the labelled block, so only one ID
    // is ever reported: if ivBack and tvTitle are both absent, the message names ivBack.
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ffContainer;
      FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffContainer == null) {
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

      // The ID here is tv_ai_tip, not the field name, so a missing view is reported as
      // id/tv_ai_tip.
      id = R.id.tv_ai_tip;
      TextView tvAiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTip == null) {
        break missingId;
      }

      id = R.id.tvChangeTemplate;
      TextView tvChangeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTemplate == null) {
        break missingId;
      }

      id = R.id.tvExport;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvPreviewTip;
      TextView tvPreviewTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new KtAiPptPreviewActivityBinding((ConstraintLayout) rootView, clToolbar, ffContainer,
          ivBack, llBottomBar, rvPPT, tvAiTip, tvChangeTemplate, tvExport, tvPreviewTip, tvTitle);
    }
    // Reached only by a break. getResourceName returns the full package:type/entry form, for
    // example ending in id/clToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
