/*
 * Gives typed access to the views of the kt_creative_activity_img_preview layout. inflate builds
 * the view tree and passes its root to bind. bind finds five children by id, among them an
 * AppCompatCheckBox and a nested ConstraintLayout, and keeps the root, which must itself be a
 * ConstraintLayout. A missing child stops the binding with an exception.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;

public final class KtCreativeActivityImgPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cb;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvOk;

  private KtCreativeActivityImgPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cb, @NonNull ConstraintLayout clTop, @NonNull ImageView iv,
      @NonNull ImageView ivBack, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.cb = cb;
    this.clTop = clTop;
    this.iv = iv;
    this.ivBack = ivBack;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreativeActivityImgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreativeActivityImgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, and attachment happens below. bind
    // then runs on the root whether or not it was added, so a missing view throws after the root
    // is already in the parent.
    View root = inflater.inflate(R.layout.kt_creative_activity_img_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreativeActivityImgPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first null lookup breaks out with id still set to that view's id, and later views are
    // not searched.
    missingId: {
      id = R.id.cb;
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new KtCreativeActivityImgPreviewBinding((ConstraintLayout) rootView, cb, clTop, iv,
          ivBack, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException naming the resource, never by returning
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
