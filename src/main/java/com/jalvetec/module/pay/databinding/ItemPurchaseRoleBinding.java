/*
 * Binds the item_purchase_role layout, a ConstraintLayout root, to typed references for its eight
 * child views: seven TextViews and a second ConstraintLayout. inflate creates the tree and
 * optionally attaches it to a parent before calling bind. bind checks the children in declaration
 * order, casting the root partway through. It throws at the first missing id, so a returned
 * binding always has every field set and non-null.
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

public final class ItemPurchaseRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView purchaseRoleGiveTime;

  @NonNull
  public final TextView purchaseRoleGiveTimeTitle;

  @NonNull
  public final TextView purchaseRoleHead;

  /**
   * This is the same object as rootView, reachable under the root's own id. bind sets it with a
   * cast, not a search.
   */
  @NonNull
  public final ConstraintLayout purchaseRoleRoot;

  /**
   * Unlike purchaseRoleRoot, this one is found by searching beneath the root, so it is a view
   * inside the tree and not the root itself.
   */
  @NonNull
  public final ConstraintLayout purchaseRoleRoot2;

  @NonNull
  public final TextView purchaseRoleShareTime;

  @NonNull
  public final TextView purchaseRoleShareTimeTitle;

  @NonNull
  public final TextView tvRechargeTimePriceNow;

  @NonNull
  public final TextView tvRechargeTimePriceOrigin;

  private ItemPurchaseRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView purchaseRoleGiveTime, @NonNull TextView purchaseRoleGiveTimeTitle,
      @NonNull TextView purchaseRoleHead, @NonNull ConstraintLayout purchaseRoleRoot,
      @NonNull ConstraintLayout purchaseRoleRoot2, @NonNull TextView purchaseRoleShareTime,
      @NonNull TextView purchaseRoleShareTimeTitle, @NonNull TextView tvRechargeTimePriceNow,
      @NonNull TextView tvRechargeTimePriceOrigin) {
    this.rootView = rootView;
    this.purchaseRoleGiveTime = purchaseRoleGiveTime;
    this.purchaseRoleGiveTimeTitle = purchaseRoleGiveTimeTitle;
    this.purchaseRoleHead = purchaseRoleHead;
    this.purchaseRoleRoot = purchaseRoleRoot;
    this.purchaseRoleRoot2 = purchaseRoleRoot2;
    this.purchaseRoleShareTime = purchaseRoleShareTime;
    this.purchaseRoleShareTimeTitle = purchaseRoleShareTimeTitle;
    this.tvRechargeTimePriceNow = tvRechargeTimePriceNow;
    this.tvRechargeTimePriceOrigin = tvRechargeTimePriceOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. With attachToParent true, the
    // parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_purchase_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseRoleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id, looks up the view and breaks on null. For example, if the first three
      // views exist but purchase_role_root_2 does not, the break leaves id equal to
      // R.id.purchase_role_root_2 for the message below.
      id = R.id.purchase_role_give_time;
      // A view with this id whose class is not TextView throws ClassCastException at the
      // assignment, because the generic lookup checks the type only here.
      TextView purchaseRoleGiveTime = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRoleGiveTime == null) {
        break missingId;
      }

      id = R.id.purchase_role_give_time_title;
      TextView purchaseRoleGiveTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRoleGiveTimeTitle == null) {
        break missingId;
      }

      id = R.id.purchase_role_head;
      TextView purchaseRoleHead = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRoleHead == null) {
        break missingId;
      }

      // The cast sits after three lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException only once those three children have been found, and a missing one among
      // them is reported first.
      ConstraintLayout purchaseRoleRoot = (ConstraintLayout) rootView;

      id = R.id.purchase_role_root_2;
      ConstraintLayout purchaseRoleRoot2 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRoleRoot2 == null) {
        break missingId;
      }

      id = R.id.purchase_role_share_time;
      TextView purchaseRoleShareTime = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRoleShareTime == null) {
        break missingId;
      }

      id = R.id.purchase_role_share_time_title;
      TextView purchaseRoleShareTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRoleShareTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_recharge_time_price_now;
      TextView tvRechargeTimePriceNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTimePriceNow == null) {
        break missingId;
      }

      id = R.id.tv_recharge_time_price_origin;
      TextView tvRechargeTimePriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTimePriceOrigin == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is passed twice, as rootView and
      // as purchaseRoleRoot.
      return new ItemPurchaseRoleBinding((ConstraintLayout) rootView, purchaseRoleGiveTime,
          purchaseRoleGiveTimeTitle, purchaseRoleHead, purchaseRoleRoot, purchaseRoleRoot2,
          purchaseRoleShareTime, purchaseRoleShareTimeTitle, tvRechargeTimePriceNow,
          tvRechargeTimePriceOrigin);
    }
    // It runs only after a break. getResourceName gives the full resource name of the last id
    // tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
