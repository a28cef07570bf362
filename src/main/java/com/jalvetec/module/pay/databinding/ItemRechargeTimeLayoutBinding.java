/*
 * Binds the item_recharge_time_layout layout to typed fields. The inflate overloads build the view
 * tree, may add it to a parent, and then pass it to bind. bind looks up five children by id and
 * stores them with the root. The constructor is private, so every instance comes from bind and
 * holds non-null references to all five views.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.module.pay.R;

public final class ItemRechargeTimeLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ShadowConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ShadowConstraintLayout rootView;

  @NonNull
  public final ShadowConstraintLayout rechargeItemShadowBg;

  @NonNull
  public final View rechargeItemShadowSelectStatus;

  @NonNull
  public final TextView tvRechargeItem;

  @NonNull
  public final TextView tvRechargeItemPrice;

  @NonNull
  public final View viewCenter;

  private ItemRechargeTimeLayoutBinding(@NonNull ShadowConstraintLayout rootView,
      @NonNull ShadowConstraintLayout rechargeItemShadowBg,
      @NonNull View rechargeItemShadowSelectStatus, @NonNull TextView tvRechargeItem,
      @NonNull TextView tvRechargeItemPrice, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.rechargeItemShadowBg = rechargeItemShadowBg;
    this.rechargeItemShadowSelectStatus = rechargeItemShadowSelectStatus;
    this.tvRechargeItem = tvRechargeItem;
    this.tvRechargeItemPrice = tvRechargeItemPrice;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params. The view is
    // added by hand afterwards so that root stays the inflated view, not the parent that
    // LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.item_recharge_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeTimeLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The lookups search only the descendants of rootView, in field order. The first child not
    // found ends the block, so if both tv_recharge_item and view_center are missing, only
    // tv_recharge_item is reported.
    missingId: {
      id = R.id.recharge_item_shadow_bg;
      ShadowConstraintLayout rechargeItemShadowBg = ViewBindings.findChildViewById(rootView, id);
      if (rechargeItemShadowBg == null) {
        break missingId;
      }

      id = R.id.recharge_item_shadow_select_status;
      View rechargeItemShadowSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (rechargeItemShadowSelectStatus == null) {
        break missingId;
      }

      id = R.id.tv_recharge_item;
      TextView tvRechargeItem = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeItem == null) {
        break missingId;
      }

      id = R.id.tv_recharge_item_price;
      TextView tvRechargeItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeItemPrice == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ShadowConstraintLayout. Passing any
      // other view type to bind throws ClassCastException here, even when all five children exist.
      return new ItemRechargeTimeLayoutBinding((ShadowConstraintLayout) rootView,
          rechargeItemShadowBg, rechargeItemShadowSelectStatus, tvRechargeItem, tvRechargeItemPrice,
          viewCenter);
    }
    // getResourceName turns the int id into a "package:type/entry" string, for example one ending
    // in id/view_center when the last lookup failed, so the message names the child that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
