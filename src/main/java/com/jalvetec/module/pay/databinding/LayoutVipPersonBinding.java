/*
 * Wraps the layout_vip_person view tree in one object whose nineteen public final fields hold
 * direct references to named child views, so callers reach them without repeated lookups. An
 * instance is only ever produced by bind, which callers use on an existing view or reach through
 * the two inflate overloads after R.layout.layout_vip_person has been inflated. bind resolves
 * every id once, in a fixed order, and hands all results to the private constructor. If any id is
 * absent it throws instead of returning a partly filled object. The count-down slot is the one
 * field holding another binding rather than a view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.module.pay.R;

public final class LayoutVipPersonBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind casts the very view it receives to ConstraintLayout and
   * stores it here, so this is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnVipCenterPurchase;

  @NonNull
  public final TextView tvVipCenterStatus;

  @NonNull
  public final TextView vipAgreements;

  @NonNull
  public final ImageView vipCenterAboutAutoPriceIcon;

  @NonNull
  public final LinearLayout vipCenterBottomTvGroup;

  /**
   * Holds the binding of a nested layout, not a View: bind finds the view with id
   * vip_center_count_down and passes it to LayoutVipCountDownBinding.bind, so callers work through
   * that binding object rather than the raw view.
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
  public final View vipCenterDivider1;

  @NonNull
  public final RecyclerView vipCenterRclPrice;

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
  public final ImageView vipCenterTypePersonIcon;

  @NonNull
  public final LinearLayout vipCenterVipTitleGroup;

  @NonNull
  public final TextView vipPrivacyPolicy;

  /**
   * Private, so the only way to get an instance is through bind, which checks every argument for
   * null first; the body stores each reference once in its final field.
   */
  private LayoutVipPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnVipCenterPurchase, @NonNull TextView tvVipCenterStatus,
      @NonNull TextView vipAgreements, @NonNull ImageView vipCenterAboutAutoPriceIcon,
      @NonNull LinearLayout vipCenterBottomTvGroup,
      @NonNull LayoutVipCountDownBinding vipCenterCountDown,
      @NonNull LinearLayout vipCenterCoupon, @NonNull TextView vipCenterCouponUseReduce,
      @NonNull ImageView vipCenterCouponUseReduceIcon, @NonNull View vipCenterDivider1,
      @NonNull RecyclerView vipCenterRclPrice, @NonNull TextView vipCenterTvAboutAutoPrice,
      @NonNull RoundRectImageView vipCenterTvPriceImg, @NonNull TextView vipCenterTvPriceTip,
      @NonNull ImageView vipCenterTvPriceTipIcon, @NonNull LinearLayout vipCenterTvPriceTipLL,
      @NonNull ImageView vipCenterTypePersonIcon, @NonNull LinearLayout vipCenterVipTitleGroup,
      @NonNull TextView vipPrivacyPolicy) {
    this.rootView = rootView;
    this.btnVipCenterPurchase = btnVipCenterPurchase;
    this.tvVipCenterStatus = tvVipCenterStatus;
    this.vipAgreements = vipAgreements;
    this.vipCenterAboutAutoPriceIcon = vipCenterAboutAutoPriceIcon;
    this.vipCenterBottomTvGroup = vipCenterBottomTvGroup;
    this.vipCenterCountDown = vipCenterCountDown;
    this.vipCenterCoupon = vipCenterCoupon;
    this.vipCenterCouponUseReduce = vipCenterCouponUseReduce;
    this.vipCenterCouponUseReduceIcon = vipCenterCouponUseReduceIcon;
    this.vipCenterDivider1 = vipCenterDivider1;
    this.vipCenterRclPrice = vipCenterRclPrice;
    this.vipCenterTvAboutAutoPrice = vipCenterTvAboutAutoPrice;
    this.vipCenterTvPriceImg = vipCenterTvPriceImg;
    this.vipCenterTvPriceTip = vipCenterTvPriceTip;
    this.vipCenterTvPriceTipIcon = vipCenterTvPriceTipIcon;
    this.vipCenterTvPriceTipLL = vipCenterTvPriceTipLL;
    this.vipCenterTypePersonIcon = vipCenterTypePersonIcon;
    this.vipCenterVipTitleGroup = vipCenterVipTitleGroup;
    this.vipPrivacyPolicy = vipPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, typed as ConstraintLayout, so callers can use
    // ConstraintLayout methods on it without a cast.
    return rootView;
  }

  @NonNull
  public static LayoutVipPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflated root gets no layout params from a parent and
    // is left for the caller to add somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true: the parent still lets
    // LayoutInflater build matching layout params for the root, and attaching is done separately
    // below so that the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.layout_vip_person, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPersonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each lookup breaks out on the first null, leaving id holding the resource id
    // that was not found; a complete success returns from inside, so code after the block runs
    // only after such a break.
    missingId: {
      id = R.id.btn_vip_center_purchase;
      // Lookups run in a fixed order, so when several views are absent the error names the first
      // one; with both tvVipCenterStatus and vipPrivacyPolicy missing, for example, the message
      // names tvVipCenterStatus's id.
      TextView btnVipCenterPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnVipCenterPurchase == null) {
        break missingId;
      }

      id = R.id.tvVipCenterStatus;
      TextView tvVipCenterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCenterStatus == null) {
        break missingId;
      }

      id = R.id.vipAgreements;
      TextView vipAgreements = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreements == null) {
        break missingId;
      }

      id = R.id.vipCenterAboutAutoPriceIcon;
      ImageView vipCenterAboutAutoPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterAboutAutoPriceIcon == null) {
        break missingId;
      }

      id = R.id.vipCenterBottomTvGroup;
      LinearLayout vipCenterBottomTvGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterBottomTvGroup == null) {
        break missingId;
      }

      id = R.id.vip_center_count_down;
      // Found as a plain View because it is the root of the nested count-down layout; the null
      // check must come before the nested bind call below, which needs a real view to work on.
      View vipCenterCountDown = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterCountDown == null) {
        break missingId;
      }
      LayoutVipCountDownBinding binding_vipCenterCountDown = LayoutVipCountDownBinding.bind(vipCenterCountDown);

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

      id = R.id.vipCenterDivider1;
      View vipCenterDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterDivider1 == null) {
        break missingId;
      }

      id = R.id.vipCenterRclPrice;
      RecyclerView vipCenterRclPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterRclPrice == null) {
        break missingId;
      }

      id = R.id.vipCenterTvAboutAutoPrice;
      TextView vipCenterTvAboutAutoPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTvAboutAutoPrice == null) {
        break missingId;
      }

      id = R.id.vipCenterTvPriceImg;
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

      id = R.id.vipCenterTypePersonIcon;
      ImageView vipCenterTypePersonIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTypePersonIcon == null) {
        break missingId;
      }

      id = R.id.vipCenterVipTitleGroup;
      LinearLayout vipCenterVipTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterVipTitleGroup == null) {
        break missingId;
      }

      id = R.id.vipPrivacyPolicy;
      TextView vipPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivacyPolicy == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast assumes the view handed to bind is a
      // ConstraintLayout and fails with ClassCastException for any other root type.
      return new LayoutVipPersonBinding((ConstraintLayout) rootView, btnVipCenterPurchase,
          tvVipCenterStatus, vipAgreements, vipCenterAboutAutoPriceIcon, vipCenterBottomTvGroup,
          binding_vipCenterCountDown, vipCenterCoupon, vipCenterCouponUseReduce,
          vipCenterCouponUseReduceIcon, vipCenterDivider1, vipCenterRclPrice,
          vipCenterTvAboutAutoPrice, vipCenterTvPriceImg, vipCenterTvPriceTip,
          vipCenterTvPriceTipIcon, vipCenterTvPriceTipLL, vipCenterTypePersonIcon,
          vipCenterVipTitleGroup, vipPrivacyPolicy);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; the exception thrown is NullPointerException even though the cause is a view
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
