/*
 * Binds the item_purchase_time layout, rooted in a ShadowConstraintLayout, to typed references for
 * its children. These match the coin item's set plus a price LinearLayout and an original-price
 * TextView. inflate creates the tree, optionally adds it to a parent, and calls bind. bind looks
 * each child up in a fixed order and throws at the first one absent, naming its id. A returned
 * binding has every final field non-null, with purchaseTimeRoot being the root itself.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.module.pay.R;

public final class ItemPurchaseTimeBinding implements ViewBinding {
  @NonNull
  private final ShadowConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cllayout;

  /**
   * This is the same object as rootView, taken by casting the root rather than by lookup.
   */
  @NonNull
  public final ShadowConstraintLayout purchaseTimeRoot;

  @NonNull
  public final TextView rechargeTimeLimitReduceTv;

  @NonNull
  public final View rechargeTimeShadowSelectStatus;

  @NonNull
  public final TextView tvRechargeTime;

  @NonNull
  public final TextView tvRechargeTimePrice;

  /**
   * This is the LinearLayout holding the price area. It is bound by its own id, separate from the
   * price TextViews.
   */
  @NonNull
  public final LinearLayout tvRechargeTimePriceLl;

  @NonNull
  public final TextView tvRechargeTimePriceOrigin;

  private ItemPurchaseTimeBinding(@NonNull ShadowConstraintLayout rootView,
      @NonNull ConstraintLayout cllayout, @NonNull ShadowConstraintLayout purchaseTimeRoot,
      @NonNull TextView rechargeTimeLimitReduceTv, @NonNull View rechargeTimeShadowSelectStatus,
      @NonNull TextView tvRechargeTime, @NonNull TextView tvRechargeTimePrice,
      @NonNull LinearLayout tvRechargeTimePriceLl, @NonNull TextView tvRechargeTimePriceOrigin) {
    this.rootView = rootView;
    this.cllayout = cllayout;
    this.purchaseTimeRoot = purchaseTimeRoot;
    this.rechargeTimeLimitReduceTv = rechargeTimeLimitReduceTv;
    this.rechargeTimeShadowSelectStatus = rechargeTimeShadowSelectStatus;
    this.tvRechargeTime = tvRechargeTime;
    this.tvRechargeTimePrice = tvRechargeTimePrice;
    this.tvRechargeTimePriceLl = tvRechargeTimePriceLl;
    this.tvRechargeTimePriceOrigin = tvRechargeTimePriceOrigin;
  }

  @Override
  @NonNull
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below instead of by the inflater. Passing attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.item_purchase_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cllayout is checked before the root cast. A missing cllayout is reported as a missing view
      // before the root's type is ever checked.
      id = R.id.cllayout;
      ConstraintLayout cllayout = ViewBindings.findChildViewById(rootView, id);
      if (cllayout == null) {
        break missingId;
      }

      // A root that is not a ShadowConstraintLayout throws ClassCastException here, after cllayout
      // is found.
      ShadowConstraintLayout purchaseTimeRoot = (ShadowConstraintLayout) rootView;

      id = R.id.recharge_time_limit_reduce_tv;
      TextView rechargeTimeLimitReduceTv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTimeLimitReduceTv == null) {
        break missingId;
      }

      id = R.id.recharge_time_shadow_select_status;
      // It is typed only as View, so whatever view class has this id passes the lookup.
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

      // If this LinearLayout is missing, id keeps R.id.tv_recharge_time_price_ll through the
      // break, and the exception names it. A view with this id of another class throws
      // ClassCastException at the assignment instead.
      id = R.id.tv_recharge_time_price_ll;
      LinearLayout tvRechargeTimePriceLl = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTimePriceLl == null) {
        break missingId;
      }

      id = R.id.tv_recharge_time_price_origin;
      TextView tvRechargeTimePriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTimePriceOrigin == null) {
        break missingId;
      }

      // The constructor runs only when all seven lookups and the root cast succeeded.
      return new ItemPurchaseTimeBinding((ShadowConstraintLayout) rootView, cllayout,
          purchaseTimeRoot, rechargeTimeLimitReduceTv, rechargeTimeShadowSelectStatus, tvRechargeTime,
          tvRechargeTimePrice, tvRechargeTimePriceLl, tvRechargeTimePriceOrigin);
    }
    // It runs only after a break, naming the first child that was not found in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
