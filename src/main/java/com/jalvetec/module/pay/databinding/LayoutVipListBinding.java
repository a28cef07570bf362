/*
 * Inflates or wraps the layout_vip_list layout, whose root is a ConstraintLayout. It keeps typed
 * references to seventeen descendant views, including a RoundRectImageView and an
 * InnerHRecyclerView, plus one included layout wrapped as a nested LayoutVipCountDownBinding. Both
 * inflate overloads end in bind, which runs eighteen id lookups in a fixed order and throws naming
 * the first absent one. The included layout is found as a plain View and handed to
 * LayoutVipCountDownBinding.bind, so its own children are checked before the lookups that follow
 * it. A returned object has every field non-null.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.laihuabase.widget.rcl.InnerHRecyclerView;
import com.jalvetec.module.pay.R;

public final class LayoutVipListBinding implements ViewBinding {
  /**
   * Root of the bound layout. It is cast in bind only after every lookup, including the nested
   * bind, has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnVipCenterPurchase;

  @NonNull
  public final TextView vipAgreements;

  @NonNull
  public final TextView vipAutoRenewPolicy;

  @NonNull
  public final ImageView vipCenterAboutAutoPriceIcon;

  @NonNull
  public final ImageView vipCenterBottomCheck;

  @NonNull
  public final LinearLayout vipCenterBottomTvGroup;

  /**
   * This field is a binding, not a view. Its getRoot is the included LinearLayout, and its fields
   * reach the text views inside that included layout.
   */
  @NonNull
  public final LayoutVipCountDownBinding vipCenterCountDown;

  @NonNull
  public final LinearLayout vipCenterCoupon;

  @NonNull
  public final TextView vipCenterCouponUseReduce;

  @NonNull
  public final ImageView vipCenterCouponUseReduceIcon;

  @NonNull
  public final ImageView vipCenterIvTimePackage;

  /**
   * Found and assigned like any other child, so the view with this id must be an
   * InnerHRecyclerView or the assignment throws ClassCastException.
   */
  @NonNull
  public final InnerHRecyclerView vipCenterRclPrice;

  @NonNull
  public final TextView vipCenterTvAboutAutoPrice;

  @NonNull
  public final RoundRectImageView vipCenterTvPriceImg;

  @NonNull
  public final TextView vipCenterTvPriceTip;

  @NonNull
  public final ImageView vipCenterTvPriceTipIcon;

  @NonNull
  public final LinearLayout vipCenterTvPriceTipLL;

  @NonNull
  public final TextView vipCenterTvTimePackage;

  private LayoutVipListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnVipCenterPurchase, @NonNull TextView vipAgreements,
      @NonNull TextView vipAutoRenewPolicy, @NonNull ImageView vipCenterAboutAutoPriceIcon,
      @NonNull ImageView vipCenterBottomCheck, @NonNull LinearLayout vipCenterBottomTvGroup,
      @NonNull LayoutVipCountDownBinding vipCenterCountDown,
      @NonNull LinearLayout vipCenterCoupon, @NonNull TextView vipCenterCouponUseReduce,
      @NonNull ImageView vipCenterCouponUseReduceIcon,
      @NonNull ImageView vipCenterIvTimePackage, @NonNull InnerHRecyclerView vipCenterRclPrice,
      @NonNull TextView vipCenterTvAboutAutoPrice,
      @NonNull RoundRectImageView vipCenterTvPriceImg, @NonNull TextView vipCenterTvPriceTip,
      @NonNull ImageView vipCenterTvPriceTipIcon, @NonNull LinearLayout vipCenterTvPriceTipLL,
      @NonNull TextView vipCenterTvTimePackage) {
    this.rootView = rootView;
    this.btnVipCenterPurchase = btnVipCenterPurchase;
    this.vipAgreements = vipAgreements;
    this.vipAutoRenewPolicy = vipAutoRenewPolicy;
    this.vipCenterAboutAutoPriceIcon = vipCenterAboutAutoPriceIcon;
    this.vipCenterBottomCheck = vipCenterBottomCheck;
    this.vipCenterBottomTvGroup = vipCenterBottomTvGroup;
    this.vipCenterCountDown = vipCenterCountDown;
    this.vipCenterCoupon = vipCenterCoupon;
    this.vipCenterCouponUseReduce = vipCenterCouponUseReduce;
    this.vipCenterCouponUseReduceIcon = vipCenterCouponUseReduceIcon;
    this.vipCenterIvTimePackage = vipCenterIvTimePackage;
    this.vipCenterRclPrice = vipCenterRclPrice;
    this.vipCenterTvAboutAutoPrice = vipCenterTvAboutAutoPrice;
    this.vipCenterTvPriceImg = vipCenterTvPriceImg;
    this.vipCenterTvPriceTip = vipCenterTvPriceTip;
    this.vipCenterTvPriceTipIcon = vipCenterTvPriceTipIcon;
    this.vipCenterTvPriceTipLL = vipCenterTvPriceTipLL;
    this.vipCenterTvTimePackage = vipCenterTvTimePackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand below keeps the returned view as the
    // ConstraintLayout root, so bind can cast it.
    View root = inflater.inflate(R.layout.layout_vip_list, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // If the first six lookups succeed and vip_center_count_down is absent, id ends as
    // R.id.vip_center_count_down. The remaining eleven lookups then never run.
    missingId: {
      id = R.id.btn_vip_center_purchase;
      TextView btnVipCenterPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnVipCenterPurchase == null) {
        break missingId;
      }

      id = R.id.vipAgreements;
      TextView vipAgreements = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreements == null) {
        break missingId;
      }

      id = R.id.vipAutoRenewPolicy;
      TextView vipAutoRenewPolicy = ViewBindings.findChildViewById(rootView, id);
      if (vipAutoRenewPolicy == null) {
        break missingId;
      }

      id = R.id.vipCenterAboutAutoPriceIcon;
      ImageView vipCenterAboutAutoPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterAboutAutoPriceIcon == null) {
        break missingId;
      }

      id = R.id.vipCenterBottomCheck;
      ImageView vipCenterBottomCheck = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBottomCheck == null) {
        break missingId;
      }

      id = R.id.vipCenterBottomTvGroup;
      LinearLayout vipCenterBottomTvGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBottomTvGroup == null) {
        break missingId;
      }

      id = R.id.vip_center_count_down;
      // Looked up as a plain View because it is handed to the nested bind, which does its own cast
      // to LinearLayout.
      View vipCenterCountDown = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterCountDown == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException naming a missing child of the
      // included layout, or a ClassCastException if the included root is not a LinearLayout.
      // Either exception leaves this method directly and never reaches the message built below.
      LayoutVipCountDownBinding binding_vipCenterCountDown = LayoutVipCountDownBinding.bind(vipCenterCountDown);

      // Lookups from here on run only after the included layout has bound completely.
      id = R.id.vipCenterCoupon;
      LinearLayout vipCenterCoupon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterCoupon == null) {
        break missingId;
      }

      id = R.id.vipCenterCouponUseReduce;
      TextView vipCenterCouponUseReduce = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterCouponUseReduce == null) {
        break missingId;
      }

      id = R.id.vipCenterCouponUseReduceIcon;
      ImageView vipCenterCouponUseReduceIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterCouponUseReduceIcon == null) {
        break missingId;
      }

      id = R.id.vipCenterIvTimePackage;
      ImageView vipCenterIvTimePackage = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterIvTimePackage == null) {
        break missingId;
      }

      id = R.id.vipCenterRclPrice;
      InnerHRecyclerView vipCenterRclPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterRclPrice == null) {
        break missingId;
      }

      id = R.id.vipCenterTvAboutAutoPrice;
      TextView vipCenterTvAboutAutoPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTvAboutAutoPrice == null) {
        break missingId;
      }

      id = R.id.vipCenterTvPriceImg;
      // The assignment requires this view to be a RoundRectImageView; any other class throws
      // ClassCastException here.
      RoundRectImageView vipCenterTvPriceImg = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTvPriceImg == null) {
        break missingId;
      }

      id = R.id.vipCenterTvPriceTip;
      TextView vipCenterTvPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTvPriceTip == null) {
        break missingId;
      }

      id = R.id.vipCenterTvPriceTipIcon;
      ImageView vipCenterTvPriceTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTvPriceTipIcon == null) {
        break missingId;
      }

      id = R.id.vipCenterTvPriceTipLL;
      LinearLayout vipCenterTvPriceTipLL = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTvPriceTipLL == null) {
        break missingId;
      }

      id = R.id.vipCenterTvTimePackage;
      TextView vipCenterTvTimePackage = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTvTimePackage == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child or an incomplete included layout is reported
      // before a wrong root type.
      return new LayoutVipListBinding((ConstraintLayout) rootView, btnVipCenterPurchase,
          vipAgreements, vipAutoRenewPolicy, vipCenterAboutAutoPriceIcon, vipCenterBottomCheck,
          vipCenterBottomTvGroup, binding_vipCenterCountDown, vipCenterCoupon,
          vipCenterCouponUseReduce, vipCenterCouponUseReduceIcon, vipCenterIvTimePackage,
          vipCenterRclPrice, vipCenterTvAboutAutoPrice, vipCenterTvPriceImg, vipCenterTvPriceTip,
          vipCenterTvPriceTipIcon, vipCenterTvPriceTipLL, vipCenterTvTimePackage);
    }
    // getResourceName gives the package:type/entry form. For example, the message ends in
    // id/vipCenterCoupon when that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
