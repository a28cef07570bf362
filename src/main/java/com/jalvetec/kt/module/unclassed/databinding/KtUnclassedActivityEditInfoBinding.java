/*
 * Holds typed references to the info editing screen: a back view, commit button, play button over
 * a cover image, title input, name text, progress bar with background, and several labels. The
 * inflate overloads end in bind, which resolves fourteen child ids in order and also exposes the
 * root a second time as parentView. Callers inflate or bind once and then use the public fields;
 * nothing here changes after construction.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.kt.module.unclassed.widget.BackView;

/**
 * Immutable: the constructor is the only writer of the fields, and bind is the only caller of the
 * constructor.
 */
public final class KtUnclassedActivityEditInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BackView back;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ImageView btnPlay;

  /**
   * Typed as a plain TextView although the name suggests an input, so only TextView methods are
   * available through this field.
   */
  @NonNull
  public final TextView etName;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final FrameLayout ffTitle;

  @NonNull
  public final ImageView ivCover;

  /**
   * Same object as the root returned by getRoot; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ProgressBar pb;

  /**
   * Typed as a bare View, so any view class placed under the pb_bg id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View pbBg;

  @NonNull
  public final TextView tvChangeCover;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpload;

  private KtUnclassedActivityEditInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackView back, @NonNull Button btnCommit, @NonNull ImageView btnPlay,
      @NonNull TextView etName, @NonNull EditText etTitle, @NonNull FrameLayout ffTitle,
      @NonNull ImageView ivCover, @NonNull ConstraintLayout parentView, @NonNull ProgressBar pb,
      @NonNull View pbBg, @NonNull TextView tvChangeCover, @NonNull TextView tvCount,
      @NonNull TextView tvName, @NonNull TextView tvTitle, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.back = back;
    this.btnCommit = btnCommit;
    this.btnPlay = btnPlay;
    this.etName = etName;
    this.etTitle = etTitle;
    this.ffTitle = ffTitle;
    this.ivCover = ivCover;
    this.parentView = parentView;
    this.pb = pb;
    this.pbBg = pbBg;
    this.tvChangeCover = tvChangeCover;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, which receives the root through addView.
   */
  @NonNull
  public static KtUnclassedActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_unclassed_activity_edit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityEditInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that returns null breaks out of this block with id still naming the failing
    // view.
    missingId: {
      id = R.id.back;
      BackView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ff_title;
      FrameLayout ffTitle = ViewBindings.findChildViewById(rootView, id);
      if (ffTitle == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast happens between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here before pb and the later ids are checked.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pb_bg;
      View pbBg = ViewBindings.findChildViewById(rootView, id);
      if (pbBg == null) {
        break missingId;
      }

      id = R.id.tv_change_cover;
      TextView tvChangeCover = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCover == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and parentView end up
      // holding the same instance.
      return new KtUnclassedActivityEditInfoBinding((ConstraintLayout) rootView, back, btnCommit,
          btnPlay, etName, etTitle, ffTitle, ivCover, parentView, pb, pbBg, tvChangeCover, tvCount,
          tvName, tvTitle, tvUpload);
    }
    // Example: if every view through tv_title is found but tv_upload is not, id holds
    // R.id.tv_upload and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
