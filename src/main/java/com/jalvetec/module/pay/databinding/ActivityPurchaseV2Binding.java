/*
 * Binds the second purchase layout, R.layout.activity_purchase_v2, whose root is a FrameLayout.
 * Bind looks up nine child views by id and packs them, with the root, into final public fields.
 * The child views are three LinearLayouts, each paired with an ImageView, plus a balance TextView,
 * a pay-now TextView and a RelativeLayout. Inflate always funnels into bind, which either returns
 * a fully populated binding or throws NullPointerException for the first id it cannot find.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class ActivityPurchaseV2Binding implements ViewBinding {
  /**
   * getRoot returns this typed as FrameLayout, matching the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout purchaseAliPay;

  @NonNull
  public final ImageView purchaseAliPayIcon;

  @NonNull
  public final RelativeLayout purchaseBottom;

  @NonNull
  public final LinearLayout purchaseJalveTec;

  @NonNull
  public final TextView purchaseJalveTecBalance;

  @NonNull
  public final ImageView purchaseJalveTecIcon;

  @NonNull
  public final TextView purchasePayNow;

  /**
   * Holds the same instance as rootView, assigned from the root because the child search cannot
   * return the root.
   */
  @NonNull
  public final FrameLayout purchaseRootView;

  @NonNull
  public final LinearLayout purchaseWechat;

  @NonNull
  public final ImageView purchaseWechatIcon;

  private ActivityPurchaseV2Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout purchaseAliPay, @NonNull ImageView purchaseAliPayIcon,
      @NonNull RelativeLayout purchaseBottom, @NonNull LinearLayout purchaseJalveTec,
      @NonNull TextView purchaseJalveTecBalance, @NonNull ImageView purchaseJalveTecIcon,
      @NonNull TextView purchasePayNow, @NonNull FrameLayout purchaseRootView,
      @NonNull LinearLayout purchaseWechat, @NonNull ImageView purchaseWechatIcon) {
    this.rootView = rootView;
    this.purchaseAliPay = purchaseAliPay;
    this.purchaseAliPayIcon = purchaseAliPayIcon;
    this.purchaseBottom = purchaseBottom;
    this.purchaseJalveTec = purchaseJalveTec;
    this.purchaseJalveTecBalance = purchaseJalveTecBalance;
    this.purchaseJalveTecIcon = purchaseJalveTecIcon;
    this.purchasePayNow = purchasePayNow;
    this.purchaseRootView = purchaseRootView;
    this.purchaseWechat = purchaseWechat;
    this.purchaseWechatIcon = purchaseWechatIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards lets bind receive the new root rather
    // than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseV2Binding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it identifies the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.purchaseAliPay;
      LinearLayout purchaseAliPay = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAliPay == null) {
        break missingId;
      }

      id = R.id.purchaseAliPayIcon;
      ImageView purchaseAliPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAliPayIcon == null) {
        break missingId;
      }

      id = R.id.purchaseBottom;
      RelativeLayout purchaseBottom = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBottom == null) {
        break missingId;
      }

      id = R.id.purchaseJalveTec;
      LinearLayout purchaseJalveTec = ViewBindings.findChildViewById(rootView, id);
      if (purchaseJalveTec == null) {
        break missingId;
      }

      id = R.id.purchaseJalveTecBalance;
      TextView purchaseJalveTecBalance = ViewBindings.findChildViewById(rootView, id);
      if (purchaseJalveTecBalance == null) {
        break missingId;
      }

      id = R.id.purchaseJalveTecIcon;
      ImageView purchaseJalveTecIcon = ViewBindings.findChildViewById(rootView, id);
      if (purchaseJalveTecIcon == null) {
        break missingId;
      }

      id = R.id.purchasePayNow;
      TextView purchasePayNow = ViewBindings.findChildViewById(rootView, id);
      if (purchasePayNow == null) {
        break missingId;
      }

      // Taken by cast, not looked up, since the root is not among the views findChildViewById
      // visits. Because it sits between lookups, a wrong root type throws ClassCastException only
      // after the first seven views were found.
      FrameLayout purchaseRootView = (FrameLayout) rootView;

      id = R.id.purchaseWechat;
      LinearLayout purchaseWechat = ViewBindings.findChildViewById(rootView, id);
      if (purchaseWechat == null) {
        break missingId;
      }

      id = R.id.purchaseWechatIcon;
      ImageView purchaseWechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (purchaseWechatIcon == null) {
        break missingId;
      }

      // rootView is cast again for the private field; both casts produce the same FrameLayout.
      return new ActivityPurchaseV2Binding((FrameLayout) rootView, purchaseAliPay,
          purchaseAliPayIcon, purchaseBottom, purchaseJalveTec, purchaseJalveTecBalance,
          purchaseJalveTecIcon, purchasePayNow, purchaseRootView, purchaseWechat, purchaseWechatIcon);
    }
    // Example: if only purchaseWechatIcon is missing, every earlier lookup passes, id is
    // R.id.purchaseWechatIcon, and the message ends in id/purchaseWechatIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
