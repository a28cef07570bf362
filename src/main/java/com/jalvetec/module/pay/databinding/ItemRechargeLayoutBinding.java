/*
 * Binds the item_recharge_layout layout, with a ShadowConstraintLayout root, to typed references
 * for a shadow background layout, a selection-status View, two TextViews and a centering View.
 * inflate creates the tree, optionally attaches it, and passes it to bind. bind searches for all
 * five children by id in a fixed order and throws at the first one absent. On success every field
 * is final and non-null.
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

public final class ItemRechargeLayoutBinding implements ViewBinding {
  @NonNull
  private final ShadowConstraintLayout rootView;

  /**
   * This is found by searching beneath the root rather than cast from it, so it is a child view
   * distinct from getRoot(), even though both are ShadowConstraintLayouts.
   */
  @NonNull
  public final ShadowConstraintLayout rechargeItemShadowBg;

  @NonNull
  public final View rechargeItemShadowSelectStatus;

  @NonNull
  public final TextView tvRechargeItem;

  @NonNull
  public final TextView tvRechargeItemPrice;

  /**
   * It is typed only as View, so any view class with this id satisfies the binding.
   */
  @NonNull
  public final View viewCenter;

  private ItemRechargeLayoutBinding(@NonNull ShadowConstraintLayout rootView,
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
  public static ItemRechargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recharge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here no field is the root, so the root is not cast until the constructor call. A root of
      // the wrong type therefore fails only after all five children are found.
      id = R.id.recharge_item_shadow_bg;
      // The generic lookup checks the type at this assignment. A view with this id that is not a
      // ShadowConstraintLayout throws ClassCastException rather than breaking.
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

      // If every earlier view exists but view_center does not, id holds R.id.view_center when
      // control leaves the block.
      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The cast of rootView happens here, after every lookup succeeded.
      return new ItemRechargeLayoutBinding((ShadowConstraintLayout) rootView, rechargeItemShadowBg,
          rechargeItemShadowSelectStatus, tvRechargeItem, tvRechargeItemPrice, viewCenter);
    }
    // It runs only after a break. The message carries the full resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
