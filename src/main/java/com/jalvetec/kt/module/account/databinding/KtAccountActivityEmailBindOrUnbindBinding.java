/*
 * Wraps the view tree of the kt_account_activity_email_bind_or_unbind layout and exposes nine of
 * its child views as final fields, so callers can reach them without repeated ID lookups. Control
 * runs from inflate to bind: the inflate overloads build the tree, bind finds each child by ID in
 * a fixed order, and the private constructor stores them only when every lookup has succeeded. A
 * missing view stops construction with an exception that names its resource, so no instance exists
 * with an unset field.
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

public final class KtAccountActivityEmailBindOrUnbindBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts the root it is given to ConstraintLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as plain View, so callers get only View methods here without a cast.
   */
  @NonNull
  public final View tvDeadline4;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDeadline3;

  private KtAccountActivityEmailBindOrUnbindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull EditText etPhoneNum, @NonNull EditText etVerifyCode,
      @NonNull ImageView ivBack, @NonNull View tvDeadline4, @NonNull TextView tvGetVerifyCode,
      @NonNull TextView tvSubmit, @NonNull TextView tvTitle, @NonNull View vDeadline3) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.etPhoneNum = etPhoneNum;
    this.etVerifyCode = etVerifyCode;
    this.ivBack = ivBack;
    this.tvDeadline4 = tvDeadline4;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.vDeadline3 = vDeadline3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountActivityEmailBindOrUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountActivityEmailBindOrUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the new root rather than parent, while a
    // non-null parent still supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.kt_account_activity_email_bind_or_unbind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAccountActivityEmailBindOrUnbindBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the labeled block it still holds
    // the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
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

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.vDeadline3;
      View vDeadline3 = ViewBindings.findChildViewById(rootView, id);
      if (vDeadline3 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new KtAccountActivityEmailBindOrUnbindBinding((ConstraintLayout) rootView, clToolbar,
          etPhoneNum, etVerifyCode, ivBack, tvDeadline4, tvGetVerifyCode, tvSubmit, tvTitle,
          vDeadline3);
    }
    // For example, if etVerifyCode is absent, the clToolbar and etPhoneNum lookups pass and the
    // break leaves id set to etVerifyCode's ID. The message then ends with that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
