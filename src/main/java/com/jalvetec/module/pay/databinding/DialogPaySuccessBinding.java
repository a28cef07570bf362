/*
 * Binds the payment success dialog layout to typed fields: a background image, four text views and
 * the ConstraintLayout root, which is also exposed as vipTipsDialog. Callers inflate through
 * either inflate overload or bind an existing root. Every path ends in bind, which finds the five
 * children by ID and throws if one is missing.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class DialogPaySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogBg;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGoCustomer;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Alias of rootView, set in bind from the root itself.
   */
  @NonNull
  public final ConstraintLayout vipTipsDialog;

  private DialogPaySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogBg, @NonNull TextView tvContent, @NonNull TextView tvGoCustomer,
      @NonNull TextView tvOk, @NonNull TextView tvTitle, @NonNull ConstraintLayout vipTipsDialog) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.tvContent = tvContent;
    this.tvGoCustomer = tvGoCustomer;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.vipTipsDialog = vipTipsDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the returned root is
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment happens only through addView below, which
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each of the five lookups. When one returns null, the break skips the
    // constructor and id still holds that view's ID, for example R.id.tv_go_customer when the
    // first two were found.
    missingId: {
      id = R.id.iv_dialog_bg;
      ImageView ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_go_customer;
      TextView tvGoCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvGoCustomer == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      ConstraintLayout vipTipsDialog = (ConstraintLayout) rootView;

      return new DialogPaySuccessBinding((ConstraintLayout) rootView, ivDialogBg, tvContent,
          tvGoCustomer, tvOk, tvTitle, vipTipsDialog);
    }
    // getResourceName maps the remembered ID to its resource name for the message, and the failure
    // surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
