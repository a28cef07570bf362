/*
 * Binds the common dialog layout layout_common_dialog_fragment. inflate builds it and bind finds
 * one ImageView and four TextViews by snake_case ids, mapping them to camelCase fields, and keeps
 * the root as vipTipsDialog. The first missing id stops bind with a NullPointerException naming
 * it, so only a complete set of views yields a binding.
 */
package com.jalvetec.kt.module.base.databinding;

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

import com.jalvetec.kt.module.base.R;

public final class LayoutCommonDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogBg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Same object as rootView, as returned by getRoot; bind casts the root rather than looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout vipTipsDialog;

  private LayoutCommonDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogBg, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvOk, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout vipTipsDialog) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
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
  public static LayoutCommonDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so the parent supplies only layout params. addView
    // attaches afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonDialogFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Ids here are snake_case, such as iv_dialog_bg, while the fields are camelCase. Renaming an
      // id in the layout means changing the matching R.id reference in this method.
      id = R.id.iv_dialog_bg;
      ImageView ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      // Cast only after all five lookups succeed, so a missing child is always reported before a
      // wrong root type.
      ConstraintLayout vipTipsDialog = (ConstraintLayout) rootView;

      return new LayoutCommonDialogFragmentBinding((ConstraintLayout) rootView, ivDialogBg,
          tvCancel, tvContent, tvOk, tvTitle, vipTipsDialog);
    }
    // getResourceName converts the id left from the failed lookup into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
