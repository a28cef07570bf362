/*
 * Holds typed references to the kt_meta_home_item_emoji_role layout: a ConstraintLayout root with
 * an add image, a background view, a RoundRectImageView, a selection view and a ProgressBar.
 * inflate passes the inflated root to bind. bind looks up the five children in order and creates
 * the binding only when all are present, throwing otherwise.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemEmojiRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final View ivBg;

  @NonNull
  public final RoundRectImageView ivHead;

  @NonNull
  public final View ivSelect;

  @NonNull
  public final ProgressBar pvLoading;

  private KtMetaHomeItemEmojiRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdd, @NonNull View ivBg, @NonNull RoundRectImageView ivHead,
      @NonNull View ivSelect, @NonNull ProgressBar pvLoading) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.ivSelect = ivSelect;
    this.pvLoading = pvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaHomeItemEmojiRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeItemEmojiRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root rather than the parent. The parent
    // still supplies layout params, and addView is called only when attachToParent is true.
    View root = inflater.inflate(R.layout.kt_meta_home_item_emoji_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeItemEmojiRoleBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it on the first missing view. For
    // example, with ivAdd, ivBg and ivHead found but ivSelect absent, the message names ivSelect
    // and pv_loading is not searched.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBg;
      // ivBg and ivSelect are requested as plain View, so any view type with those ids is
      // accepted. ivAdd, ivHead and pvLoading fail with a ClassCastException if their views are of
      // another type.
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivHead;
      RoundRectImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      View ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.pv_loading;
      ProgressBar pvLoading = ViewBindings.findChildViewById(rootView, id);
      if (pvLoading == null) {
        break missingId;
      }

      // The item root must be a ConstraintLayout, or this cast throws.
      return new KtMetaHomeItemEmojiRoleBinding((ConstraintLayout) rootView, ivAdd, ivBg, ivHead,
          ivSelect, pvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
