/*
 * Binds the kt_account_activity_register layout to an object that holds its root ConstraintLayout
 * and seventeen child views, each typed as the widget class the caller works with. The inflate
 * overloads inflate the layout and hand the result to bind. bind can also be applied to a view
 * inflated elsewhere. bind resolves the children by id in a fixed order and either constructs the
 * binding with all of them or throws for the first one it cannot find, so no half-filled binding
 * ever exists.
 */
package com.jalvetec.kt.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.account.R;

public final class KtAccountActivityRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, which must be a ConstraintLayout for
   * the cast there to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final AppCompatCheckBox cbPrivacy;

  @NonNull
  public final ConstraintLayout clPrivacyGroup;

  @NonNull
  public final EditText edLoginAccount;

  @NonNull
  public final EditText edLoginCode;

  @NonNull
  public final EditText edLoginPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoginPhoneClear;

  @NonNull
  public final ImageView ivLoginPwdEye;

  @NonNull
  public final TextView loginPrivacyTv;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final TextView tvTipCodeError;

  @NonNull
  public final TextView tvTipEmailError;

  @NonNull
  public final TextView tvTipPwdError;

  @NonNull
  public final TextView tvVerificationTitle;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup; the same holds for
   * vCheckBox.
   */
  @NonNull
  public final View vBack;

  @NonNull
  public final View vCheckBox;

  /**
   * Reached only from bind after all seventeen lookups returned non-null views, which is what
   * makes the NonNull annotations on the fields hold.
   */
  private KtAccountActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRegister, @NonNull AppCompatCheckBox cbPrivacy,
      @NonNull ConstraintLayout clPrivacyGroup, @NonNull EditText edLoginAccount,
      @NonNull EditText edLoginCode, @NonNull EditText edLoginPassword, @NonNull ImageView ivBack,
      @NonNull ImageView ivLoginPhoneClear, @NonNull ImageView ivLoginPwdEye,
      @NonNull TextView loginPrivacyTv, @NonNull TextView tvLoginGetCode,
      @NonNull TextView tvTipCodeError, @NonNull TextView tvTipEmailError,
      @NonNull TextView tvTipPwdError, @NonNull TextView tvVerificationTitle, @NonNull View vBack,
      @NonNull View vCheckBox) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbPrivacy = cbPrivacy;
    this.clPrivacyGroup = clPrivacyGroup;
    this.edLoginAccount = edLoginAccount;
    this.edLoginCode = edLoginCode;
    this.edLoginPassword = edLoginPassword;
    this.ivBack = ivBack;
    this.ivLoginPhoneClear = ivLoginPhoneClear;
    this.ivLoginPwdEye = ivLoginPwdEye;
    this.loginPrivacyTv = loginPrivacyTv;
    this.tvLoginGetCode = tvLoginGetCode;
    this.tvTipCodeError = tvTipCodeError;
    this.tvTipEmailError = tvTipEmailError;
    this.tvTipPwdError = tvTipPwdError;
    this.tvVerificationTitle = tvVerificationTitle;
    this.vBack = vBack;
    this.vCheckBox = vCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // the return value as the layout's root rather than the parent, so bind receives the right
    // view.
    View root = inflater.inflate(R.layout.kt_account_activity_register, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAccountActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is reassigned before each lookup, so when a break jumps out it still holds the id that
    // failed.
    missingId: {
      id = R.id.btn_register;
      // findChildViewById is generic, so its result is cast to Button on assignment; a view with
      // this id but an unrelated type throws ClassCastException there instead of reaching the null
      // check.
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cbPrivacy;
      AppCompatCheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.clPrivacyGroup;
      ConstraintLayout clPrivacyGroup = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyGroup == null) {
        break missingId;
      }

      id = R.id.ed_login_account;
      EditText edLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (edLoginAccount == null) {
        break missingId;
      }

      id = R.id.ed_login_code;
      EditText edLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (edLoginCode == null) {
        break missingId;
      }

      id = R.id.ed_login_password;
      EditText edLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (edLoginPassword == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_login_phone_clear;
      ImageView ivLoginPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPhoneClear == null) {
        break missingId;
      }

      id = R.id.iv_login_pwd_eye;
      ImageView ivLoginPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPwdEye == null) {
        break missingId;
      }

      id = R.id.login_privacy_tv;
      TextView loginPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacyTv == null) {
        break missingId;
      }

      id = R.id.tv_login_get_code;
      TextView tvLoginGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGetCode == null) {
        break missingId;
      }

      id = R.id.tv_tip_code_error;
      TextView tvTipCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCodeError == null) {
        break missingId;
      }

      id = R.id.tv_tip_email_error;
      TextView tvTipEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvTipEmailError == null) {
        break missingId;
      }

      id = R.id.tv_tip_pwd_error;
      TextView tvTipPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPwdError == null) {
        break missingId;
      }

      id = R.id.tv_verification_title;
      TextView tvVerificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationTitle == null) {
        break missingId;
      }

      id = R.id.vBack;
      // Because only View is required here, this lookup can fail only when the id is absent, never
      // because of the view's type.
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      id = R.id.vCheckBox;
      View vCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vCheckBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // was found.
      return new KtAccountActivityRegisterBinding((ConstraintLayout) rootView, btnRegister,
          cbPrivacy, clPrivacyGroup, edLoginAccount, edLoginCode, edLoginPassword, ivBack,
          ivLoginPhoneClear, ivLoginPwdEye, loginPrivacyTv, tvLoginGetCode, tvTipCodeError,
          tvTipEmailError, tvTipPwdError, tvVerificationTitle, vBack, vCheckBox);
    }
    // If every view up to tv_tip_code_error is found but tv_tip_email_error is not, id equals
    // R.id.tv_tip_email_error and getResourceName turns it into a name such as
    // package:id/tv_tip_email_error for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The same NullPointerException type is thrown whichever view is missing; only the resource
    // name in the message tells the cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
