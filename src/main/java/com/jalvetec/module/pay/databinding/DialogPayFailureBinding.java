/*
 * Binds the payment failure dialog layout to typed fields: a background image, four text views
 * including one for an error code, and the ConstraintLayout root, which is also exposed as
 * vipTipsDialog. Each inflate overload inflates the layout and passes the root to bind. bind
 * checks five children in turn and throws, naming the first one it cannot find.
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

public final class DialogPayFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogBg;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvErrCode;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Same object as rootView; bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout vipTipsDialog;

  private DialogPayFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogBg, @NonNull TextView tvContent, @NonNull TextView tvErrCode,
      @NonNull TextView tvOk, @NonNull TextView tvTitle, @NonNull ConstraintLayout vipTipsDialog) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.tvContent = tvContent;
    this.tvErrCode = tvErrCode;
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
  public static DialogPayFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. The addView below
    // attaches when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pay_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayFailureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id at the missing view.
    // For example, if tv_err_code is absent, the message names tv_err_code even when tv_ok and
    // tv_title are also missing.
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

      id = R.id.tv_err_code;
      TextView tvErrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvErrCode == null) {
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

      // Taken from the root itself, so it adds no lookup and no failure case other than a
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout vipTipsDialog = (ConstraintLayout) rootView;

      return new DialogPayFailureBinding((ConstraintLayout) rootView, ivDialogBg, tvContent,
          tvErrCode, tvOk, tvTitle, vipTipsDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
