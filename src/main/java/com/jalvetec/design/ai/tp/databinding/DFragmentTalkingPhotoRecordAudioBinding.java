/*
 * Gives callers direct field access to the eleven child views of the record-audio layout, so no
 * code has to repeat findViewById calls. The two inflate overloads create
 * R.layout.d_fragment_talking_photo_record_audio and pass its root to bind; bind can also be
 * called on a view tree that already exists. bind finds every required ID before it calls the
 * private constructor, so an instance never holds a null field. A layout that lacks any of these
 * IDs fails in bind with a NullPointerException that names the missing ID.
 */
package com.jalvetec.design.ai.tp.databinding;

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

import com.jalvetec.design.ai.tp.R;
import com.jalvetec.design.ai.tp.ui.widget.RecordWaveView;

public final class DFragmentTalkingPhotoRecordAudioBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts whatever root it receives to
   * ConstraintLayout, so only a layout whose top element is a ConstraintLayout can be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRecordBtn;

  @NonNull
  public final RecordWaveView pgRecordTime;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvRecordBtn;

  @NonNull
  public final LinearLayout tvRecordPreview;

  @NonNull
  public final LinearLayout tvRecordReload;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewRecordBg;

  /**
   * Private, so the only way to get an instance is through bind, which passes in views it has
   * already checked for null.
   */
  private DFragmentTalkingPhotoRecordAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivRecordBtn, @NonNull RecordWaveView pgRecordTime,
      @NonNull TextView tvExport, @NonNull TextView tvRecordBtn,
      @NonNull LinearLayout tvRecordPreview, @NonNull LinearLayout tvRecordReload,
      @NonNull TextView tvRecordTime, @NonNull TextView tvTitle, @NonNull View viewBg,
      @NonNull View viewRecordBg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRecordBtn = ivRecordBtn;
    this.pgRecordTime = pgRecordTime;
    this.tvExport = tvExport;
    this.tvRecordBtn = tvRecordBtn;
    this.tvRecordPreview = tvRecordPreview;
    this.tvRecordReload = tvRecordReload;
    this.tvRecordTime = tvRecordTime;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewRecordBg = viewRecordBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentTalkingPhotoRecordAudioBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not given layout parameters from any container.
    // Use the three-argument overload when the root will be placed in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentTalkingPhotoRecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because passing true would make inflate return parent instead
    // of the new root, and bind would then search the wrong tree. parent still supplies the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.d_fragment_talking_photo_record_audio, parent, false);
    // When attachToParent is true, parent must not be null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentTalkingPhotoRecordAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared error
    // path below, with id still holding the ID that was being looked for.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. For example, if iv_back is
      // found but iv_record_btn is not, id holds R.id.iv_record_btn when the break runs, so that
      // ID is reported even if later IDs are also absent.
      id = R.id.iv_record_btn;
      ImageView ivRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordBtn == null) {
        break missingId;
      }

      id = R.id.pg_record_time;
      RecordWaveView pgRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (pgRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_record_btn;
      TextView tvRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordBtn == null) {
        break missingId;
      }

      id = R.id.tv_record_preview;
      LinearLayout tvRecordPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordPreview == null) {
        break missingId;
      }

      id = R.id.tv_record_reload;
      LinearLayout tvRecordReload = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordReload == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_record_bg;
      View viewRecordBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordBg == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return views. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DFragmentTalkingPhotoRecordAudioBinding((ConstraintLayout) rootView, ivBack,
          ivRecordBtn, pgRecordTime, tvExport, tvRecordBtn, tvRecordPreview, tvRecordReload,
          tvRecordTime, tvTitle, viewBg, viewRecordBg);
    }
    // getResourceName returns the package:type/entry form, so a missing iv_record_btn is reported
    // as the app package followed by ":id/iv_record_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
