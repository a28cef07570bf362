/*
 * Gives typed access to the ten child views of one layout whose root is a ConstraintLayout,
 * including two EditText inputs and the text views and images around them. Either inflate overload
 * inflates the layout and calls bind on its root. bind finds each child by its layout id and
 * builds the instance only when none is missing. Layout ids here mix snake_case, such as
 * btn_bind_get_code, with camelCase, such as clToolbar, while every field is camelCase.
 */
package com.jalvetec.kt.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.account.R;

public final class KtAccountActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView though found under a btn_ id, so the view under that id must be a TextView
   * or a subclass of it.
   */
  @NonNull
  public final TextView btnBindGetCode;

  @NonNull
  public final TextView btnBindPhoneNext;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final EditText edBindPhoneAccount;

  @NonNull
  public final EditText edBindPhoneVerifyCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final TextView tvBindPhoneDes;

  @NonNull
  public final TextView tvBindPhoneTitle;

  @NonNull
  public final TextView tvRight;

  /**
   * Private. Every argument comes from a successful lookup in bind, so the fields are never null.
   */
  private KtAccountActivityBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBindGetCode, @NonNull TextView btnBindPhoneNext,
      @NonNull ConstraintLayout clToolbar, @NonNull EditText edBindPhoneAccount,
      @NonNull EditText edBindPhoneVerifyCode, @NonNull ImageView ivBack,
      @NonNull ImageView ivPhoneClear, @NonNull TextView tvBindPhoneDes,
      @NonNull TextView tvBindPhoneTitle, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.btnBindGetCode = btnBindGetCode;
    this.btnBindPhoneNext = btnBindPhoneNext;
    this.clToolbar = clToolbar;
    this.edBindPhoneAccount = edBindPhoneAccount;
    this.edBindPhoneVerifyCode = edBindPhoneVerifyCode;
    this.ivBack = ivBack;
    this.ivPhoneClear = ivPhoneClear;
    this.tvBindPhoneDes = tvBindPhoneDes;
    this.tvBindPhoneTitle = tvBindPhoneTitle;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without a parent, for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only applies parent's layout parameters. The add, if
    // any, happens once below and needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_account_activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAccountActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_bind_get_code;
      // The lookup excludes the root view itself and searches its descendants. A view of a
      // non-TextView class under this id fails with ClassCastException.
      TextView btnBindGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnBindGetCode == null) {
        break missingId;
      }

      id = R.id.btn_bind_phone_next;
      TextView btnBindPhoneNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBindPhoneNext == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ed_bind_phone_account;
      EditText edBindPhoneAccount = ViewBindings.findChildViewById(rootView, id);
      if (edBindPhoneAccount == null) {
        // Lookups go in field-name order, not id order. If both ed_bind_phone_account and
        // iv_phone_clear are absent, only ed_bind_phone_account is reported, because this break
        // skips the rest.
        break missingId;
      }

      id = R.id.ed_bind_phone_verify_code;
      EditText edBindPhoneVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (edBindPhoneVerifyCode == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_phone_clear;
      ImageView ivPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneClear == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone_des;
      TextView tvBindPhoneDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhoneDes == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone_title;
      TextView tvBindPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // Casting the root rather than searching it means a root of another class throws
      // ClassCastException even when all ten children were found.
      return new KtAccountActivityBindPhoneBinding((ConstraintLayout) rootView, btnBindGetCode,
          btnBindPhoneNext, clToolbar, edBindPhoneAccount, edBindPhoneVerifyCode, ivBack,
          ivPhoneClear, tvBindPhoneDes, tvBindPhoneTitle, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id is turned into its resource name so the message names it, for example with a name
    // ending in :id/ed_bind_phone_account.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
