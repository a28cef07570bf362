/*
 * Binds the upload media type dialog, exposing six image views (music, PDF, PPT, picture, record,
 * video) as final fields. inflate builds the layout and delegates to bind, which resolves the six
 * views in that order. The binding is constructed only when all six are found; otherwise bind
 * throws, naming the first id it could not find. The binding keeps no other state, so one instance
 * is tied to exactly one inflated view tree.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;

public final class KtMineDialogUploadMediaTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each image field is assigned once, in the constructor, and never reassigned.
   */
  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivPDF;

  @NonNull
  public final ImageView ivPPT;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivVideo;

  private KtMineDialogUploadMediaTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMusic, @NonNull ImageView ivPDF, @NonNull ImageView ivPPT,
      @NonNull ImageView ivPicture, @NonNull ImageView ivRecord, @NonNull ImageView ivVideo) {
    this.rootView = rootView;
    this.ivMusic = ivMusic;
    this.ivPDF = ivPDF;
    this.ivPPT = ivPPT;
    this.ivPicture = ivPicture;
    this.ivRecord = ivRecord;
    this.ivVideo = ivVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineDialogUploadMediaTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineDialogUploadMediaTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Attaching is left to the flag, so
    // the root is never added to parent twice.
    View root = inflater.inflate(R.layout.kt_mine_dialog_upload_media_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineDialogUploadMediaTypeBinding bind(@NonNull View rootView) {
    // Example: if ivPDF were absent, id would hold R.id.ivPDF at the break. ivPPT and the later
    // views would not be looked up, and the message would carry the ivPDF resource name.
    int id;
    missingId: {
      id = R.id.ivMusic;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivPDF;
      ImageView ivPDF = ViewBindings.findChildViewById(rootView, id);
      if (ivPDF == null) {
        break missingId;
      }

      id = R.id.ivPPT;
      ImageView ivPPT = ViewBindings.findChildViewById(rootView, id);
      if (ivPPT == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so all six fields are non-null,
      // matching their annotations.
      return new KtMineDialogUploadMediaTypeBinding((ConstraintLayout) rootView, ivMusic, ivPDF,
          ivPPT, ivPicture, ivRecord, ivVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message is the fixed prefix followed
    // by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
