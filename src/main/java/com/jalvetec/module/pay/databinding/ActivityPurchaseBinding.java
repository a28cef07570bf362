/*
 * Binds the VIP purchase layout, R.layout.activity_purchase. Inflate creates the view tree and
 * hands it to bind, which looks up seven child views by id and wraps them with the root in an
 * object whose fields never change. The root is exposed twice: as the private rootView behind
 * getRoot and as the public parentView field, which are the same ConstraintLayout instance. A
 * missing view stops bind with a NullPointerException naming its id, so no partial binding is ever
 * returned.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.pay.vmcp.PayTypeView;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Same object as rootView; bind sets it from the root by cast rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PayTypeView pvPayVip;

  @NonNull
  public final RecyclerView rvVipList;

  @NonNull
  public final TextView tvSpreadTips;

  @NonNull
  public final TextView tvVipPurchaseEula;

  @NonNull
  public final TextView tvVipPurchasePay;

  /**
   * Typed only as View, so callers must cast themselves to reach any subclass methods.
   */
  @NonNull
  public final View viewMaskView;

  private ActivityPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout parentView,
      @NonNull PayTypeView pvPayVip, @NonNull RecyclerView rvVipList, @NonNull TextView tvSpreadTips,
      @NonNull TextView tvVipPurchaseEula, @NonNull TextView tvVipPurchasePay,
      @NonNull View viewMaskView) {
    this.rootView = rootView;
    this.container = container;
    this.parentView = parentView;
    this.pvPayVip = pvPayVip;
    this.rvVipList = rvVipList;
    this.tvSpreadTips = tvSpreadTips;
    this.tvVipPurchaseEula = tvVipPurchaseEula;
    this.tvVipPurchasePay = tvVipPurchasePay;
    this.viewMaskView = viewMaskView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; parent only shapes layout params, and
    // addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so the root is taken by cast here; a root
      // that is not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.pv_pay_vip;
      // The unchecked generic result is cast on assignment, so a different view class under
      // pv_pay_vip throws ClassCastException rather than returning null.
      PayTypeView pvPayVip = ViewBindings.findChildViewById(rootView, id);
      if (pvPayVip == null) {
        break missingId;
      }

      id = R.id.rv_vip_list;
      RecyclerView rvVipList = ViewBindings.findChildViewById(rootView, id);
      if (rvVipList == null) {
        break missingId;
      }

      id = R.id.tv_spread_tips;
      TextView tvSpreadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSpreadTips == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_eula;
      TextView tvVipPurchaseEula = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPurchaseEula == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_pay;
      TextView tvVipPurchasePay = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPurchasePay == null) {
        break missingId;
      }

      id = R.id.view_mask_view;
      View viewMaskView = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskView == null) {
        break missingId;
      }

      return new ActivityPurchaseBinding((ConstraintLayout) rootView, container, parentView,
          pvPayVip, rvVipList, tvSpreadTips, tvVipPurchaseEula, tvVipPurchasePay, viewMaskView);
    }
    // id is the value set just before the failed lookup; for example, a missing rv_vip_list yields
    // a message ending in id/rv_vip_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
