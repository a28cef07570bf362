/*
 * Binds the item_purchase_coin layout, whose root is a ShadowConstraintLayout, to a holder with
 * typed references to its inner layout, three TextViews and a selection-status View. inflate
 * creates the tree, optionally adds it to a parent, and calls bind. bind looks the children up in
 * a fixed order and throws at the first one absent. On success every field is final and non-null,
 * and purchaseTimeRoot is the root itself.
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

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.module.pay.R;

public final class ItemPurchaseCoinBinding implements ViewBinding {
  @NonNull
  private final ShadowConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cllayout;

  /**
   * This is the same object as rootView, exposed under the root's id. It is obtained by casting,
   * not by lookup.
   */
  @NonNull
  public final ShadowConstraintLayout purchaseTimeRoot;

  @NonNull
  public final TextView rechargeTimeLimitReduceTv;

  /**
   * It is typed only as View, so any view class carrying this id satisfies the binding.
   */
  @NonNull
  public final View rechargeTimeShadowSelectStatus;

  @NonNull
  public final TextView tvRechargeTime;

  @NonNull
  public final TextView tvRechargeTimePrice;

  private ItemPurchaseCoinBinding(@NonNull ShadowConstraintLayout rootView,
      @NonNull ConstraintLayout cllayout, @NonNull ShadowConstraintLayout purchaseTimeRoot,
      @NonNull TextView rechargeTimeLimitReduceTv, @NonNull View rechargeTimeShadowSelectStatus,
      @NonNull TextView tvRechargeTime, @NonNull TextView tvRechargeTimePrice) {
    this.rootView = rootView;
    this.cllayout = cllayout;
    this.purchaseTimeRoot = purchaseTimeRoot;
    this.rechargeTimeLimitReduceTv = rechargeTimeLimitReduceTv;
    this.rechargeTimeShadowSelectStatus = rechargeTimeShadowSelectStatus;
    this.tvRechargeTime = tvRechargeTime;
    this.tvRechargeTimePrice = tvRechargeTimePrice;
  }

  @Override
  @NonNull
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned view the inflated root. It
    // also makes a non-null parent a precondition when attachToParent is true.
    View root = inflater.inflate(R.layout.item_purchase_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseCoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cllayout is looked up before the root is cast. A layout missing cllayout is therefore
      // reported as a missing view even if its root is not a ShadowConstraintLayout.
      id = R.id.cllayout;
      ConstraintLayout cllayout = ViewBindings.findChildViewById(rootView, id);
      if (cllayout == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after cllayout has already been
      // found.
      ShadowConstraintLayout purchaseTimeRoot = (ShadowConstraintLayout) rootView;

      id = R.id.recharge_time_limit_reduce_tv;
      // findChildViewById is generic, so a view with this id but of a class other than TextView
      // throws ClassCastException at this assignment instead of yielding null.
      TextView rechargeTimeLimitReduceTv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTimeLimitReduceTv == null) {
        break missingId;
      }

      // id is updated before each lookup so that, on a break, the message below names this exact
      // view.
      id = R.id.recharge_time_shadow_select_status;
      View rechargeTimeShadowSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTimeShadowSelectStatus == null) {
        break missingId;
      }

      id = R.id.tv_recharge_time;
      TextView tvRechargeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTime == null) {
        break missingId;
      }

      id = R.id.tv_recharge_time_price;
      TextView tvRechargeTimePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTimePrice == null) {
        break missingId;
      }

      // The constructor runs only when every lookup found its view.
      return new ItemPurchaseCoinBinding((ShadowConstraintLayout) rootView, cllayout,
          purchaseTimeRoot, rechargeTimeLimitReduceTv, rechargeTimeShadowSelectStatus, tvRechargeTime,
          tvRechargeTimePrice);
    }
    // It runs only after a break. For example, if tv_recharge_time is absent, id still holds
    // R.id.tv_recharge_time and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
