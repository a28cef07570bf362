/*
 * Wraps the widget_audiorecord_layout layout, holding its ConstraintLayout root with two
 * ImageViews, two TextViews and one plain View. inflate builds the tree and forwards it to bind.
 * bind finds each child by id in a fixed order and either returns a fully populated binding or
 * throws on the first absent view, so callers never see a null field.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetAudiorecordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRecordButton;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class placed at this id satisfies the lookup in bind.
   */
  @NonNull
  public final View vBgRecording;

  private WidgetAudiorecordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivRecordButton, @NonNull TextView tvRecordTips,
      @NonNull TextView tvTitle, @NonNull View vBgRecording) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivRecordButton = ivRecordButton;
    this.tvRecordTips = tvRecordTips;
    this.tvTitle = tvTitle;
    this.vBgRecording = vBgRecording;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAudiorecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params from the layout resource's root are not applied, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAudiorecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so that adding to the parent happens only through the explicit
    // addView below, after the tree has been inflated with the parent's layout params.
    View root = inflater.inflate(R.layout.widget_audiorecord_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAudiorecordLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order: ivClose, ivRecordButton, tvRecordTips, tvTitle, vBgRecording.
      // If ivClose is missing, none of the others are searched.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRecordButton;
      ImageView ivRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordButton == null) {
        break missingId;
      }

      id = R.id.tvRecordTips;
      TextView tvRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBgRecording;
      View vBgRecording = ViewBindings.findChildViewById(rootView, id);
      if (vBgRecording == null) {
        break missingId;
      }

      // bind accepts any View, but this cast throws ClassCastException unless the root is a
      // ConstraintLayout.
      return new WidgetAudiorecordLayoutBinding((ConstraintLayout) rootView, ivClose, ivRecordButton,
          tvRecordTips, tvTitle, vBgRecording);
    }
    // id still holds the id of the lookup that failed, so the resource name in the message points
    // at the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
