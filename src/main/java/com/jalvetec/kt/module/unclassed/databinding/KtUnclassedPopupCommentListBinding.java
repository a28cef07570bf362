/*
 * Binds the comment-list popup layout to typed fields so callers avoid repeated ID lookups. Either
 * inflate builds the view tree from the layout resource and passes it to bind, or bind is called
 * directly on a tree that already exists. bind looks up ten child views by ID in a fixed order. If
 * all are found, it builds one binding that holds them all; otherwise it throws, naming the first
 * ID it could not find. Every field is final and set once in the private constructor, so instances
 * come only from inflate or bind.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.kt.module.unclassed.widget.card.comment.DrawerCommentLayout;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtUnclassedPopupCommentListBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it is typed as DrawerCommentLayout because bind casts
   * the view it receives to that class.
   */
  @NonNull
  private final DrawerCommentLayout rootView;

  @NonNull
  public final ConstraintLayout clEditComment;

  @NonNull
  public final ImageView ivCommentClose;

  @NonNull
  public final JalvetecLottieView loading;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final RecyclerView rvCommentList;

  @NonNull
  public final SmartRefreshLayout slCommentLayout;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCommentEmpty;

  @NonNull
  public final TextView tvEditComment;

  @NonNull
  public final View viewMask;

  /**
   * Private, and reached only from bind after every lookup has returned non-null, so none of these
   * arguments is ever null.
   */
  private KtUnclassedPopupCommentListBinding(@NonNull DrawerCommentLayout rootView,
      @NonNull ConstraintLayout clEditComment, @NonNull ImageView ivCommentClose,
      @NonNull JalvetecLottieView loading, @NonNull ConstraintLayout parentView,
      @NonNull RecyclerView rvCommentList, @NonNull SmartRefreshLayout slCommentLayout,
      @NonNull TextView tvCommentCount, @NonNull TextView tvCommentEmpty,
      @NonNull TextView tvEditComment, @NonNull View viewMask) {
    this.rootView = rootView;
    this.clEditComment = clEditComment;
    this.ivCommentClose = ivCommentClose;
    this.loading = loading;
    this.parentView = parentView;
    this.rvCommentList = rvCommentList;
    this.slCommentLayout = slCommentLayout;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentEmpty = tvCommentEmpty;
    this.tvEditComment = tvEditComment;
    this.viewMask = viewMask;
  }

  @NonNull
  @Override
  public DrawerCommentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedPopupCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container and is left unattached;
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedPopupCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false, so the parent only supplies layout params here, and
    // attachment is decided by the branch below.
    View root = inflater.inflate(R.layout.kt_unclassed_popup_comment_list, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, because addView
    // is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedPopupCommentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup stops the chain on failure. For example, if iv_comment_close is absent, the
      // exception names that ID and no later ID is checked.
      id = R.id.cl_edit_comment;
      ConstraintLayout clEditComment = ViewBindings.findChildViewById(rootView, id);
      if (clEditComment == null) {
        break missingId;
      }

      id = R.id.iv_comment_close;
      ImageView ivCommentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentClose == null) {
        break missingId;
      }

      id = R.id.loading;
      JalvetecLottieView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.parentView;
      ConstraintLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.rv_comment_list;
      RecyclerView rvCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentList == null) {
        break missingId;
      }

      id = R.id.sl_comment_layout;
      SmartRefreshLayout slCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (slCommentLayout == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_empty;
      TextView tvCommentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentEmpty == null) {
        break missingId;
      }

      id = R.id.tv_edit_comment;
      TextView tvEditComment = ViewBindings.findChildViewById(rootView, id);
      if (tvEditComment == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast requires the root to be a DrawerCommentLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new KtUnclassedPopupCommentListBinding((DrawerCommentLayout) rootView, clEditComment,
          ivCommentClose, loading, parentView, rvCommentList, slCommentLayout, tvCommentCount,
          tvCommentEmpty, tvEditComment, viewMask);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its readable resource
    // name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
