/*
 * Binds the upload card layout and keeps references to its root ConstraintLayout, the view with id
 * bg, and the tv_use_video text view. inflate creates the tree and hands it to bind, which looks
 * up both ids in order. It throws an exception naming the first id that is missing, and callers
 * reach the top-level view through getRoot.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedLayoutVideoCardUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView tvUseVideo;

  private KtUnclassedLayoutVideoCardUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bg, @NonNull TextView tvUseVideo) {
    this.rootView = rootView;
    this.bg = bg;
    this.tvUseVideo = tvUseVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, so the root comes back
   * detached and without parent-derived layout params.
   */
  @NonNull
  public static KtUnclassedLayoutVideoCardUploadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedLayoutVideoCardUploadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_unclassed_layout_video_card_upload, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedLayoutVideoCardUploadBinding bind(@NonNull View rootView) {
    int id;
    // If bg is missing, the tv_use_video lookup is skipped and id still holds R.id.bg, so the
    // exception message reports bg.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.tv_use_video;
      TextView tvUseVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvUseVideo == null) {
        break missingId;
      }

      return new KtUnclassedLayoutVideoCardUploadBinding((ConstraintLayout) rootView, bg,
          tvUseVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
