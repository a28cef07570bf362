/*
 * Binds the preview back popup layout, a ConstraintLayout with a divider view and two text views.
 * inflate builds the tree from R.layout.popup_illustrate_preview_back and passes it to bind. bind
 * looks up the three required ids in order and either returns an instance holding them or throws,
 * naming the first one not found.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

/**
 * Every field is final and non-null after bind succeeds.
 */
public final class PopupIllustratePreviewBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up with R.id.deviderLine, spelled the same way as this field.
   */
  @NonNull
  public final View deviderLine;

  @NonNull
  public final TextView tvDeleteVideo;

  @NonNull
  public final TextView tvSaveAndBack;

  private PopupIllustratePreviewBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deviderLine, @NonNull TextView tvDeleteVideo, @NonNull TextView tvSaveAndBack) {
    this.rootView = rootView;
    this.deviderLine = deviderLine;
    this.tvDeleteVideo = tvDeleteVideo;
    this.tvSaveAndBack = tvSaveAndBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupIllustratePreviewBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupIllustratePreviewBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. Attaching
    // happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_illustrate_preview_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupIllustratePreviewBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // The first absent id in the order deviderLine, tvDeleteVideo, tvSaveAndBack is the one
    // reported.
    missingId: {
      id = R.id.deviderLine;
      View deviderLine = ViewBindings.findChildViewById(rootView, id);
      if (deviderLine == null) {
        break missingId;
      }

      id = R.id.tvDeleteVideo;
      TextView tvDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteVideo == null) {
        break missingId;
      }

      id = R.id.tvSaveAndBack;
      TextView tvSaveAndBack = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAndBack == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a ConstraintLayout.
      return new PopupIllustratePreviewBackBinding((ConstraintLayout) rootView, deviderLine,
          tvDeleteVideo, tvSaveAndBack);
    }
    // Reached only through a break, with id holding the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
