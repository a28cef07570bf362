/*
 * Collects typed references to the nine child views of one layout rooted at a ConstraintLayout,
 * among them two EditText fields and a vDeadline view of plain View type. The inflate overloads
 * inflate the layout and pass its root to bind. bind checks each child id in turn and calls the
 * private constructor only once every view has been found; otherwise it throws
 * NullPointerException naming the first missing id.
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

public final class KtAccountActivityCheckVerifyCodeBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so a view of any class under this id is accepted, and callers needing
   * a subtype must cast it.
   */
  @NonNull
  public final View vDeadline;

  /**
   * Reachable only from bind, after all nine lookups have succeeded.
   */
  private KtAccountActivityCheckVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull EditText etPhoneNum,
      @NonNull EditText etVerifyCode, @NonNull ImageView ivBack, @NonNull TextView tvDes,
      @NonNull TextView tvGetVerifyCode, @NonNull TextView tvSubmit, @NonNull TextView tvTitle,
      @NonNull View vDeadline) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.etPhoneNum = etPhoneNum;
    this.etVerifyCode = etVerifyCode;
    this.ivBack = ivBack;
    this.tvDes = tvDes;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.vDeadline = vDeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAccountActivityCheckVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAccountActivityCheckVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. attachToParent decides separately whether the
    // root is added, and a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_account_activity_check_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view is reported after the root already
    // sits in parent.
    return bind(root);
  }

  @NonNull
  public static KtAccountActivityCheckVerifyCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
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
        // Stops at the first missing view in this field-name order. With etPhoneNum and vDeadline
        // both absent, id stays etPhoneNum and vDeadline is never looked up.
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

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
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

      id = R.id.vDeadline;
      // Unlike the typed lookups above, this one cannot fail on the view's class, only on its
      // absence.
      View vDeadline = ViewBindings.findChildViewById(rootView, id);
      if (vDeadline == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every child lookup and still throws
      // ClassCastException at this cast.
      return new KtAccountActivityCheckVerifyCodeBinding((ConstraintLayout) rootView, clToolbar,
          etPhoneNum, etVerifyCode, ivBack, tvDes, tvGetVerifyCode, tvSubmit, tvTitle, vDeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown for a layout that lacks a required id, with the resource
    // name, such as one ending in :id/vDeadline, in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
