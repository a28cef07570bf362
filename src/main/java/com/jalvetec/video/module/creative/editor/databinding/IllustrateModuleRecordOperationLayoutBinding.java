/*
 * Wraps the record operation layout and exposes its hint texts, image views, an inner container
 * and a nested record-count binding. inflate builds the resource and hands the root to bind. bind
 * looks up six children in order, delegates one of them to
 * IllustrateRecordCountLayoutBinding.bind, and takes one field from the root itself. If a required
 * child is absent, bind throws a NullPointerException naming its id before any instance exists.
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.jalvetec.video.module.creative.editor.R;

/**
 * The constructor is private, so bind is the only way to create an instance.
 */
public final class IllustrateModuleRecordOperationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationImageview;

  @NonNull
  public final TextView continueRecordHint;

  @NonNull
  public final TextView editRecordHint;

  @NonNull
  public final ConstraintLayout innerRecordOperationContains;

  /**
   * Built by the nested bind, which has already checked that sub-layout's own children.
   */
  @NonNull
  public final IllustrateRecordCountLayoutBinding recordListContains;

  /**
   * The same object as rootView and getRoot(): bind assigns it from the root, not from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout recordListLayout;

  /**
   * Typed as a plain View, so callers must cast it before using any subclass method.
   */
  @NonNull
  public final View recordMore;

  @NonNull
  public final ImageView tvRecordVideo;

  private IllustrateModuleRecordOperationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationImageview, @NonNull TextView continueRecordHint,
      @NonNull TextView editRecordHint,
      @NonNull ConstraintLayout innerRecordOperationContains,
      @NonNull IllustrateRecordCountLayoutBinding recordListContains,
      @NonNull ConstraintLayout recordListLayout, @NonNull View recordMore,
      @NonNull ImageView tvRecordVideo) {
    this.rootView = rootView;
    this.animationImageview = animationImageview;
    this.continueRecordHint = continueRecordHint;
    this.editRecordHint = editRecordHint;
    this.innerRecordOperationContains = innerRecordOperationContains;
    this.recordListContains = recordListContains;
    this.recordListLayout = recordListLayout;
    this.recordMore = recordMore;
    this.tvRecordVideo = tvRecordVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrateModuleRecordOperationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleRecordOperationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. A non-null parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.illustrate_module_record_operation_layout, parent, false);
    // With attachToParent true and a null parent, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleRecordOperationLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and throw below.
    int id;
    missingId: {
      id = R.id.animationImageview;
      ImageView animationImageview = ViewBindings.findChildViewById(rootView, id);
      if (animationImageview == null) {
        break missingId;
      }

      id = R.id.continueRecordHint;
      TextView continueRecordHint = ViewBindings.findChildViewById(rootView, id);
      if (continueRecordHint == null) {
        break missingId;
      }

      id = R.id.editRecordHint;
      TextView editRecordHint = ViewBindings.findChildViewById(rootView, id);
      if (editRecordHint == null) {
        break missingId;
      }

      id = R.id.innerRecordOperationContains;
      ConstraintLayout innerRecordOperationContains = ViewBindings.findChildViewById(rootView, id);
      if (innerRecordOperationContains == null) {
        break missingId;
      }

      id = R.id.recordListContains;
      View recordListContains = ViewBindings.findChildViewById(rootView, id);
      if (recordListContains == null) {
        break missingId;
      }
      // A missing child inside the nested layout throws from the nested bind, with that inner id
      // in the message.
      IllustrateRecordCountLayoutBinding recordListContainsBinding = IllustrateRecordCountLayoutBinding.bind(recordListContains);

      // No lookup or null check here: the root itself is used. id keeps R.id.recordListContains,
      // so this field can never be the one reported missing.
      ConstraintLayout recordListLayout = (ConstraintLayout) rootView;

      id = R.id.recordMore;
      View recordMore = ViewBindings.findChildViewById(rootView, id);
      if (recordMore == null) {
        break missingId;
      }

      id = R.id.tvRecordVideo;
      ImageView tvRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. The
      // same root then fills both rootView and recordListLayout.
      return new IllustrateModuleRecordOperationLayoutBinding((ConstraintLayout) rootView,
          animationImageview, continueRecordHint, editRecordHint, innerRecordOperationContains,
          recordListContainsBinding, recordListLayout, recordMore, tvRecordVideo);
    }
    // Reports only the first absent id in lookup order. For example, if both recordMore and
    // tvRecordVideo are missing, the message names recordMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
