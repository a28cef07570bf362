/*
 * Binds the views of the layout R.layout.d_dialog_fragment_save_picture to typed final fields, so
 * callers can reach them without repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up twenty-three child IDs in a fixed order and calls the
 * private constructor only after all of them are found. bind can also be used alone on a view tree
 * that already exists. A missing ID stops binding with a NullPointerException naming that ID, so
 * no instance ever exists with an unset field.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;

public final class DDialogFragmentSavePictureBinding implements ViewBinding {
  /**
   * Top view of the bound tree. bind stores the very view it was given, cast to LinearLayout, so
   * getRoot hands back that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMattingSelector;

  @NonNull
  public final ConstraintLayout clPhotoSelector;

  @NonNull
  public final ImageView ivSaveCancel;

  @NonNull
  public final ImageView ivSaveImage;

  @NonNull
  public final LinearLayout llSaveImage;

  @NonNull
  public final RadioButton rbMattingJpg;

  @NonNull
  public final RadioButton rbMattingPng;

  @NonNull
  public final RadioButton rbPhotoJpg;

  @NonNull
  public final RadioButton rbPhotoPng;

  @NonNull
  public final RadioGroup rgMattingFormatContent;

  @NonNull
  public final RadioGroup rgPhotoFormatContent;

  @NonNull
  public final TextView tvDeduction;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileSizeContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMattingFormat;

  @NonNull
  public final TextView tvPhotoFormat;

  @NonNull
  public final TextView tvPixel;

  @NonNull
  public final TextView tvPixelContent;

  @NonNull
  public final TextView tvSaveBtn;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view; each argument is stored as is in the field of the same name.
   */
  private DDialogFragmentSavePictureBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMattingSelector, @NonNull ConstraintLayout clPhotoSelector,
      @NonNull ImageView ivSaveCancel, @NonNull ImageView ivSaveImage,
      @NonNull LinearLayout llSaveImage, @NonNull RadioButton rbMattingJpg,
      @NonNull RadioButton rbMattingPng, @NonNull RadioButton rbPhotoJpg,
      @NonNull RadioButton rbPhotoPng, @NonNull RadioGroup rgMattingFormatContent,
      @NonNull RadioGroup rgPhotoFormatContent, @NonNull TextView tvDeduction,
      @NonNull TextView tvFileSize, @NonNull TextView tvFileSizeContent, @NonNull TextView tvHint,
      @NonNull TextView tvMattingFormat, @NonNull TextView tvPhotoFormat, @NonNull TextView tvPixel,
      @NonNull TextView tvPixelContent, @NonNull TextView tvSaveBtn, @NonNull TextView tvSize,
      @NonNull TextView tvSizeContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMattingSelector = clMattingSelector;
    this.clPhotoSelector = clPhotoSelector;
    this.ivSaveCancel = ivSaveCancel;
    this.ivSaveImage = ivSaveImage;
    this.llSaveImage = llSaveImage;
    this.rbMattingJpg = rbMattingJpg;
    this.rbMattingPng = rbMattingPng;
    this.rbPhotoJpg = rbPhotoJpg;
    this.rbPhotoPng = rbPhotoPng;
    this.rgMattingFormatContent = rgMattingFormatContent;
    this.rgPhotoFormatContent = rgPhotoFormatContent;
    this.tvDeduction = tvDeduction;
    this.tvFileSize = tvFileSize;
    this.tvFileSizeContent = tvFileSizeContent;
    this.tvHint = tvHint;
    this.tvMattingFormat = tvMattingFormat;
    this.tvPhotoFormat = tvPhotoFormat;
    this.tvPixel = tvPixel;
    this.tvPixelContent = tvPixelContent;
    this.tvSaveBtn = tvSaveBtn;
    this.tvSize = tvSize;
    this.tvSizeContent = tvSizeContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root held since construction; this is the view a caller attaches or shows, while
   * the public fields point at views inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes get no parent
   * to build params from and the caller must add the root somewhere itself.
   */
  @NonNull
  public static DDialogFragmentSavePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used here only to build layout params for the root; attaching happens
   * afterwards and only when attachToParent is true.
   */
  @NonNull
  public static DDialogFragmentSavePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so it returns
    // the layout's own root rather than the parent; that root is what bind expects.
    View root = inflater.inflate(R.layout.d_dialog_fragment_save_picture, parent, false);
    // Attaching needs a parent: with attachToParent true and parent null, the addView call throws
    // a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by ID and fails fast on the first one that is absent;
   * the lookup searches the children of rootView, so rootView itself is never matched.
   */
  @NonNull
  public static DDialogFragmentSavePictureBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when the block below is left early it still names
    // the view that was not found, and the error message then reports it.
    int id;
    // Any break out of this labelled block means a view was missing and falls through to the
    // throw; only a full pass reaches the return inside it. For example, if tv_hint is absent, id
    // was last set to R.id.tv_hint, the null check breaks, the message names tv_hint, and the
    // eight later IDs are never checked.
    missingId: {
      id = R.id.cl_matting_selector;
      // A view that has this ID but is not a ConstraintLayout makes this assignment throw
      // ClassCastException instead of reaching the null check.
      ConstraintLayout clMattingSelector = ViewBindings.findChildViewById(rootView, id);
      if (clMattingSelector == null) {
        break missingId;
      }

      id = R.id.cl_photo_selector;
      ConstraintLayout clPhotoSelector = ViewBindings.findChildViewById(rootView, id);
      if (clPhotoSelector == null) {
        break missingId;
      }

      id = R.id.iv_save_cancel;
      ImageView ivSaveCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveCancel == null) {
        break missingId;
      }

      id = R.id.iv_save_image;
      ImageView ivSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveImage == null) {
        break missingId;
      }

      id = R.id.ll_save_image;
      LinearLayout llSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (llSaveImage == null) {
        break missingId;
      }

      id = R.id.rb_matting_jpg;
      RadioButton rbMattingJpg = ViewBindings.findChildViewById(rootView, id);
      if (rbMattingJpg == null) {
        break missingId;
      }

      id = R.id.rb_matting_png;
      RadioButton rbMattingPng = ViewBindings.findChildViewById(rootView, id);
      if (rbMattingPng == null) {
        break missingId;
      }

      id = R.id.rb_photo_jpg;
      RadioButton rbPhotoJpg = ViewBindings.findChildViewById(rootView, id);
      if (rbPhotoJpg == null) {
        break missingId;
      }

      id = R.id.rb_photo_png;
      RadioButton rbPhotoPng = ViewBindings.findChildViewById(rootView, id);
      if (rbPhotoPng == null) {
        break missingId;
      }

      id = R.id.rg_matting_format_content;
      RadioGroup rgMattingFormatContent = ViewBindings.findChildViewById(rootView, id);
      if (rgMattingFormatContent == null) {
        break missingId;
      }

      id = R.id.rg_photo_format_content;
      RadioGroup rgPhotoFormatContent = ViewBindings.findChildViewById(rootView, id);
      if (rgPhotoFormatContent == null) {
        break missingId;
      }

      id = R.id.tv_deduction;
      TextView tvDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvDeduction == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_file_size_content;
      TextView tvFileSizeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSizeContent == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_matting_format;
      TextView tvMattingFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvMattingFormat == null) {
        break missingId;
      }

      id = R.id.tv_photo_format;
      TextView tvPhotoFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoFormat == null) {
        break missingId;
      }

      id = R.id.tv_pixel;
      TextView tvPixel = ViewBindings.findChildViewById(rootView, id);
      if (tvPixel == null) {
        break missingId;
      }

      id = R.id.tv_pixel_content;
      TextView tvPixelContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPixelContent == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      TextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBtn == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size_content;
      TextView tvSizeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, so a root of any other type throws
      // ClassCastException after every child lookup has already succeeded.
      return new DDialogFragmentSavePictureBinding((LinearLayout) rootView, clMattingSelector,
          clPhotoSelector, ivSaveCancel, ivSaveImage, llSaveImage, rbMattingJpg, rbMattingPng,
          rbPhotoJpg, rbPhotoPng, rgMattingFormatContent, rgPhotoFormatContent, tvDeduction,
          tvFileSize, tvFileSizeContent, tvHint, tvMattingFormat, tvPhotoFormat, tvPixel,
          tvPixelContent, tvSaveBtn, tvSize, tvSizeContent, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:type/entry, so the message shows a readable name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
