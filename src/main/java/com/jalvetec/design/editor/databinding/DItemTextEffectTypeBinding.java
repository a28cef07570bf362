/*
 * Binds an inflated text-effect option tile: a FrameLayout holding an effect image, a settings
 * icon, a VIP badge and a default-label TextView. inflate creates the tile and hands it to bind.
 * bind resolves the four children in a fixed order and builds the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemTextEffectTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEffect;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvDefault;

  private DItemTextEffectTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEffect,
      @NonNull ImageView ivSetting, @NonNull ImageView ivVip, @NonNull TextView tvDefault) {
    this.rootView = rootView;
    this.ivEffect = ivEffect;
    this.ivSetting = ivSetting;
    this.ivVip = ivVip;
    this.tvDefault = tvDefault;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTextEffectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTextEffectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false returns the tile itself for binding; the parent only supplies
    // layout params unless attachToParent is true, which requires it to be non-null.
    View root = inflater.inflate(R.layout.d_item_text_effect_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTextEffectTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path knows which view failed. For example,
    // if iv_setting and tv_default are both absent, the break happens at iv_setting and only that
    // ID is reported.
    missingId: {
      id = R.id.iv_effect;
      ImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type throws ClassCastException here.
      return new DItemTextEffectTypeBinding((FrameLayout) rootView, ivEffect, ivSetting, ivVip,
          tvDefault);
    }
    // Reached only via a break; the numeric ID becomes a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
