/*
 * Binds the list-item layout kt_base_item_base_list to twenty-one public fields. inflate builds
 * the item views and hands them to bind. bind resolves twenty of those fields by id beneath the
 * root, while container is the root itself. Lookups run in a fixed order and stop at the first
 * missing view, throwing a NullPointerException that names it. A binding is therefore built only
 * when every field is present.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.RoundConstraintLayout;
import com.jalvetec.kt.module.base.R;

public final class KtBaseItemBaseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cb;

  /**
   * Typed as RoundConstraintLayout. If a view with this id belongs to another class, the
   * assignment in bind throws ClassCastException, because the generic lookup result is cast to the
   * declared type.
   */
  @NonNull
  public final RoundConstraintLayout clLoading;

  /**
   * Same object as rootView and getRoot; no id lookup is done for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivExamine;

  @NonNull
  public final ImageView ivFrom;

  @NonNull
  public final ImageView ivOperate;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView pgFailIc;

  @NonNull
  public final ImageView pgLoading;

  @NonNull
  public final TextView tvDuration;

  /**
   * Declared as ImageView, while tvExportFailTv below is a TextView. Each field type must match
   * the view class in the layout, or bind throws ClassCastException at that lookup.
   */
  @NonNull
  public final ImageView tvExportFailIv;

  @NonNull
  public final TextView tvExportFailTv;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvLoadingText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVideoSize;

  @NonNull
  public final RoundConstraintLayout vBg;

  /**
   * Held as a plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View vTypeBg;

  /**
   * Parameters follow field order and bind passes them by position. Adding or removing a view
   * means changing this list and the constructor call in bind in the same order, or fields receive
   * the wrong views.
   */
  private KtBaseItemBaseListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cb,
      @NonNull RoundConstraintLayout clLoading, @NonNull ConstraintLayout container,
      @NonNull ImageView ivCollect, @NonNull ImageView ivExamine, @NonNull ImageView ivFrom,
      @NonNull ImageView ivOperate, @NonNull ImageView ivVideo,
      @NonNull ImageView pgFailIc, @NonNull ImageView pgLoading, @NonNull TextView tvDuration,
      @NonNull ImageView tvExportFailIv, @NonNull TextView tvExportFailTv,
      @NonNull TextView tvFrom, @NonNull TextView tvLoadingText, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvType, @NonNull TextView tvVideoSize,
      @NonNull RoundConstraintLayout vBg, @NonNull View vTypeBg) {
    this.rootView = rootView;
    this.cb = cb;
    this.clLoading = clLoading;
    this.container = container;
    this.ivCollect = ivCollect;
    this.ivExamine = ivExamine;
    this.ivFrom = ivFrom;
    this.ivOperate = ivOperate;
    this.ivVideo = ivVideo;
    this.pgFailIc = pgFailIc;
    this.pgLoading = pgLoading;
    this.tvDuration = tvDuration;
    this.tvExportFailIv = tvExportFailIv;
    this.tvExportFailTv = tvExportFailTv;
    this.tvFrom = tvFrom;
    this.tvLoadingText = tvLoadingText;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvVideoSize = tvVideoSize;
    this.vBg = vBg;
    this.vTypeBg = vTypeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtBaseItemBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtBaseItemBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. addView attaches afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_base_item_base_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtBaseItemBaseListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in field order, starting with cb. For example, with both ivVideo and tvTitle
      // absent, the break after ivVideo fires first and only ivVideo is named in the exception.
      id = R.id.cb;
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.clLoading;
      RoundConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      // The root is cast only after cb and clLoading are found. A missing cb is therefore reported
      // before a root of the wrong type is noticed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivCollect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ivExamine;
      ImageView ivExamine = ViewBindings.findChildViewById(rootView, id);
      if (ivExamine == null) {
        break missingId;
      }

      id = R.id.ivFrom;
      ImageView ivFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivFrom == null) {
        break missingId;
      }

      id = R.id.ivOperate;
      ImageView ivOperate = ViewBindings.findChildViewById(rootView, id);
      if (ivOperate == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.pgFailIc;
      ImageView pgFailIc = ViewBindings.findChildViewById(rootView, id);
      if (pgFailIc == null) {
        break missingId;
      }

      id = R.id.pgLoading;
      ImageView pgLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgLoading == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The ImageView type is checked at this assignment, so a TextView placed under this id would
      // throw here rather than break out.
      id = R.id.tvExportFailIv;
      ImageView tvExportFailIv = ViewBindings.findChildViewById(rootView, id);
      if (tvExportFailIv == null) {
        break missingId;
      }

      id = R.id.tvExportFailTv;
      TextView tvExportFailTv = ViewBindings.findChildViewById(rootView, id);
      if (tvExportFailTv == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvLoadingText;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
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

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvVideoSize;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      id = R.id.vBg;
      RoundConstraintLayout vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty id lookups found their views.
      id = R.id.vTypeBg;
      View vTypeBg = ViewBindings.findChildViewById(rootView, id);
      if (vTypeBg == null) {
        break missingId;
      }

      return new KtBaseItemBaseListBinding((ConstraintLayout) rootView, cb, clLoading, container,
          ivCollect, ivExamine, ivFrom, ivOperate, ivVideo, pgFailIc, pgLoading, tvDuration,
          tvExportFailIv, tvExportFailTv, tvFrom, tvLoadingText, tvTime, tvTitle, tvType,
          tvVideoSize, vBg, vTypeBg);
    }
    // The id still holds the value set just before the failing lookup, so the message names the
    // first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
