/*
 * Binds the operation popup layout: a ConstraintLayout holding an image, a LinearLayoutCompat
 * container, four text views and four plain views. inflate builds the tree from
 * R.layout.popup_illustrate_operation and passes it to bind. bind looks up ten required ids in a
 * fixed order and stops at the first absent one, throwing with its resource name. On success every
 * field is non-null and the root is cast to ConstraintLayout.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

/**
 * All ten view fields are final and non-null; this layout has no optional view.
 */
public final class PopupIllustrateOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * Declared as a plain View, so only View methods such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final View llCommentLine;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final View llCopyLine;

  @NonNull
  public final View llEditLine;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final View vBg;

  /**
   * Receives views that bind has already checked; nothing else calls it.
   */
  private PopupIllustrateOperationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull View llCommentLine, @NonNull LinearLayoutCompat llContainer,
      @NonNull View llCopyLine, @NonNull View llEditLine, @NonNull TextView tvComment,
      @NonNull TextView tvCopy, @NonNull TextView tvDelete, @NonNull TextView tvEdit,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.iv = iv;
    this.llCommentLine = llCommentLine;
    this.llContainer = llContainer;
    this.llCopyLine = llCopyLine;
    this.llEditLine = llEditLine;
    this.tvComment = tvComment;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupIllustrateOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupIllustrateOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.popup_illustrate_operation, parent, false);
    // Requires a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupIllustrateOperationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Checks run in field order; when several views are absent, only the first in this order is
    // named.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.llCommentLine;
      View llCommentLine = ViewBindings.findChildViewById(rootView, id);
      if (llCommentLine == null) {
        break missingId;
      }

      // The id resource uses snake case while the field uses camel case, so the layout XML holds
      // ll_container, not llContainer.
      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llCopyLine;
      View llCopyLine = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLine == null) {
        break missingId;
      }

      id = R.id.llEditLine;
      View llEditLine = ViewBindings.findChildViewById(rootView, id);
      if (llEditLine == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root changes type.
      return new PopupIllustrateOperationBinding((ConstraintLayout) rootView, iv, llCommentLine,
          llContainer, llCopyLine, llEditLine, tvComment, tvCopy, tvDelete, tvEdit, vBg);
    }
    // getResourceName maps the id left by the break to its full name, for example
    // <package>:id/tvEdit when tvEdit is the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
