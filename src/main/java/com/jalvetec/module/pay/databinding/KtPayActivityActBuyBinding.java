/*
 * Turns the pay module's kt_pay_activity_act_buy layout into one object that holds typed
 * references to its root ConstraintLayout and 15 named child views. The inflate overloads inflate
 * the layout and then call bind, and bind can also be used on a view hierarchy inflated elsewhere.
 * bind looks up each view in a fixed order and stops at the first missing id, reporting it with a
 * NullPointerException. The toolbarLayout and layout_item_college_offline ids are included
 * layouts, so they are exposed as nested binding objects built with their own bind methods.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.databinding.ItemCollegeOfflineLayoutBinding;
import com.jalvetec.kt.module.base.databinding.LayoutCommonTopbarBinding;
import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.pay.vmcp.PayTypeView;

/**
 * Instances come only from bind, so a caller holding one knows every listed view was found with
 * the expected type.
 */
public final class KtPayActivityActBuyBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout; getRoot is the only way to read it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final FrameLayout ff;

  @NonNull
  public final ImageView ivActivityBuyToPriceIcon;

  @NonNull
  public final ImageView ivActivityBuyTopOriginPriceIcon;

  /**
   * This is a binding object, not a View, built from the view found under
   * R.id.layout_item_college_offline, so the included layout's children are reached through it.
   */
  @NonNull
  public final ItemCollegeOfflineLayoutBinding layoutItemCollegeOffline;

  @NonNull
  public final View line;

  @NonNull
  public final PayTypeView pvActivityBuy;

  @NonNull
  public final ImageView split;

  /**
   * Like layoutItemCollegeOffline, this wraps the view found under R.id.toolbarLayout in that
   * layout's own binding.
   */
  @NonNull
  public final LayoutCommonTopbarBinding toolbarLayout;

  @NonNull
  public final TextView tvActivityBuy;

  @NonNull
  public final TextView tvActivityBuyPrice;

  @NonNull
  public final TextView tvActivityBuyTopOriginPrice;

  @NonNull
  public final TextView tvActivityBuyTopPrice;

  @NonNull
  public final TextView tvLeft;

  /**
   * Private so that every instance passes through bind's null checks; it only stores the
   * references it is given.
   */
  private KtPayActivityActBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull ConstraintLayout clPrice,
      @NonNull FrameLayout ff, @NonNull ImageView ivActivityBuyToPriceIcon,
      @NonNull ImageView ivActivityBuyTopOriginPriceIcon,
      @NonNull ItemCollegeOfflineLayoutBinding layoutItemCollegeOffline, @NonNull View line,
      @NonNull PayTypeView pvActivityBuy, @NonNull ImageView split,
      @NonNull LayoutCommonTopbarBinding toolbarLayout, @NonNull TextView tvActivityBuy,
      @NonNull TextView tvActivityBuyPrice, @NonNull TextView tvActivityBuyTopOriginPrice,
      @NonNull TextView tvActivityBuyTopPrice, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.clPrice = clPrice;
    this.ff = ff;
    this.ivActivityBuyToPriceIcon = ivActivityBuyToPriceIcon;
    this.ivActivityBuyTopOriginPriceIcon = ivActivityBuyTopOriginPriceIcon;
    this.layoutItemCollegeOffline = layoutItemCollegeOffline;
    this.line = line;
    this.pvActivityBuy = pvActivityBuy;
    this.split = split;
    this.toolbarLayout = toolbarLayout;
    this.tvActivityBuy = tvActivityBuy;
    this.tvActivityBuyPrice = tvActivityBuyPrice;
    this.tvActivityBuyTopOriginPrice = tvActivityBuyTopOriginPrice;
    this.tvActivityBuyTopPrice = tvActivityBuyTopPrice;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so a screen can pass it to setContentView or add
    // it to a parent.
    return rootView;
  }

  @NonNull
  public static KtPayActivityActBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPayActivityActBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so root is the layout's
    // own top view rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.kt_pay_activity_act_buy, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPayActivityActBuyBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still holds the id that failed, which the
    // message below needs.
    int id;
    // Each failed check breaks out of this block and skips the return, so the code after the block
    // runs only for a missing view.
    missingId: {
      id = R.id.bottom;
      // The typed local makes the generic result cast to ConstraintLayout here, so a view of
      // another class under this id throws ClassCastException instead of breaking out.
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cl_price;
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.ff;
      FrameLayout ff = ViewBindings.findChildViewById(rootView, id);
      if (ff == null) {
        break missingId;
      }

      id = R.id.iv_activity_buy_to_price_icon;
      ImageView ivActivityBuyToPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityBuyToPriceIcon == null) {
        break missingId;
      }

      id = R.id.iv_activity_buy_top_origin_price_icon;
      ImageView ivActivityBuyTopOriginPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityBuyTopOriginPriceIcon == null) {
        break missingId;
      }

      id = R.id.layout_item_college_offline;
      View layoutItemCollegeOffline = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemCollegeOffline == null) {
        break missingId;
      }
      // The included layout's own bind runs right away and may throw for its own missing children
      // before the checks below run.
      ItemCollegeOfflineLayoutBinding binding_layoutItemCollegeOffline = ItemCollegeOfflineLayoutBinding.bind(layoutItemCollegeOffline);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pv_activity_buy;
      PayTypeView pvActivityBuy = ViewBindings.findChildViewById(rootView, id);
      if (pvActivityBuy == null) {
        break missingId;
      }

      id = R.id.split;
      ImageView split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutCommonTopbarBinding binding_toolbarLayout = LayoutCommonTopbarBinding.bind(toolbarLayout);

      id = R.id.tv_activity_buy;
      TextView tvActivityBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityBuy == null) {
        break missingId;
      }

      id = R.id.tv_activity_buy_price;
      TextView tvActivityBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityBuyPrice == null) {
        break missingId;
      }

      id = R.id.tv_activity_buy_top_origin_price;
      TextView tvActivityBuyTopOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityBuyTopOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_activity_buy_top_price;
      TextView tvActivityBuyTopPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityBuyTopPrice == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root view
      // throws ClassCastException here.
      return new KtPayActivityActBuyBinding((ConstraintLayout) rootView, bottom, clPrice, ff,
          ivActivityBuyToPriceIcon, ivActivityBuyTopOriginPriceIcon,
          binding_layoutItemCollegeOffline, line, pvActivityBuy, split, binding_toolbarLayout,
          tvActivityBuy, tvActivityBuyPrice, tvActivityBuyTopOriginPrice, tvActivityBuyTopPrice,
          tvLeft);
    }
    // Turns the failing int id into its resource name, in the form package:id/name; for example, a
    // missing ff after bottom and cl_price were found gives a name ending in id/ff.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
