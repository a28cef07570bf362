/*
 * Gives typed access to layout kt_home_dialog_vip_renew: seven children found by id, plus the root
 * exposed a second time as vipTipsDialog. The inflate methods produce a root and hand it to bind.
 * bind runs the seven lookups in order and throws on the first miss, naming it. vipTipsDialog
 * needs no lookup, so it can never be the one reported missing.
 */
package com.jalvetec.kt.module.home.databinding;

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

import com.jalvetec.kt.module.home.R;

public final class KtHomeDialogVipRenewBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. After bind it is the same object as vipTipsDialog.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottomBg;

  @NonNull
  public final ConstraintLayout ivDialogBg;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTopCrow;

  @NonNull
  public final ImageView ivTopText;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvRenewMsg;

  /**
   * Holds the root itself, cast to ConstraintLayout, not a descendant. Reading it is the same as
   * calling getRoot.
   */
  @NonNull
  public final ConstraintLayout vipTipsDialog;

  /**
   * Private, so only bind constructs instances. It receives the root twice, as rootView and as
   * vipTipsDialog.
   */
  private KtHomeDialogVipRenewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBottomBg, @NonNull ConstraintLayout ivDialogBg,
      @NonNull ImageView ivTopBg, @NonNull ImageView ivTopCrow, @NonNull ImageView ivTopText,
      @NonNull TextView tvOk, @NonNull TextView tvRenewMsg,
      @NonNull ConstraintLayout vipTipsDialog) {
    this.rootView = rootView;
    this.ivBottomBg = ivBottomBg;
    this.ivDialogBg = ivDialogBg;
    this.ivTopBg = ivTopBg;
    this.ivTopCrow = ivTopCrow;
    this.ivTopText = ivTopText;
    this.tvOk = tvOk;
    this.tvRenewMsg = tvRenewMsg;
    this.vipTipsDialog = vipTipsDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeDialogVipRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeDialogVipRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params. Attaching, when requested, is done manually on the
    // next lines.
    View root = inflater.inflate(R.layout.kt_home_dialog_vip_renew, parent, false);
    // Passing true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeDialogVipRenewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips construction. The last id set before the break is the
    // one turned into the error message.
    missingId: {
      // The lookups cast to each field's declared type. A view that exists under this id but is
      // not an ImageView throws ClassCastException instead of the missing-view error.
      id = R.id.iv_bottom_bg;
      ImageView ivBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBg == null) {
        break missingId;
      }

      id = R.id.iv_dialog_bg;
      ConstraintLayout ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_top_crow;
      ImageView ivTopCrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopCrow == null) {
        break missingId;
      }

      id = R.id.iv_top_text;
      ImageView ivTopText = ViewBindings.findChildViewById(rootView, id);
      if (ivTopText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_renew_msg;
      TextView tvRenewMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewMsg == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup. Unlike the seven views above, it needs no null
      // check.
      ConstraintLayout vipTipsDialog = (ConstraintLayout) rootView;

      // All seven lookups have succeeded here. Both the first argument and vipTipsDialog refer to
      // the same root.
      return new KtHomeDialogVipRenewBinding((ConstraintLayout) rootView, ivBottomBg, ivDialogBg,
          ivTopBg, ivTopCrow, ivTopText, tvOk, tvRenewMsg, vipTipsDialog);
    }
    // Maps the failing id to its full resource name, e.g. "...:id/tv_renew_msg", for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
