/*
 * Binds the draft operate dialog layout, whose root is a ConstraintLayout, into final fields that
 * hold five image views and six labels. The two inflate overloads build the view tree and pass its
 * root to bind. Callers may also call bind on a root they inflated themselves. bind looks each
 * child up once, so later access needs no search. It never builds a partial binding: if any view
 * is absent, it throws an exception naming that view.
 */
package com.jalvetec.kt.module.creation.databinding;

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

import com.jalvetec.kt.module.creation.R;

public final class KtCreationDialogDraftOperateBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each image field has a label field with the same suffix (Copy, Delete, EditDraft, ModifyTitle,
   * Upload); tvCancel alone has no image partner.
   */
  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEditDraft;

  @NonNull
  public final ImageView ivModifyTitle;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEditDraft;

  @NonNull
  public final TextView tvModifyTitle;

  @NonNull
  public final TextView tvUpload;

  /**
   * Private, so instances come only from bind, which passes a value here only after checking that
   * it is non-null.
   */
  private KtCreationDialogDraftOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCopy, @NonNull ImageView ivDelete, @NonNull ImageView ivEditDraft,
      @NonNull ImageView ivModifyTitle, @NonNull ImageView ivUpload, @NonNull TextView tvCancel,
      @NonNull TextView tvCopy, @NonNull TextView tvDelete, @NonNull TextView tvEditDraft,
      @NonNull TextView tvModifyTitle, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.ivEditDraft = ivEditDraft;
    this.ivModifyTitle = ivModifyTitle;
    this.ivUpload = ivUpload;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvEditDraft = tvEditDraft;
    this.tvModifyTitle = tvModifyTitle;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static KtCreationDialogDraftOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationDialogDraftOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout parameters built for it, but always with
    // attach false; with true, inflate would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.kt_creation_dialog_draft_operate, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationDialogDraftOperateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in declaration order, and the first null result leaves this block, skipping the
    // constructor. For example, if all five image views are found but tvCancel is not, id is left
    // as R.id.tvCancel when control reaches the throw.
    missingId: {
      id = R.id.ivCopy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEditDraft;
      ImageView ivEditDraft = ViewBindings.findChildViewById(rootView, id);
      if (ivEditDraft == null) {
        break missingId;
      }

      id = R.id.ivModifyTitle;
      ImageView ivModifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivModifyTitle == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      id = R.id.tvEditDraft;
      TextView tvEditDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDraft == null) {
        break missingId;
      }

      id = R.id.tvModifyTitle;
      TextView tvModifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyTitle == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Even with every child found, this cast throws ClassCastException if the given root is not
      // a ConstraintLayout.
      return new KtCreationDialogDraftOperateBinding((ConstraintLayout) rootView, ivCopy, ivDelete,
          ivEditDraft, ivModifyTitle, ivUpload, tvCancel, tvCopy, tvDelete, tvEditDraft,
          tvModifyTitle, tvUpload);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in something like id/tvCancel rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
