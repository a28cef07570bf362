/*
 * Binds six views of the d_dialog_fragment_custom_size_id_photo layout to typed fields under a
 * LinearLayout root: two EditText fields, two ImageViews, a LinearLayout and a Spinner. inflate
 * builds the tree and passes its root to bind. bind checks the ids in declaration order and either
 * returns a filled object or throws a NullPointerException naming the first id it could not find.
 */
package com.jalvetec.design.editor.databinding;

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

import com.jalvetec.design.editor.R;

/**
 * 证件照自定义尺寸
 */
public final class DDialogFragmentCustomSizeIdPhotoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind, so a layout whose top view has another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentCustomSizeIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself for bind; parent only supplies layout
    // params and, when attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.d_dialog_fragment_custom_size_id_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentCustomSizeIdPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so on a break it identifies the missing view. For
    // example, if ll_width is absent, et_height, et_width, iv_close_custom and iv_confirm were
    // found, and the message names ll_width.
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

      // Reached only after all six lookups returned views; the binding sets no text, listeners or
      // spinner adapter, so callers must do that themselves.
      return new DDialogFragmentCustomSizeIdPhotoBinding((LinearLayout) rootView, etHeight, etWidth,
          ivCloseCustom, ivConfirm, llWidth, spUnit);
    }
    // Turns the failing numeric id into its resource name, so the NullPointerException message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
