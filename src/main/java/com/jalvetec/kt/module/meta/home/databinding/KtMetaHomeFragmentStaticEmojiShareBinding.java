/*
 * Holds typed references to the kt_meta_home_fragment_static_emoji_share layout. This is a
 * ConstraintLayout root with four image views, an inner ConstraintLayout and a plain view. Both
 * inflate overloads inflate the layout and pass its root to bind. bind resolves the six children
 * in a fixed order and calls the private constructor only when all are found, so every public
 * field of a returned binding is non-null.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeFragmentStaticEmojiShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivTabBg;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final View vTabBgBottom;

  private KtMetaHomeFragmentStaticEmojiShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivQq, @NonNull ImageView ivSave, @NonNull ImageView ivTabBg,
      @NonNull ImageView ivWechat, @NonNull ConstraintLayout layoutContent,
      @NonNull View vTabBgBottom) {
    this.rootView = rootView;
    this.ivQq = ivQq;
    this.ivSave = ivSave;
    this.ivTabBg = ivTabBg;
    this.ivWechat = ivWechat;
    this.layoutContent = layoutContent;
    this.vTabBgBottom = vTabBgBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaHomeFragmentStaticEmojiShareBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeFragmentStaticEmojiShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which bind needs. The parent only
    // supplies layout params, and addView attaches the root when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_meta_home_fragment_static_emoji_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeFragmentStaticEmojiShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id on the first absent view. If
    // iv_qq and iv_save exist but ivTabBg does not, the exception names ivTabBg and the remaining
    // three ids are skipped.
    missingId: {
      id = R.id.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivTabBg;
      ImageView ivTabBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBg == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      // The view with id layoutContent must itself be a ConstraintLayout. Another type fails on
      // this assignment with a ClassCastException instead of taking the missing-view path.
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.vTabBgBottom;
      View vTabBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTabBgBottom == null) {
        break missingId;
      }

      // The outer root must be a ConstraintLayout too, or this cast throws.
      return new KtMetaHomeFragmentStaticEmojiShareBinding((ConstraintLayout) rootView, ivQq, ivSave,
          ivTabBg, ivWechat, layoutContent, vTabBgBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
