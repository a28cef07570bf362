/*
 * Holds typed references to the views of the kt_account_activity_forget_pwd layout: two Groups,
 * three EditTexts, three ImageViews, a Button, a toolbar ConstraintLayout and two TextViews. The
 * inflate overloads create the tree and pass it to bind. bind looks up each child by its
 * snake-case ID in a fixed order and calls the private constructor only after all twelve are
 * found. If one is missing, it throws a NullPointerException that names the first absent resource.
 * getRoot returns the top ConstraintLayout for the caller to attach.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.account.R;

public final class KtAccountActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to the views it references, so
   * showing or hiding it changes that whole set at once.
   */
  @NonNull
  public final Group accountGroup;

  /**
   * Typed as TextView, not Button, so only TextView methods are available here without a cast.
   */
  @NonNull
  public final TextView btnForgetGetCode;

  @NonNull
  public final Button btnForgetPwdNext;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final Group codeGroup;

  @NonNull
  public final EditText edForgetPwdAccount;

  @NonNull
  public final EditText edForgetPwdPwd;

  @NonNull
  public final EditText edForgetPwdVerifyCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivForgetPwdEye;

  @NonNull
  public final ImageView ivLoginPhoneClear;

  @NonNull
  public final TextView tvTitle;

  private KtAccountActivityForgetPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group accountGroup, @NonNull TextView btnForgetGetCode,
      @NonNull Button btnForgetPwdNext, @NonNull ConstraintLayout clToolbar,
      @NonNull Group codeGroup, @NonNull EditText edForgetPwdAccount, @NonNull EditText edForgetPwdPwd,
      @NonNull EditText edForgetPwdVerifyCode, @NonNull ImageView ivBack,
      @NonNull ImageView ivForgetPwdEye, @NonNull ImageView ivLoginPhoneClear,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.accountGroup = accountGroup;
    this.btnForgetGetCode = btnForgetGetCode;
    this.btnForgetPwdNext = btnForgetPwdNext;
    this.clToolbar = clToolbar;
    this.codeGroup = codeGroup;
    this.edForgetPwdAccount = edForgetPwdAccount;
    this.edForgetPwdPwd = edForgetPwdPwd;
    this.edForgetPwdVerifyCode = edForgetPwdVerifyCode;
    this.ivBack = ivBack;
    this.ivForgetPwdEye = ivForgetPwdEye;
    this.ivLoginPhoneClear = ivLoginPhoneClear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the call returns the layout's own root and a given
    // parent is used only for layout params. A true attachToParent therefore needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.kt_account_activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAccountActivityForgetPwdBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id and then breaks out on a null lookup, so the code after the
    // block always knows which view was missing.
    missingId: {
      // The lookup uses the ID as spelled in the layout, account_group here, not the field name;
      // renaming the ID in the layout makes this lookup fail.
      id = R.id.account_group;
      Group accountGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountGroup == null) {
        break missingId;
      }

      id = R.id.btn_forget_get_code;
      TextView btnForgetGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetGetCode == null) {
        break missingId;
      }

      id = R.id.btn_forget_pwd_next;
      Button btnForgetPwdNext = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPwdNext == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.code_group;
      Group codeGroup = ViewBindings.findChildViewById(rootView, id);
      if (codeGroup == null) {
        break missingId;
      }

      id = R.id.ed_forget_pwd_account;
      EditText edForgetPwdAccount = ViewBindings.findChildViewById(rootView, id);
      if (edForgetPwdAccount == null) {
        break missingId;
      }

      id = R.id.ed_forget_pwd_pwd;
      EditText edForgetPwdPwd = ViewBindings.findChildViewById(rootView, id);
      if (edForgetPwdPwd == null) {
        break missingId;
      }

      id = R.id.ed_forget_pwd_verify_code;
      EditText edForgetPwdVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (edForgetPwdVerifyCode == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_forget_pwd_eye;
      ImageView ivForgetPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (ivForgetPwdEye == null) {
        break missingId;
      }

      id = R.id.iv_login_phone_clear;
      ImageView ivLoginPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPhoneClear == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all twelve lookups return a view; rootView must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new KtAccountActivityForgetPwdBinding((ConstraintLayout) rootView, accountGroup,
          btnForgetGetCode, btnForgetPwdNext, clToolbar, codeGroup, edForgetPwdAccount,
          edForgetPwdPwd, edForgetPwdVerifyCode, ivBack, ivForgetPwdEye, ivLoginPhoneClear,
          tvTitle);
    }
    // For example, if ed_forget_pwd_pwd is missing, the first six lookups pass and id holds that
    // ID. getResourceName turns it into its full package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
