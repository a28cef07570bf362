/*
 * Binds the payment-method chooser layout to typed fields: a ConstraintLayout root holding three
 * row containers, with image, check-mark and label views for each of three methods, a coin-balance
 * text and two plain Views. A caller gets an instance from inflate, which builds the hierarchy and
 * calls bind, or by passing an existing root to bind. bind resolves all fifteen children in the
 * fixed order of its checks and refuses to build an instance if any is absent. The fields are
 * public and final, so callers work on these views directly for the binding's whole life, and
 * getRoot returns the container to place on screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class LayoutPayChoose2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBuyBuyAlipay;

  @NonNull
  public final ConstraintLayout clBuyBuyCoin;

  @NonNull
  public final ConstraintLayout clBuyBuyWechat;

  @NonNull
  public final ImageView ivImageAlipay;

  @NonNull
  public final ImageView ivImageCoin;

  @NonNull
  public final ImageView ivImageWechat;

  @NonNull
  public final ImageView ivPayCheckAlipay;

  @NonNull
  public final ImageView ivPayCheckCoin;

  @NonNull
  public final ImageView ivPayCheckWechat;

  @NonNull
  public final TextView tvPayAlipay;

  @NonNull
  public final TextView tvPayCoin;

  /**
   * Its id is looked up after the three row containers and the other image and text views. If only
   * this view is missing, the earlier checks pass, and the error still names it.
   */
  @NonNull
  public final TextView tvPayCoinBalance;

  @NonNull
  public final TextView tvPayWechat;

  /**
   * Declared as a plain View, so bind accepts any view type under this id and no cast is needed.
   */
  @NonNull
  public final View viewCoin;

  @NonNull
  public final View viewWechat;

  private LayoutPayChoose2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBuyBuyAlipay, @NonNull ConstraintLayout clBuyBuyCoin,
      @NonNull ConstraintLayout clBuyBuyWechat, @NonNull ImageView ivImageAlipay,
      @NonNull ImageView ivImageCoin, @NonNull ImageView ivImageWechat,
      @NonNull ImageView ivPayCheckAlipay, @NonNull ImageView ivPayCheckCoin,
      @NonNull ImageView ivPayCheckWechat, @NonNull TextView tvPayAlipay,
      @NonNull TextView tvPayCoin, @NonNull TextView tvPayCoinBalance,
      @NonNull TextView tvPayWechat, @NonNull View viewCoin, @NonNull View viewWechat) {
    this.rootView = rootView;
    this.clBuyBuyAlipay = clBuyBuyAlipay;
    this.clBuyBuyCoin = clBuyBuyCoin;
    this.clBuyBuyWechat = clBuyBuyWechat;
    this.ivImageAlipay = ivImageAlipay;
    this.ivImageCoin = ivImageCoin;
    this.ivImageWechat = ivImageWechat;
    this.ivPayCheckAlipay = ivPayCheckAlipay;
    this.ivPayCheckCoin = ivPayCheckCoin;
    this.ivPayCheckWechat = ivPayCheckWechat;
    this.tvPayAlipay = tvPayAlipay;
    this.tvPayCoin = tvPayCoin;
    this.tvPayCoinBalance = tvPayCoinBalance;
    this.tvPayWechat = tvPayWechat;
    this.viewCoin = viewCoin;
    this.viewWechat = viewWechat;
  }

  /**
   * Returns the same root passed to bind, not a copy, so adding it to a container moves this exact
   * hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayChoose2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout parameters unresolved until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayChoose2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false makes the call return the layout's own
    // root. bind needs that root, because the parent view would fail the ConstraintLayout cast.
    View root = inflater.inflate(R.layout.layout_pay_choose_2, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayChoose2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block turns each failed lookup into a break, which skips the constructor and
    // lands on the error code. Order matters for the message: if both iv_image_coin and
    // view_wechat are absent, the break comes at iv_image_coin and the message names it.
    missingId: {
      id = R.id.cl_buy_buy_alipay;
      ConstraintLayout clBuyBuyAlipay = ViewBindings.findChildViewById(rootView, id);
      if (clBuyBuyAlipay == null) {
        break missingId;
      }

      id = R.id.cl_buy_buy_coin;
      ConstraintLayout clBuyBuyCoin = ViewBindings.findChildViewById(rootView, id);
      if (clBuyBuyCoin == null) {
        break missingId;
      }

      id = R.id.cl_buy_buy_wechat;
      ConstraintLayout clBuyBuyWechat = ViewBindings.findChildViewById(rootView, id);
      if (clBuyBuyWechat == null) {
        break missingId;
      }

      id = R.id.iv_image_alipay;
      ImageView ivImageAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivImageAlipay == null) {
        break missingId;
      }

      id = R.id.iv_image_coin;
      ImageView ivImageCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivImageCoin == null) {
        break missingId;
      }

      id = R.id.iv_image_wechat;
      ImageView ivImageWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivImageWechat == null) {
        break missingId;
      }

      id = R.id.iv_pay_check_alipay;
      ImageView ivPayCheckAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCheckAlipay == null) {
        break missingId;
      }

      id = R.id.iv_pay_check_coin;
      ImageView ivPayCheckCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCheckCoin == null) {
        break missingId;
      }

      id = R.id.iv_pay_check_wechat;
      ImageView ivPayCheckWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCheckWechat == null) {
        break missingId;
      }

      id = R.id.tv_pay_alipay;
      TextView tvPayAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAlipay == null) {
        break missingId;
      }

      id = R.id.tv_pay_coin;
      TextView tvPayCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCoin == null) {
        break missingId;
      }

      id = R.id.tv_pay_coin_balance;
      TextView tvPayCoinBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCoinBalance == null) {
        break missingId;
      }

      id = R.id.tv_pay_wechat;
      TextView tvPayWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWechat == null) {
        break missingId;
      }

      id = R.id.view_coin;
      View viewCoin = ViewBindings.findChildViewById(rootView, id);
      if (viewCoin == null) {
        break missingId;
      }

      id = R.id.view_wechat;
      View viewWechat = ViewBindings.findChildViewById(rootView, id);
      if (viewWechat == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. A root that is not a
      // ConstraintLayout still fails here with a ClassCastException.
      return new LayoutPayChoose2Binding((ConstraintLayout) rootView, clBuyBuyAlipay, clBuyBuyCoin,
          clBuyBuyWechat, ivImageAlipay, ivImageCoin, ivImageWechat, ivPayCheckAlipay,
          ivPayCheckCoin, ivPayCheckWechat, tvPayAlipay, tvPayCoin, tvPayCoinBalance, tvPayWechat,
          viewCoin, viewWechat);
    }
    // getResourceName turns the numeric id from the failed check into its full resource name, so
    // the message reads as text rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
