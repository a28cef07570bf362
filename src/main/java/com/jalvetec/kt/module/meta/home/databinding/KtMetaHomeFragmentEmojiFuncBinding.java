/*
 * Holds typed references to the root ConstraintLayout of the kt_meta_home_fragment_emoji_func
 * layout, to its seven image views and to one plain view. Both inflate overloads inflate that
 * layout and pass its root to bind, which looks up every child by id and only then calls the
 * private constructor. A missing child makes bind throw, so no instance ever exists with a null
 * field.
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

public final class KtMetaHomeFragmentEmojiFuncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final View vLine;

  /**
   * Private so that instances come only from bind, once every child view has been found.
   */
  private KtMetaHomeFragmentEmojiFuncBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCustom, @NonNull ImageView ivQq, @NonNull ImageView ivRole,
      @NonNull ImageView ivSave, @NonNull ImageView ivTemplate, @NonNull ImageView ivText,
      @NonNull ImageView ivWechat, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCustom = ivCustom;
    this.ivQq = ivQq;
    this.ivRole = ivRole;
    this.ivSave = ivSave;
    this.ivTemplate = ivTemplate;
    this.ivText = ivText;
    this.ivWechat = ivWechat;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaHomeFragmentEmojiFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeFragmentEmojiFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs. The parent still supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.kt_meta_home_fragment_emoji_func, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeFragmentEmojiFuncBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first absent view. For example,
    // with iv_custom present but iv_qq absent, the exception names iv_qq, and iv_role onward are
    // never searched.
    missingId: {
      id = R.id.iv_custom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_role;
      ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.iv_text;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast fails with a ClassCastException.
      return new KtMetaHomeFragmentEmojiFuncBinding((ConstraintLayout) rootView, ivCustom, ivQq,
          ivRole, ivSave, ivTemplate, ivText, ivWechat, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
