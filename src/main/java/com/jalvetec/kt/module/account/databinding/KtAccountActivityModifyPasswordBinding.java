/*
 * Gives typed access to fourteen child views of the kt_account_activity_modify_password layout
 * plus its ConstraintLayout root. inflate builds the tree and hands it to bind. bind resolves each
 * view by ID in a fixed sequence and builds the instance through the private constructor only when
 * none is missing. On the first absent view it throws a NullPointerException carrying that view's
 * resource name, so a returned instance has every field set. getRoot returns the root for
 * attaching to a window or container.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.account.R;

public final class KtAccountActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final EditText etVerifyCode;

  /**
   * Group is a ConstraintLayout helper that applies its own visibility to the views it references,
   * so one call shows or hides them together.
   */
  @NonNull
  public final Group groupNoEmail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvChanger;

  /**
   * Typed as plain View, as is vDeadline2 and vDeadline3, so callers need a cast for any subclass
   * methods.
   */
  @NonNull
  public final View tvDeadline4;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvNewPasswordKey;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDeadline2;

  @NonNull
  public final View vDeadline3;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has found.
   */
  private KtAccountActivityModifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull EditText etNewPassword,
      @NonNull EditText etPhoneNum, @NonNull EditText etVerifyCode, @NonNull Group groupNoEmail,
      @NonNull ImageView ivBack, @NonNull TextView tvChanger, @NonNull View tvDeadline4,
      @NonNull TextView tvGetVerifyCode, @NonNull TextView tvNewPasswordKey,
      @NonNull TextView tvSubmit, @NonNull TextView tvTitle, @NonNull View vDeadline2,
      @NonNull View vDeadline3) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.etNewPassword = etNewPassword;
    this.etPhoneNum = etPhoneNum;
    this.etVerifyCode = etVerifyCode;
    this.groupNoEmail = groupNoEmail;
    this.ivBack = ivBack;
    this.tvChanger = tvChanger;
    this.tvDeadline4 = tvDeadline4;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvNewPasswordKey = tvNewPasswordKey;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.vDeadline2 = vDeadline2;
    this.vDeadline3 = vDeadline3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root instead of parent, while a non-null
    // parent still sets layout params. If attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.kt_account_activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAccountActivityModifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID about to be searched, so when a break leaves the
    // block, id names the view that failed.
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etPhoneNum;
      EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      // The lookup uses the layout's snake-case ID group_no_email, which must stay in step with
      // the layout even though the field is camel-cased.
      id = R.id.group_no_email;
      Group groupNoEmail = ViewBindings.findChildViewById(rootView, id);
      if (groupNoEmail == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvChanger;
      TextView tvChanger = ViewBindings.findChildViewById(rootView, id);
      if (tvChanger == null) {
        break missingId;
      }

      id = R.id.tvDeadline4;
      View tvDeadline4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline4 == null) {
        break missingId;
      }

      id = R.id.tvGetVerifyCode;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvNewPasswordKey;
      TextView tvNewPasswordKey = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPasswordKey == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDeadline2;
      View vDeadline2 = ViewBindings.findChildViewById(rootView, id);
      if (vDeadline2 == null) {
        break missingId;
      }

      id = R.id.vDeadline3;
      View vDeadline3 = ViewBindings.findChildViewById(rootView, id);
      if (vDeadline3 == null) {
        break missingId;
      }

      // Reached only if all fourteen lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw.
      return new KtAccountActivityModifyPasswordBinding((ConstraintLayout) rootView, clToolbar,
          etNewPassword, etPhoneNum, etVerifyCode, groupNoEmail, ivBack, tvChanger, tvDeadline4,
          tvGetVerifyCode, tvNewPasswordKey, tvSubmit, tvTitle, vDeadline2, vDeadline3);
    }
    // For example, if tvNewPasswordKey is missing, the nine lookups before it pass, id holds its
    // ID, and the thrown message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
