/*
 * Binds the wallet layout to typed fields, so callers reach its seventeen child views without
 * doing their own id lookups. Either inflate overload loads the kt_mine_activity_mine_wallet
 * layout and passes the resulting root to bind. bind can also be called on a root that was
 * inflated elsewhere. It resolves each required child by id in a fixed order, throws on the first
 * one that is absent, and otherwise calls the private constructor. Every field is final, so a
 * binding's view references never change after construction, and getRoot returns the
 * ConstraintLayout under which the children were found.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;

public final class KtMineActivityMineWalletBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root it receives to
   * ConstraintLayout before storing it here, so this is always the layout's top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMineWalletBuyHistory;

  @NonNull
  public final ConstraintLayout clMineWalletRechargeHistory;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final TextView ffMineWalletBuy;

  @NonNull
  public final TextView ffMineWalletRecharge;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBuy;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivMineTimeBg;

  /**
   * Typed TextView, unlike most of the fields around it; bind assigns whatever view carries this
   * id to a TextView variable, so the layout must keep a TextView or subclass there or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final TextView ivMineTimeTitle;

  @NonNull
  public final TextView ivMineTimeValue;

  @NonNull
  public final ImageView ivMineWalletBg;

  @NonNull
  public final ImageView ivRecharge;

  @NonNull
  public final TextView tvMineWalletBalance;

  @NonNull
  public final TextView tvMineWalletBalanceTitle;

  @NonNull
  public final TextView tvPriceIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches this call only after
   * every lookup returned a non-null view.
   */
  private KtMineActivityMineWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMineWalletBuyHistory,
      @NonNull ConstraintLayout clMineWalletRechargeHistory, @NonNull ConstraintLayout clToolbar,
      @NonNull TextView ffMineWalletBuy, @NonNull TextView ffMineWalletRecharge,
      @NonNull ImageView ivBack, @NonNull ImageView ivBuy, @NonNull ImageView ivHelp,
      @NonNull ImageView ivMineTimeBg, @NonNull TextView ivMineTimeTitle,
      @NonNull TextView ivMineTimeValue, @NonNull ImageView ivMineWalletBg,
      @NonNull ImageView ivRecharge, @NonNull TextView tvMineWalletBalance,
      @NonNull TextView tvMineWalletBalanceTitle, @NonNull TextView tvPriceIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMineWalletBuyHistory = clMineWalletBuyHistory;
    this.clMineWalletRechargeHistory = clMineWalletRechargeHistory;
    this.clToolbar = clToolbar;
    this.ffMineWalletBuy = ffMineWalletBuy;
    this.ffMineWalletRecharge = ffMineWalletRecharge;
    this.ivBack = ivBack;
    this.ivBuy = ivBuy;
    this.ivHelp = ivHelp;
    this.ivMineTimeBg = ivMineTimeBg;
    this.ivMineTimeTitle = ivMineTimeTitle;
    this.ivMineTimeValue = ivMineTimeValue;
    this.ivMineWalletBg = ivMineWalletBg;
    this.ivRecharge = ivRecharge;
    this.tvMineWalletBalance = tvMineWalletBalance;
    this.tvMineWalletBalanceTitle = tvMineWalletBalanceTitle;
    this.tvPriceIcon = tvPriceIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityMineWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams built from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityMineWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate would otherwise return
    // the parent instead of the layout's root. The parent is still passed so it can build the
    // root's LayoutParams, and attaching is done separately below.
    View root = inflater.inflate(R.layout.kt_mine_activity_mine_wallet, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineActivityMineWalletBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and control leaves the block, id still
    // holds the id of the view that was missing.
    int id;
    // Each break skips the remaining lookups and the return and lands on the error path after the
    // block. Only the first missing view in this order is reported; for example, if both iv_buy
    // and ivHelp were absent, the message would name iv_buy.
    missingId: {
      id = R.id.cl_mine_wallet_buy_history;
      ConstraintLayout clMineWalletBuyHistory = ViewBindings.findChildViewById(rootView, id);
      if (clMineWalletBuyHistory == null) {
        break missingId;
      }

      id = R.id.cl_mine_wallet_recharge_history;
      ConstraintLayout clMineWalletRechargeHistory = ViewBindings.findChildViewById(rootView, id);
      if (clMineWalletRechargeHistory == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ff_mine_wallet_buy;
      TextView ffMineWalletBuy = ViewBindings.findChildViewById(rootView, id);
      if (ffMineWalletBuy == null) {
        break missingId;
      }

      id = R.id.ff_mine_wallet_recharge;
      TextView ffMineWalletRecharge = ViewBindings.findChildViewById(rootView, id);
      if (ffMineWalletRecharge == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_buy;
      ImageView ivBuy = ViewBindings.findChildViewById(rootView, id);
      if (ivBuy == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_mine_time_bg;
      ImageView ivMineTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMineTimeBg == null) {
        break missingId;
      }

      id = R.id.iv_mine_time_title;
      TextView ivMineTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivMineTimeTitle == null) {
        break missingId;
      }

      id = R.id.iv_mine_time_value;
      TextView ivMineTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (ivMineTimeValue == null) {
        break missingId;
      }

      id = R.id.iv_mine_wallet_bg;
      ImageView ivMineWalletBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMineWalletBg == null) {
        break missingId;
      }

      id = R.id.iv_recharge;
      ImageView ivRecharge = ViewBindings.findChildViewById(rootView, id);
      if (ivRecharge == null) {
        break missingId;
      }

      id = R.id.tv_mine_wallet_balance;
      TextView tvMineWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMineWalletBalance == null) {
        break missingId;
      }

      id = R.id.tv_mine_wallet_balance_title;
      TextView tvMineWalletBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineWalletBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_icon;
      TextView tvPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new KtMineActivityMineWalletBinding((ConstraintLayout) rootView,
          clMineWalletBuyHistory, clMineWalletRechargeHistory, clToolbar, ffMineWalletBuy,
          ffMineWalletRecharge, ivBack, ivBuy, ivHelp, ivMineTimeBg, ivMineTimeTitle,
          ivMineTimeValue, ivMineWalletBg, ivRecharge, tvMineWalletBalance,
          tvMineWalletBalanceTitle, tvPriceIcon, tvTitle);
    }
    // Converts the failing id into its full resource name for the message. The label and this
    // local variable can both be called missingId because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
