/*
 * Gives typed access to the kt_pay_activity_template_buy layout: a ConstraintLayout root and 20
 * named child views. Unlike the other two pay screens, this layout is bound with no included
 * layouts, so every field is a direct view reference. These include a Guideline, a
 * ShapeableImageView and several AppCompat views. Either inflate overload inflates the layout
 * without attaching and then calls bind. bind looks up the ids in order and builds the object only
 * if every one is present with the expected class. Otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.module.pay.R;
import com.jalvetec.standard.ui.pay.vmcp.PayTypeView;

/**
 * Safe to keep only while its root is in use; the object adds no behavior beyond holding the
 * references found by bind.
 */
public final class KtPayActivityTemplateBuyBinding implements ViewBinding {
  /**
   * Not public; callers reach it through getRoot, which returns exactly the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout ff;

  /**
   * A Guideline is a View subclass in ConstraintLayout, so bind finds and checks it like any other
   * child.
   */
  @NonNull
  public final Guideline glPrice;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivTemplateBuyToPriceIcon;

  /**
   * Typed as ShapeableImageView, so the view under R.id.iv_template_buy_top_img must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivTemplateBuyTopImg;

  @NonNull
  public final ImageView ivTemplateBuyTopOriginPriceIcon;

  @NonNull
  public final PayTypeView pvTemplateBuy;

  @NonNull
  public final AppCompatTextView tvCoupon;

  @NonNull
  public final AppCompatTextView tvCouponName;

  /**
   * Here tvLeft is an AppCompatTextView, while the other pay bindings type the same id as
   * TextView; the view in this layout must match this field's type.
   */
  @NonNull
  public final AppCompatTextView tvLeft;

  @NonNull
  public final AppCompatTextView tvPriceTips;

  @NonNull
  public final TextView tvTemplateBuy;

  @NonNull
  public final TextView tvTemplateBuyPrice;

  @NonNull
  public final TextView tvTemplateBuyTopDesc;

  @NonNull
  public final TextView tvTemplateBuyTopOriginPrice;

  @NonNull
  public final TextView tvTemplateBuyTopPrice;

  @NonNull
  public final TextView tvTemplateBuyTopTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private and does no checks of its own; bind passes it references that are already known to be
   * non-null.
   */
  private KtPayActivityTemplateBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull ConstraintLayout clTop,
      @NonNull ConstraintLayout ff, @NonNull Guideline glPrice, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivTemplateBuyToPriceIcon, @NonNull ShapeableImageView ivTemplateBuyTopImg,
      @NonNull ImageView ivTemplateBuyTopOriginPriceIcon, @NonNull PayTypeView pvTemplateBuy,
      @NonNull AppCompatTextView tvCoupon, @NonNull AppCompatTextView tvCouponName,
      @NonNull AppCompatTextView tvLeft, @NonNull AppCompatTextView tvPriceTips,
      @NonNull TextView tvTemplateBuy, @NonNull TextView tvTemplateBuyPrice,
      @NonNull TextView tvTemplateBuyTopDesc, @NonNull TextView tvTemplateBuyTopOriginPrice,
      @NonNull TextView tvTemplateBuyTopPrice, @NonNull TextView tvTemplateBuyTopTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.clTop = clTop;
    this.ff = ff;
    this.glPrice = glPrice;
    this.ivBack = ivBack;
    this.ivTemplateBuyToPriceIcon = ivTemplateBuyToPriceIcon;
    this.ivTemplateBuyTopImg = ivTemplateBuyTopImg;
    this.ivTemplateBuyTopOriginPriceIcon = ivTemplateBuyTopOriginPriceIcon;
    this.pvTemplateBuy = pvTemplateBuy;
    this.tvCoupon = tvCoupon;
    this.tvCouponName = tvCouponName;
    this.tvLeft = tvLeft;
    this.tvPriceTips = tvPriceTips;
    this.tvTemplateBuy = tvTemplateBuy;
    this.tvTemplateBuyPrice = tvTemplateBuyPrice;
    this.tvTemplateBuyTopDesc = tvTemplateBuyTopDesc;
    this.tvTemplateBuyTopOriginPrice = tvTemplateBuyTopOriginPrice;
    this.tvTemplateBuyTopPrice = tvTemplateBuyTopPrice;
    this.tvTemplateBuyTopTitle = tvTemplateBuyTopTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static KtPayActivityTemplateBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent and no parent-derived layout params; the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPayActivityTemplateBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take layout params from parent
    // without being added yet.
    View root = inflater.inflate(R.layout.kt_pay_activity_template_buy, parent, false);
    // Adding by hand keeps root as the layout's own top view; a null parent with attachToParent
    // true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static KtPayActivityTemplateBuyBinding bind(@NonNull View rootView) {
    // The last id assigned before a break is the missing one; the error path below depends on this
    // order of steps.
    int id;
    // Each lookup that returns null breaks out of this block, which skips the constructor call and
    // goes straight to the exception.
    missingId: {
      id = R.id.bottom;
      // The typed local makes the generic lookup result cast to ConstraintLayout, so a wrong view
      // class under this id throws ClassCastException, not the missing-view error.
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      // Here ff is typed ConstraintLayout, while the act-buy binding types the same id as
      // FrameLayout; each binding must match its own layout.
      id = R.id.ff;
      ConstraintLayout ff = ViewBindings.findChildViewById(rootView, id);
      if (ff == null) {
        break missingId;
      }

      id = R.id.glPrice;
      Guideline glPrice = ViewBindings.findChildViewById(rootView, id);
      if (glPrice == null) {
        break missingId;
      }

      id = R.id.ivBack;
      // Typed AppCompatImageView, so a plain ImageView under R.id.ivBack fails the cast.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_template_buy_to_price_icon;
      ImageView ivTemplateBuyToPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateBuyToPriceIcon == null) {
        break missingId;
      }

