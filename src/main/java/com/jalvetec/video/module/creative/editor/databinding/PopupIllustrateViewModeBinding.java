/*
 * Holds direct references to the views of the popup_illustrate_view_mode layout: a
 * ConstraintLayout root, four ImageViews and one plain View. Both inflate overloads lead to bind,
 * and bind is the only caller of the private constructor, so every instance has all five child
 * fields set to non-null views. bind looks for the children in a fixed order and stops at the
 * first one it cannot find.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class PopupIllustrateViewModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCameraImgText;

  @NonNull
  public final ImageView ivFullCamera;

  @NonNull
  public final ImageView ivFullCameraImgText;

  @NonNull
  public final ImageView ivImgText;

  @NonNull
  public final View vSelect;

  /**
   * Private, so an instance exists only after bind has checked each argument for null.
   */
  private PopupIllustrateViewModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCameraImgText, @NonNull ImageView ivFullCamera,
      @NonNull ImageView ivFullCameraImgText, @NonNull ImageView ivImgText,
      @NonNull View vSelect) {
    this.rootView = rootView;
    this.ivCameraImgText = ivCameraImgText;
    this.ivFullCamera = ivFullCamera;
    this.ivFullCameraImgText = ivFullCameraImgText;
    this.ivImgText = ivImgText;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupIllustrateViewModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupIllustrateViewModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the parent
    // while still returning the layout root itself, which bind needs; attaching, if asked for, is
    // done by hand just below.
    View root = inflater.inflate(R.layout.popup_illustrate_view_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupIllustrateViewModeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // absent view; if ivFullCamera were missing, the block exits with id equal to
    // R.id.ivFullCamera and the later lookups are skipped.
    missingId: {
      id = R.id.ivCameraImgText;
      ImageView ivCameraImgText = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraImgText == null) {
        break missingId;
      }

      id = R.id.ivFullCamera;
      ImageView ivFullCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivFullCamera == null) {
        break missingId;
      }

      id = R.id.ivFullCameraImgText;
      ImageView ivFullCameraImgText = ViewBindings.findChildViewById(rootView, id);
      if (ivFullCameraImgText == null) {
        break missingId;
      }

      id = R.id.ivImgText;
      ImageView ivImgText = ViewBindings.findChildViewById(rootView, id);
      if (ivImgText == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails at this cast with a
      // ClassCastException rather than with the missing-view message.
      return new PopupIllustrateViewModeBinding((ConstraintLayout) rootView, ivCameraImgText,
          ivFullCamera, ivFullCameraImgText, ivImgText, vSelect);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
