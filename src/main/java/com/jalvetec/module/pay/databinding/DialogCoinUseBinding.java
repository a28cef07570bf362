/*
 * Binds a confirm-or-cancel coin dialog's layout, R.layout.dialog_coin_use, to typed references.
 * bind finds a background image and three text views below the root, and throws naming the first
 * missing id. The root carries its own id, vipTipsDialog, which the child search cannot match, so
 * bind takes that view from the root directly.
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

public final class DialogCoinUseBinding implements ViewBinding {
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

  /**
   * The same object that getRoot returns, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout vipTipsDialog;

  /**
   * Private; only bind calls it, after all four child lookups have succeeded.
   */
  private DialogCoinUseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDialogBg,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvOk,
      @NonNull ConstraintLayout vipTipsDialog) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.vipTipsDialog = vipTipsDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoinUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets LayoutInflater attach; adds the root to parent afterwards only on request, which
   * needs a non-null parent.
   */
  @NonNull
  public static DialogCoinUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_coin_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinUseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four child lookups run in order: iv_dialog_bg, tv_cancel, tv_content, tv_ok. The first null
    // breaks out with id set to that lookup's value.
    missingId: {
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

      // The layout's root view is itself the vipTipsDialog view.
      ConstraintLayout vipTipsDialog = (ConstraintLayout) rootView;

      // Both the rootView cast and vipTipsDialog refer to one ConstraintLayout instance.
      return new DialogCoinUseBinding((ConstraintLayout) rootView, ivDialogBg, tvCancel, tvContent,
          tvOk, vipTipsDialog);
    }
    // Reached only by a break, never after the return, so id always names a child lookup that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
