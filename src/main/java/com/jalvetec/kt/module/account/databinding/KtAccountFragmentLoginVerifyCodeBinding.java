/*
 * Holds direct references to the views of one login layout, so callers reach each child without
 * repeated lookups. Instances come from either inflate overload or from bind on a view that is
 * already inflated. inflate reads the layout, adds it to a parent if asked, and passes the result
 * to bind. bind finds every required child by id and throws if any is missing, so a returned
 * instance always has all seventeen view fields set. Every field is final and fixed at
 * construction.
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

public final class KtAccountFragmentLoginVerifyCodeBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which satisfies the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnLoginWithGuest;

  @NonNull
  public final AppCompatCheckBox cbPrivacy;

  @NonNull
  public final ConstraintLayout clPrivacyGroup;

  @NonNull
  public final EditText edLoginAccount;

  @NonNull
  public final EditText edLoginCode;

  @NonNull
  public final ImageView ivLastLogin;

  @NonNull
  public final ImageView ivLoginPhoneClear;

  @NonNull
  public final ImageView ivLoginQq;

  @NonNull
  public final ImageView ivLoginWechat;

  @NonNull
  public final ImageView ivLoginWeibo;

  @NonNull
  public final TextView loginPrivacyTv;

  @NonNull
  public final TextView tvAccountTips;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final TextView tvVerificationTitle;

  @NonNull
  public final View vCheckBox;

  /**
   * The constructor is private and only stores its arguments without checking them, so the
   * non-null guarantee on every field comes from the lookups in bind.
   */
  private KtAccountFragmentLoginVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLogin, @NonNull TextView btnLoginWithGuest,
      @NonNull AppCompatCheckBox cbPrivacy, @NonNull ConstraintLayout clPrivacyGroup,
      @NonNull EditText edLoginAccount, @NonNull EditText edLoginCode,
      @NonNull ImageView ivLastLogin, @NonNull ImageView ivLoginPhoneClear,
      @NonNull ImageView ivLoginQq, @NonNull ImageView ivLoginWechat,
      @NonNull ImageView ivLoginWeibo, @NonNull TextView loginPrivacyTv,
      @NonNull TextView tvAccountTips, @NonNull TextView tvContactService,
      @NonNull TextView tvLoginGetCode, @NonNull TextView tvVerificationTitle,
      @NonNull View vCheckBox) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLoginWithGuest = btnLoginWithGuest;
    this.cbPrivacy = cbPrivacy;
    this.clPrivacyGroup = clPrivacyGroup;
    this.edLoginAccount = edLoginAccount;
    this.edLoginCode = edLoginCode;
    this.ivLastLogin = ivLastLogin;
    this.ivLoginPhoneClear = ivLoginPhoneClear;
    this.ivLoginQq = ivLoginQq;
    this.ivLoginWechat = ivLoginWechat;
    this.ivLoginWeibo = ivLoginWeibo;
    this.loginPrivacyTv = loginPrivacyTv;
    this.tvAccountTips = tvAccountTips;
    this.tvContactService = tvContactService;
    this.tvLoginGetCode = tvLoginGetCode;
    this.tvVerificationTitle = tvVerificationTitle;
    this.vCheckBox = vCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind. After inflate, that is the inflated layout root,
    // not the parent.
    return rootView;
  }

  @NonNull
  public static KtAccountFragmentLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root. The
    // root's layout attributes therefore take effect only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountFragmentLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, and the parent is used only for
    // layout params. Inflating with true would make LayoutInflater return the parent instead of
    // the layout root, which bind needs.
    View root = inflater.inflate(R.layout.kt_account_fragment_login_verify_code, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAccountFragmentLoginVerifyCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the code after it, with id still
    // holding the id that failed. For example, if ed_login_code is absent, the lookups through
    // btn_login_with_guest, cbPrivacy, clPrivacyGroup and ed_login_account succeed, then id is
    // R.id.ed_login_code and the exception names that resource. Only the first missing view, in
    // this lookup order, is reported.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById returns null when no matching child exists, and the null check turns
      // that into the break.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_with_guest;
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

      id = R.id.ed_login_code;
      EditText edLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (edLoginCode == null) {
        break missingId;
      }

      id = R.id.ivLastLogin;
      ImageView ivLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLastLogin == null) {
        break missingId;
      }

      id = R.id.iv_login_phone_clear;
      ImageView ivLoginPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPhoneClear == null) {
        break missingId;
      }

      id = R.id.iv_login_qq;
      ImageView ivLoginQq = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginQq == null) {
        break missingId;
      }

      id = R.id.iv_login_wechat;
      ImageView ivLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      id = R.id.iv_login_weibo;
      ImageView ivLoginWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWeibo == null) {
        break missingId;
      }

      id = R.id.login_privacy_tv;
      TextView loginPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacyTv == null) {
        break missingId;
      }

      id = R.id.tv_account_tips;
      TextView tvAccountTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTips == null) {
        break missingId;
      }

      id = R.id.tvContactService;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tv_login_get_code;
      TextView tvLoginGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGetCode == null) {
        break missingId;
      }

      id = R.id.tv_verification_title;
      TextView tvVerificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationTitle == null) {
        break missingId;
      }

      id = R.id.vCheckBox;
      // vCheckBox is typed as a plain View, so any view class under this id is accepted.
      View vCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vCheckBox == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a ConstraintLayout
      // makes this line throw ClassCastException rather than the missing-view exception.
      return new KtAccountFragmentLoginVerifyCodeBinding((ConstraintLayout) rootView, btnLogin,
          btnLoginWithGuest, cbPrivacy, clPrivacyGroup, edLoginAccount, edLoginCode, ivLastLogin,
          ivLoginPhoneClear, ivLoginQq, ivLoginWechat, ivLoginWeibo, loginPrivacyTv, tvAccountTips,
          tvContactService, tvLoginGetCode, tvVerificationTitle, vCheckBox);
    }
    // getResourceName gives the full resource name in package:type/entry form, which makes the
    // message readable instead of a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries that resource name, so the failure points at the layout entry that
    // lacks the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
