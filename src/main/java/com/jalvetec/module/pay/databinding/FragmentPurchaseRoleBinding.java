/*
 * Binds the fragment_purchase_role layout: a ConstraintLayout root with nine required children,
 * held in final public fields. inflate builds the tree and delegates to bind, which looks each
 * child up in a set order. bind stops at the first id it cannot resolve and throws with that id's
 * resource name; otherwise it hands all nine views to the private constructor in one step.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView;

public final class FragmentPurchaseRoleBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as the very view bind was given, typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyRoleBalance;

  /**
   * Held apart from buyRoleBalance, so the layout must keep both buy_role_balance and
   * buy_role_balance_not_enough; either one missing makes bind throw.
   */
  @NonNull
  public final TextView buyRoleBalanceNotEnough;

  @NonNull
  public final ImageView buyRoleClose;

  @NonNull
  public final TextView buyRoleConfirm;

  /**
   * Declared as PreviewMaskView; a view of a different class under buy_role_mask breaks the typed
   * assignment in bind.
   */
  @NonNull
  public final PreviewMaskView buyRoleMask;

  @NonNull
  public final TextView buyRoleTip;

  @NonNull
  public final ImageView buyRoleTipIv;

  @NonNull
  public final View buyRoleTitleBg;

  /**
   * Shares the id name rcv with the coin and time bindings.
   */
  @NonNull
  public final RecyclerView rcv;

  /**
   * Reachable only through bind, which calls it once every lookup has produced a view.
   */
  private FragmentPurchaseRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyRoleBalance, @NonNull TextView buyRoleBalanceNotEnough,
      @NonNull ImageView buyRoleClose, @NonNull TextView buyRoleConfirm,
      @NonNull PreviewMaskView buyRoleMask, @NonNull TextView buyRoleTip,
      @NonNull ImageView buyRoleTipIv, @NonNull View buyRoleTitleBg, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.buyRoleBalance = buyRoleBalance;
    this.buyRoleBalanceNotEnough = buyRoleBalanceNotEnough;
    this.buyRoleClose = buyRoleClose;
    this.buyRoleConfirm = buyRoleConfirm;
    this.buyRoleMask = buyRoleMask;
    this.buyRoleTip = buyRoleTip;
    this.buyRoleTipIv = buyRoleTipIv;
    this.buyRoleTitleBg = buyRoleTitleBg;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent and no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is wanted, so that the inflater returns
    // the new root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_purchase_role, parent, false);
    if (attachToParent) {
      // Requires a non-null parent here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseRoleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.buy_role_balance;
      // The lookup order fixes which id is reported: if buy_role_balance and buy_role_tip are both
      // absent, only buy_role_balance is named.
      TextView buyRoleBalance = ViewBindings.findChildViewById(rootView, id);
      if (buyRoleBalance == null) {
        break missingId;
      }

      id = R.id.buy_role_balance_not_enough;
      TextView buyRoleBalanceNotEnough = ViewBindings.findChildViewById(rootView, id);
      if (buyRoleBalanceNotEnough == null) {
        break missingId;
      }

      id = R.id.buy_role_close;
      ImageView buyRoleClose = ViewBindings.findChildViewById(rootView, id);
      if (buyRoleClose == null) {
        break missingId;
      }

      id = R.id.buy_role_confirm;
      TextView buyRoleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buyRoleConfirm == null) {
        break missingId;
      }

      id = R.id.buy_role_mask;
      PreviewMaskView buyRoleMask = ViewBindings.findChildViewById(rootView, id);
      if (buyRoleMask == null) {
        break missingId;
      }

      id = R.id.buy_role_tip;
      TextView buyRoleTip = ViewBindings.findChildViewById(rootView, id);
      if (buyRoleTip == null) {
        break missingId;
      }

      id = R.id.buy_role_tip_iv;
      ImageView buyRoleTipIv = ViewBindings.findChildViewById(rootView, id);
      if (buyRoleTipIv == null) {
        break missingId;
      }

      id = R.id.buy_role_title_bg;
      View buyRoleTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (buyRoleTitleBg == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // All nine children were found; the cast then requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentPurchaseRoleBinding((ConstraintLayout) rootView, buyRoleBalance,
          buyRoleBalanceNotEnough, buyRoleClose, buyRoleConfirm, buyRoleMask, buyRoleTip,
          buyRoleTipIv, buyRoleTitleBg, rcv);
    }
    // Maps the int id back to its resource name, such as package:id/buy_role_tip_iv when the
    // seventh lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that name instead of returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
