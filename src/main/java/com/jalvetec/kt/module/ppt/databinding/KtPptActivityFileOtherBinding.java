/*
 * Gives the screen inflated from kt_ppt_activity_file_other typed, non-null access to nine of its
 * views. They include a FileFromSelectLayout from this module's widget package, a
 * ContentLoadingProgressBar, a RecyclerView and two TextViews. inflate builds the tree and hands
 * it to bind, which resolves every child by id. bind calls the private constructor only when all
 * nine exist. Any missing child aborts binding with an exception that names it, and getRoot
 * returns the outer ConstraintLayout.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;
import com.jalvetec.kt.module.ppt.widget.FileFromSelectLayout;

/**
 * Immutable after construction: every field is final and set once from bind's lookups.
 */
public final class KtPptActivityFileOtherBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot and not otherwise exposed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout containerWechatQQ;

  @NonNull
  public final FileFromSelectLayout ffSLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rcvFileItem;

  @NonNull
  public final TextView tvChatFile;

  @NonNull
  public final TextView tvEmpty;

  private KtPptActivityFileOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ConstraintLayout containerWechatQQ,
      @NonNull FileFromSelectLayout ffSLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivSearch, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull RecyclerView rcvFileItem, @NonNull TextView tvChatFile, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.containerWechatQQ = containerWechatQQ;
    this.ffSLayout = ffSLayout;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.progressBar = progressBar;
    this.rcvFileItem = rcvFileItem;
    this.tvChatFile = tvChatFile;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves attaching to the caller.
   */
  @NonNull
  public static KtPptActivityFileOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptActivityFileOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the call yields this layout's root, which bind requires. A
    // given parent is used for layout params only, and attachment is done by the branch below.
    View root = inflater.inflate(R.layout.kt_ppt_activity_file_other, parent, false);
    // Requires a non-null parent; a null one with attachToParent true throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs nine lookups in a fixed order and quits at the first null. For example, if only
   * tvEmpty is missing, the eight earlier lookups succeed and id ends as tvEmpty's id.
   */
  @NonNull
  public static KtPptActivityFileOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.containerWechatQQ;
      ConstraintLayout containerWechatQQ = ViewBindings.findChildViewById(rootView, id);
      if (containerWechatQQ == null) {
        break missingId;
      }

      id = R.id.ffSLayout;
      // If the view with this id is not a FileFromSelectLayout, the result of the generic lookup
      // fails a cast at this assignment.
      FileFromSelectLayout ffSLayout = ViewBindings.findChildViewById(rootView, id);
      if (ffSLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvFileItem;
      RecyclerView rcvFileItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvFileItem == null) {
        break missingId;
      }

      id = R.id.tvChatFile;
      TextView tvChatFile = ViewBindings.findChildViewById(rootView, id);
      if (tvChatFile == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout; any other root type throws ClassCastException here,
      // after all nine lookups have passed.
      return new KtPptActivityFileOtherBinding((ConstraintLayout) rootView, clToolbar,
          containerWechatQQ, ffSLayout, ivBack, ivSearch, progressBar, rcvFileItem, tvChatFile,
          tvEmpty);
    }
    // Entered only by a break, so id is the first missing child's id, converted to its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
