/*
 * Inflates the kt_discovery_item_find_horizatial_layout layout and exposes its ConstraintLayout
 * root, a ShapeableImageView, three ImageViews and four TextViews. The one-argument inflate
 * delegates to the three-argument one, which inflates the tree and calls bind; bind resolves each
 * child by id and stops at the first missing one with a NullPointerException naming it.
 * itemFindHorizontalRoot is not looked up but taken from the root itself, so it and getRoot() are
 * the same object.
 */
package com.jalvetec.kt.module.discovery.databinding;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.discovery.R;

public final class KtDiscoveryItemFindHorizatialLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so changes made through either reference act on the one root view.
   */
  @NonNull
  public final ConstraintLayout itemFindHorizontalRoot;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivOperate;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private KtDiscoveryItemFindHorizatialLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemFindHorizontalRoot, @NonNull ShapeableImageView ivBg,
      @NonNull ImageView ivComment, @NonNull ImageView ivLike, @NonNull ImageView ivOperate,
      @NonNull TextView tvCommentNum, @NonNull TextView tvLikeNum, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemFindHorizontalRoot = itemFindHorizontalRoot;
    this.ivBg = ivBg;
    this.ivComment = ivComment;
    this.ivLike = ivLike;
    this.ivOperate = ivOperate;
    this.tvCommentNum = tvCommentNum;
    this.tvLikeNum = tvLikeNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryItemFindHorizatialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryItemFindHorizatialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it afterwards when asked, which needs a non-null
    // parent or a NullPointerException follows.
    View root = inflater.inflate(R.layout.kt_discovery_item_find_horizatial_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryItemFindHorizatialLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked, unlike layouts whose root is cast last.
      ConstraintLayout itemFindHorizontalRoot = (ConstraintLayout) rootView;

      // Lookups run in alphabetical order of id name, from ivBg to tvTitle, and id is set before
      // each, so only the first missing child is named. For example, if ivLike and tvTime are both
      // absent, the message names ivLike and the later lookups never run.
      id = R.id.ivBg;
      // A view under ivBg that is not a ShapeableImageView fails this assignment with
      // ClassCastException rather than reaching the missing-id message.
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivOperate;
      ImageView ivOperate = ViewBindings.findChildViewById(rootView, id);
      if (ivOperate == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvLikeNum;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the root is cast again here and passed
      // twice, as rootView and as itemFindHorizontalRoot.
      return new KtDiscoveryItemFindHorizatialLayoutBinding((ConstraintLayout) rootView,
          itemFindHorizontalRoot, ivBg, ivComment, ivLike, ivOperate, tvCommentNum, tvLikeNum,
          tvTime, tvTitle);
    }
    // id still holds the lookup that broke out of the block, and its resource name becomes part of
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
