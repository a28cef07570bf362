/*
 * Binds a two-button tip dialog's layout from R.layout.dialog_ai_vip_buy_tip to typed references.
 * It holds one content text and cancel and confirm text views. bind finds all three below the
 * root, or throws naming the first missing id, and the private constructor stores them for callers
 * to fill and wire up.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class DialogAiVipBuyTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView digitalVipTipContent;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnOk;

  private DialogAiVipBuyTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView digitalVipTipContent, @NonNull TextView tvBtnCancel,
      @NonNull TextView tvBtnOk) {
    this.rootView = rootView;
    this.digitalVipTipContent = digitalVipTipContent;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnOk = tvBtnOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's XML layout_ attributes are not applied as LayoutParams. The dialog
   * window or container that later receives getRoot decides the root's size.
   */
  @NonNull
  public static DialogAiVipBuyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiVipBuyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ai_vip_buy_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiVipBuyTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; id always holds the last id tried, so a break leaves it pointing
    // at the missing view.
    missingId: {
      id = R.id.digitalVipTipContent;
      TextView digitalVipTipContent = ViewBindings.findChildViewById(rootView, id);
      if (digitalVipTipContent == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_ok;
      TextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnOk == null) {
        break missingId;
      }

      // Casts the inflated root to ConstraintLayout; a different root element in the XML would
      // throw ClassCastException here.
      return new DialogAiVipBuyTipBinding((ConstraintLayout) rootView, digitalVipTipContent,
          tvBtnCancel, tvBtnOk);
    }
    // Produces the full resource name for the message; an id unknown to these resources would make
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
