/*
 * Binds the views of the export-type dialog layout, whose root is a LinearLayout, to thirteen
 * public final fields. They come in parallel jpg, mp4 and png sets: a container, a selection
 * ImageView, a label and a tips TextView for each, plus one more mp4 TextView. inflate builds
 * R.layout.d_dialog_fragment_export_type and passes the root to bind, and bind can also be called
 * directly. bind checks each id in a fixed order, throws on the first view not found, and only
 * then builds the instance through the private constructor.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DDialogFragmentExportTypeBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the ConstraintLayout roots of the other dialog bindings; getRoot
   * returns this type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clJpg;

  @NonNull
  public final ConstraintLayout clMp4;

  @NonNull
  public final ConstraintLayout clPng;

  @NonNull
  public final ImageView ivJpgTipsSelect;

  @NonNull
  public final ImageView ivMp4TipsSelect;

  @NonNull
  public final ImageView ivPngTipsSelect;

  @NonNull
  public final TextView tvJpg;

  @NonNull
  public final TextView tvJpgTips;

  @NonNull
  public final TextView tvMp4;

  @NonNull
  public final TextView tvMp4LongTips;

  @NonNull
  public final TextView tvMp4Tips;

  @NonNull
  public final TextView tvPng;

  @NonNull
  public final TextView tvPngTips;

  /**
   * Private, so callers obtain instances only through bind or inflate, never with partly found
   * views.
   */
  private DDialogFragmentExportTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clJpg, @NonNull ConstraintLayout clMp4,
      @NonNull ConstraintLayout clPng, @NonNull ImageView ivJpgTipsSelect,
      @NonNull ImageView ivMp4TipsSelect, @NonNull ImageView ivPngTipsSelect,
      @NonNull TextView tvJpg, @NonNull TextView tvJpgTips, @NonNull TextView tvMp4,
      @NonNull TextView tvMp4LongTips, @NonNull TextView tvMp4Tips, @NonNull TextView tvPng,
      @NonNull TextView tvPngTips) {
    this.rootView = rootView;
    this.clJpg = clJpg;
    this.clMp4 = clMp4;
    this.clPng = clPng;
    this.ivJpgTipsSelect = ivJpgTipsSelect;
    this.ivMp4TipsSelect = ivMp4TipsSelect;
    this.ivPngTipsSelect = ivPngTipsSelect;
    this.tvJpg = tvJpg;
    this.tvJpgTips = tvJpgTips;
    this.tvMp4 = tvMp4;
    this.tvMp4LongTips = tvMp4LongTips;
    this.tvMp4Tips = tvMp4Tips;
    this.tvPng = tvPng;
    this.tvPngTips = tvPngTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentExportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the layout params declared on the layout's root element are not
    // applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentExportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is added by addView below when attachToParent is
    // true, which then requires a non-null parent to avoid a NullPointerException.
    View root = inflater.inflate(R.layout.d_dialog_fragment_export_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentExportTypeBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block and skips the return, so control falls to the
    // exception with id naming the first view not found.
    missingId: {
      // id is updated before every lookup, which is what lets the exception name the exact view
      // that failed.
      id = R.id.cl_jpg;
      ConstraintLayout clJpg = ViewBindings.findChildViewById(rootView, id);
      if (clJpg == null) {
        break missingId;
      }

      id = R.id.cl_mp4;
      ConstraintLayout clMp4 = ViewBindings.findChildViewById(rootView, id);
      if (clMp4 == null) {
        break missingId;
      }

      id = R.id.cl_png;
      ConstraintLayout clPng = ViewBindings.findChildViewById(rootView, id);
      if (clPng == null) {
        break missingId;
      }

      // The three selection ImageViews are looked up together, so if several are absent,
      // iv_jpg_tips_select is the one reported.
      id = R.id.iv_jpg_tips_select;
      ImageView ivJpgTipsSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivJpgTipsSelect == null) {
        break missingId;
      }

      id = R.id.iv_mp4_tips_select;
      ImageView ivMp4TipsSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMp4TipsSelect == null) {
        break missingId;
      }

      id = R.id.iv_png_tips_select;
      ImageView ivPngTipsSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPngTipsSelect == null) {
        break missingId;
      }

      id = R.id.tv_jpg;
      TextView tvJpg = ViewBindings.findChildViewById(rootView, id);
      if (tvJpg == null) {
        break missingId;
      }

      id = R.id.tv_jpg_tips;
      TextView tvJpgTips = ViewBindings.findChildViewById(rootView, id);
      if (tvJpgTips == null) {
        break missingId;
      }

      id = R.id.tv_mp4;
      TextView tvMp4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMp4 == null) {
        break missingId;
      }

      // For example, if tv_mp4_long_tips is absent, the lookups of tv_mp4_tips, tv_png and
      // tv_png_tips never run and the error names tv_mp4_long_tips.
      id = R.id.tv_mp4_long_tips;
      TextView tvMp4LongTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMp4LongTips == null) {
        break missingId;
      }

      id = R.id.tv_mp4_tips;
      TextView tvMp4Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvMp4Tips == null) {
        break missingId;
      }

      id = R.id.tv_png;
      TextView tvPng = ViewBindings.findChildViewById(rootView, id);
      if (tvPng == null) {
        break missingId;
      }

      id = R.id.tv_png_tips;
      TextView tvPngTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPngTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all
      // thirteen children were found.
      return new DDialogFragmentExportTypeBinding((LinearLayout) rootView, clJpg, clMp4, clPng,
          ivJpgTipsSelect, ivMp4TipsSelect, ivPngTipsSelect, tvJpg, tvJpgTips, tvMp4, tvMp4LongTips,
          tvMp4Tips, tvPng, tvPngTips);
    }
    // getResourceName returns the package:type/entry form of the id left by the failed lookup, and
    // that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
