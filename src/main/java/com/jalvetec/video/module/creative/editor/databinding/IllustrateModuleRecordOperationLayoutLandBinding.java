/*
 * Wraps the illustrate_module_record_operation_layout_land resource with the same field names and
 * order as IllustrateModuleRecordOperationLayoutBinding. The one difference is that recordMore is
 * an ImageView here. inflate passes the inflated root to bind, which checks six children in a
 * fixed order and wraps one of them in IllustrateRecordCountLayoutBinding. bind reuses the root as
 * recordListLayout and then calls the private constructor. The first absent child ends bind with a
 * NullPointerException naming its id.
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
 * Code that holds either record operation binding must handle recordMore's different static type
 * in each one.
 */
public final class IllustrateModuleRecordOperationLayoutLandBinding implements ViewBinding {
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
   * Created by IllustrateRecordCountLayoutBinding.bind, which has already checked that
   * sub-layout's children.
   */
  @NonNull
  public final IllustrateRecordCountLayoutBinding recordListContains;

  /**
   * Refers to the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout recordListLayout;

  /**
   * Unlike the other record operation binding, this field is an ImageView, so callers can use
   * image methods without a cast.
   */
  @NonNull
  public final ImageView recordMore;

  @NonNull
  public final ImageView tvRecordVideo;

  private IllustrateModuleRecordOperationLayoutLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationImageview, @NonNull TextView continueRecordHint,
      @NonNull TextView editRecordHint,
      @NonNull ConstraintLayout innerRecordOperationContains,
      @NonNull IllustrateRecordCountLayoutBinding recordListContains,
      @NonNull ConstraintLayout recordListLayout, @NonNull ImageView recordMore,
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
  public static IllustrateModuleRecordOperationLayoutLandBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrateModuleRecordOperationLayoutLandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. Attaching happens below only when requested, and it
    // throws if parent is null.
    View root = inflater.inflate(R.layout.illustrate_module_record_operation_layout_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrateModuleRecordOperationLayoutLandBinding bind(@NonNull View rootView) {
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
      // Nested failures surface from the inner bind, naming an id inside that sub-layout instead
      // of recordListContains.
      IllustrateRecordCountLayoutBinding recordListContainsBinding = IllustrateRecordCountLayoutBinding.bind(recordListContains);

      // Taken from the root with no lookup, so this step cannot fail for a missing child. id still
      // holds the previous value.
      ConstraintLayout recordListLayout = (ConstraintLayout) rootView;

      id = R.id.recordMore;
      // The generic call infers ImageView, so a view with this id of another type throws
      // ClassCastException here rather than reaching the null check.
      ImageView recordMore = ViewBindings.findChildViewById(rootView, id);
      if (recordMore == null) {
        break missingId;
      }

      id = R.id.tvRecordVideo;
      ImageView tvRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      // The root is cast once per use. Both casts throw ClassCastException if the root is not a
      // ConstraintLayout.
      return new IllustrateModuleRecordOperationLayoutLandBinding((ConstraintLayout) rootView,
          animationImageview, continueRecordHint, editRecordHint, innerRecordOperationContains,
          recordListContainsBinding, recordListLayout, recordMore, tvRecordVideo);
    }
    // For example, if editRecordHint and tvRecordVideo are both absent, editRecordHint is checked
    // first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
