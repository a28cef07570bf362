/*
 * Binds the kt_meta_home_item_emoji_template layout: a ConstraintLayout root with a
 * RoundRectImageView and a frame ImageView. inflate hands the root to bind. bind finds both
 * children by id and returns a binding only when both exist.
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

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemEmojiTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView iv;

  @NonNull
  public final ImageView ivFrame;

  private KtMetaHomeItemEmojiTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView iv, @NonNull ImageView ivFrame) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivFrame = ivFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaHomeItemEmojiTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeItemEmojiTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root itself. A given parent only supplies
    // layout params unless attachToParent asks addView to attach.
    View root = inflater.inflate(R.layout.kt_meta_home_item_emoji_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeItemEmojiTemplateBinding bind(@NonNull View rootView) {
    int id;
    // id moves to each id before it is searched, so if iv is present and ivFrame absent, the
    // exception names ivFrame.
    missingId: {
      id = R.id.iv;
      RoundRectImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivFrame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new KtMetaHomeItemEmojiTemplateBinding((ConstraintLayout) rootView, iv, ivFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
