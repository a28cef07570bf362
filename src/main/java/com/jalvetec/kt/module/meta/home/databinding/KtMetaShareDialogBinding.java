/*
 * Inflates kt_meta_share_dialog and exposes its ConstraintLayout root plus five DrawableTextView
 * entries. bind checks the five children in a fixed order (tvMoment, tvQQ, tvQQZone, tvSave,
 * tvWeChat) and stops at the first one missing. A binding is returned only when all five are
 * found. The root is exposed twice, as getRoot and as parentView.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.widget.DrawableTextView;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaShareDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate view: bind assigns the cast root here, so parentView == getRoot() always holds.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final DrawableTextView tvMoment;

  @NonNull
  public final DrawableTextView tvQQ;

  @NonNull
  public final DrawableTextView tvQQZone;

  @NonNull
  public final DrawableTextView tvSave;

  @NonNull
  public final DrawableTextView tvWeChat;

  private KtMetaShareDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentView, @NonNull DrawableTextView tvMoment,
      @NonNull DrawableTextView tvQQ, @NonNull DrawableTextView tvQQZone,
      @NonNull DrawableTextView tvSave, @NonNull DrawableTextView tvWeChat) {
    this.rootView = rootView;
    this.parentView = parentView;
    this.tvMoment = tvMoment;
    this.tvQQ = tvQQ;
    this.tvQQZone = tvQQZone;
    this.tvSave = tvSave;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent supplies only layout params; the manual addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_meta_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaShareDialogBinding bind(@NonNull View rootView) {
    // The root cast happens before any lookup, so a wrong root type throws ClassCastException
    // before any missing-child error can.
    ConstraintLayout parentView = (ConstraintLayout) rootView;

    int id;
    // Leaving this labeled block by break jumps to the throw below with id set to the lookup that
    // failed.
    missingId: {
      // Order matters only for error reporting: if tvMoment and tvSave are both absent, the
      // message names tvMoment.
      id = R.id.tvMoment;
      DrawableTextView tvMoment = ViewBindings.findChildViewById(rootView, id);
      if (tvMoment == null) {
        break missingId;
      }

      id = R.id.tvQQ;
      DrawableTextView tvQQ = ViewBindings.findChildViewById(rootView, id);
      if (tvQQ == null) {
        break missingId;
      }

      id = R.id.tvQQZone;
      DrawableTextView tvQQZone = ViewBindings.findChildViewById(rootView, id);
      if (tvQQZone == null) {
        break missingId;
      }

      id = R.id.tvSave;
      DrawableTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      DrawableTextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so no field of the binding is ever null.
      return new KtMetaShareDialogBinding((ConstraintLayout) rootView, parentView, tvMoment, tvQQ,
          tvQQZone, tvSave, tvWeChat);
    }
    // getResourceName converts the failing int id into its package:type/name text for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
