/*
 * Holds the views of the layout d_dialog_fragment_custom_size_id_photo: width and height
 * EditTexts, a unit Spinner, close and confirm images and the LinearLayout llWidth. inflate
 * creates the tree and hands it to bind, which finds each view by id under the root and builds the
 * instance only when all six are present. A missing one ends bind with a NullPointerException
 * naming that id.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;

public final class DDialogFragmentCustomSizeIdPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * etHeight comes before etWidth in the lookup order of bind, so a layout missing both reports
   * et_height.
   */
  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final ImageView ivCloseCustom;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout llWidth;

  @NonNull
  public final Spinner spUnit;

  private DDialogFragmentCustomSizeIdPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etHeight, @NonNull EditText etWidth, @NonNull ImageView ivCloseCustom,
      @NonNull ImageView ivConfirm, @NonNull LinearLayout llWidth, @NonNull Spinner spUnit) {
    this.rootView = rootView;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.ivCloseCustom = ivCloseCustom;
    this.ivConfirm = ivConfirm;
    this.llWidth = llWidth;
    this.spUnit = spUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentCustomSizeIdPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentCustomSizeIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout's own LinearLayout root instead of
    // parent; that root is what bind casts, and addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.d_dialog_fragment_custom_size_id_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentCustomSizeIdPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Six lookups in a fixed order; the first null breaks out with id naming that view, so sp_unit
    // is looked up only after the other five succeed.
    missingId: {
      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.iv_close_custom;
      ImageView ivCloseCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCustom == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ll_width;
      LinearLayout llWidth = ViewBindings.findChildViewById(rootView, id);
      if (llWidth == null) {
        break missingId;
      }

      id = R.id.sp_unit;
      Spinner spUnit = ViewBindings.findChildViewById(rootView, id);
      if (spUnit == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a view whose root has another type throws
      // ClassCastException even when all six children exist.
      return new DDialogFragmentCustomSizeIdPhotoBinding((LinearLayout) rootView, etHeight, etWidth,
          ivCloseCustom, ivConfirm, llWidth, spUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