      id = R.id.iv_template_buy_top_img;
      ShapeableImageView ivTemplateBuyTopImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateBuyTopImg == null) {
        break missingId;
      }

      id = R.id.iv_template_buy_top_origin_price_icon;
      ImageView ivTemplateBuyTopOriginPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateBuyTopOriginPriceIcon == null) {
        break missingId;
      }

      id = R.id.pv_template_buy;
      PayTypeView pvTemplateBuy = ViewBindings.findChildViewById(rootView, id);
      if (pvTemplateBuy == null) {
        break missingId;
      }

      id = R.id.tvCoupon;
      AppCompatTextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tvCouponName;
      AppCompatTextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_left;
      AppCompatTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvPriceTips;
      AppCompatTextView tvPriceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTips == null) {
        break missingId;
      }

      id = R.id.tv_template_buy;
      TextView tvTemplateBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateBuy == null) {
        break missingId;
      }

      id = R.id.tv_template_buy_price;
      TextView tvTemplateBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateBuyPrice == null) {
        break missingId;
      }

      id = R.id.tv_template_buy_top_desc;
      TextView tvTemplateBuyTopDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateBuyTopDesc == null) {
        break missingId;
      }

      id = R.id.tv_template_buy_top_origin_price;
      TextView tvTemplateBuyTopOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateBuyTopOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_template_buy_top_price;
      TextView tvTemplateBuyTopPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateBuyTopPrice == null) {
        break missingId;
      }

      id = R.id.tv_template_buy_top_title;
      TextView tvTemplateBuyTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateBuyTopTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The last of 20 checks; if only tvTitle is absent, the 19 lookups before it succeed and the
      // message names tvTitle.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, and all 20 child
      // references passed here are non-null.
      return new KtPayActivityTemplateBuyBinding((ConstraintLayout) rootView, bottom, clTop, ff,
          glPrice, ivBack, ivTemplateBuyToPriceIcon, ivTemplateBuyTopImg,
          ivTemplateBuyTopOriginPriceIcon, pvTemplateBuy, tvCoupon, tvCouponName, tvLeft,
          tvPriceTips, tvTemplateBuy, tvTemplateBuyPrice, tvTemplateBuyTopDesc,
          tvTemplateBuyTopOriginPrice, tvTemplateBuyTopPrice, tvTemplateBuyTopTitle, tvTitle);
    }
    // Converts the saved int id to a package:id/name string for the message; for example, a
    // missing pv_template_buy reports a name ending in id/pv_template_buy.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers cannot tell it from other null failures by type
    // alone, only by this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
