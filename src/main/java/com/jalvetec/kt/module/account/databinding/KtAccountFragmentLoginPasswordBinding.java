/*
 * Binds the kt_account_fragment_login_password layout to an object that holds its root
 * ConstraintLayout and sixteen child views as public final fields. The two inflate overloads
 * inflate that layout and pass the root to bind. bind can also wrap a view inflated elsewhere.
 * bind resolves every child by id in a fixed order. It returns a binding only when all of them are
 * present and otherwise throws, naming the first absent id.
 */
package com.jalvetec.kt.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.account.R;

public final class KtAccountFragmentLoginPasswordBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEmailRegister;

  @NonNull
  public final Button btnLogin;

  /**
   * Declared and looked up as TextView, so the layout's view for this id must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView btnLoginWithGuest;

  @NonNull
  public final AppCompatCheckBox cbPrivacy;

  @NonNull
  public final ConstraintLayout clPrivacyGroup;

  @NonNull
  public final EditText edLoginAccount;

  @NonNull
  public final EditText edLoginPassword;

  @NonNull
  public final ImageView ivLoginPhoneClear;

  @NonNull
  public final ImageView ivLoginPwdEye;

  @NonNull
  public final LinearLayout llOr;

  @NonNull
  public final TextView loginPrivacyTv;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvPwdError;

  @NonNull
  public final TextView tvVerificationTitle;

  @NonNull
  public final View vCheckBox;

  /**
   * Called only from bind once every lookup has returned a view, so none of the sixteen child
   * fields can be null.
   */
  private KtAccountFragmentLoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEmailRegister, @NonNull Button btnLogin,
      @NonNull TextView btnLoginWithGuest, @NonNull AppCompatCheckBox cbPrivacy,
      @NonNull ConstraintLayout clPrivacyGroup, @NonNull EditText edLoginAccount,
      @NonNull EditText edLoginPassword, @NonNull ImageView ivLoginPhoneClear,
      @NonNull ImageView ivLoginPwdEye, @NonNull LinearLayout llOr,
      @NonNull TextView loginPrivacyTv, @NonNull TextView tvContactService,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvPwdError,
      @NonNull TextView tvVerificationTitle, @NonNull View vCheckBox) {
    this.rootView = rootView;
    this.btnEmailRegister = btnEmailRegister;
    this.btnLogin = btnLogin;
    this.btnLoginWithGuest = btnLoginWithGuest;
    this.cbPrivacy = cbPrivacy;
    this.clPrivacyGroup = clPrivacyGroup;
    this.edLoginAccount = edLoginAccount;
    this.edLoginPassword = edLoginPassword;
    this.ivLoginPhoneClear = ivLoginPhoneClear;
    this.ivLoginPwdEye = ivLoginPwdEye;
    this.llOr = llOr;
    this.loginPrivacyTv = loginPrivacyTv;
    this.tvContactService = tvContactService;
    this.tvForgetPwd = tvForgetPwd;
    this.tvPwdError = tvPwdError;
    this.tvVerificationTitle = tvVerificationTitle;
    this.vCheckBox = vCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountFragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller is responsible for placing getRoot
    // into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountFragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params from the parent while keeping the
    // returned view the layout's own root, which is what bind must receive.
    View root = inflater.inflate(R.layout.kt_account_fragment_login_password, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is invoked on the
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAccountFragmentLoginPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id pointing at the view
    // that could not be found.
    missingId: {
      id = R.id.btn_email_register;
      Button btnEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailRegister == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_with_guest;
      // findChildViewById casts its result to the declared type on assignment, so a view with this
      // id that is not a TextView raises ClassCastException rather than the missing-view error.
      TextView btnLoginWithGuest = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWithGuest == null) {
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

      id = R.id.ed_login_password;
      EditText edLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (edLoginPassword == null) {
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

      id = R.id.ll_or;
      // Requires a LinearLayout; a different layout class under this id fails with
      // ClassCastException at this assignment.
      LinearLayout llOr = ViewBindings.findChildViewById(rootView, id);
      if (llOr == null) {
        break missingId;
      }

      id = R.id.login_privacy_tv;
      TextView loginPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacyTv == null) {
        break missingId;
      }

      id = R.id.tvContactService;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_pwd_error;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      id = R.id.tv_verification_title;
      TextView tvVerificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationTitle == null) {
        break missingId;
      }

      id = R.id.vCheckBox;
      // Only a View is needed here, so this lookup fails solely when the id is absent from the
      // layout.
      View vCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vCheckBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all children
      // were found.
      return new KtAccountFragmentLoginPasswordBinding((ConstraintLayout) rootView,
          btnEmailRegister, btnLogin, btnLoginWithGuest, cbPrivacy, clPrivacyGroup, edLoginAccount,
          edLoginPassword, ivLoginPhoneClear, ivLoginPwdEye, llOr, loginPrivacyTv, tvContactService,
          tvForgetPwd, tvPwdError, tvVerificationTitle, vCheckBox);
    }
    // If btn_email_register and btn_login are present but btn_login_with_guest is absent, id
    // equals R.id.btn_login_with_guest and its full resource name, such as
    // package:id/btn_login_with_guest, is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor is never reached on this path, so callers either get a complete binding or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
