/*
 * Binds the pay-selection layout to typed fields. Inflate loads R.layout.activity_pay, or bind
 * takes an already inflated root, and bind looks up eleven child views by id. It stores those
 * views, with the ConstraintLayout root, in final fields. Both inflate overloads end in bind, so
 * bind is the one place the layout is checked: it either returns a binding with every field
 * non-null or throws before any object exists.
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

public final class ActivityPayBinding implements ViewBinding {
  /**
   * Kept private; getRoot narrows the ViewBinding return type to ConstraintLayout so callers need
   * no cast of their own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAliPaySelector;

  @NonNull
  public final ImageView ivCoinPay;

  @NonNull
  public final ImageView ivCoinPaySelector;

  @NonNull
  public final ImageView ivWechatPaySelector;

  @NonNull
  public final TextView tvAliPay;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvCoinPay;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserAgreementKey;

  @NonNull
  public final TextView tvWechatPay;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked
   * every view; the constructor itself checks nothing.
   */
  private ActivityPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAliPaySelector,
      @NonNull ImageView ivCoinPay, @NonNull ImageView ivCoinPaySelector,
      @NonNull ImageView ivWechatPaySelector, @NonNull TextView tvAliPay,
      @NonNull TextView tvCoinNum, @NonNull TextView tvCoinPay, @NonNull TextView tvPay,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvUserAgreementKey,
      @NonNull TextView tvWechatPay) {
    this.rootView = rootView;
    this.ivAliPaySelector = ivAliPaySelector;
    this.ivCoinPay = ivCoinPay;
    this.ivCoinPaySelector = ivCoinPaySelector;
    this.ivWechatPaySelector = ivWechatPaySelector;
    this.tvAliPay = tvAliPay;
    this.tvCoinNum = tvCoinNum;
    this.tvCoinPay = tvCoinPay;
    this.tvPay = tvPay;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserAgreementKey = tvUserAgreementKey;
    this.tvWechatPay = tvWechatPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the parent only supplies layout params here;
    // attaching happens below by hand, and attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block; reaching the return means all eleven
    // views exist.
    missingId: {
      id = R.id.ivAliPaySelector;
      // findChildViewById searches below the root, not the root itself; its generic result is cast
      // on assignment, so a view of another class under this id throws ClassCastException.
      ImageView ivAliPaySelector = ViewBindings.findChildViewById(rootView, id);
      if (ivAliPaySelector == null) {
        break missingId;
      }

      id = R.id.ivCoinPay;
      ImageView ivCoinPay = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinPay == null) {
        break missingId;
      }

      id = R.id.ivCoinPaySelector;
      ImageView ivCoinPaySelector = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinPaySelector == null) {
        break missingId;
      }

      id = R.id.ivWechatPaySelector;
      ImageView ivWechatPaySelector = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatPaySelector == null) {
        break missingId;
      }

      id = R.id.tvAliPay;
      TextView tvAliPay = ViewBindings.findChildViewById(rootView, id);
      if (tvAliPay == null) {
        break missingId;
      }

      id = R.id.tvCoinNum;
      TextView tvCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tvCoinPay;
      TextView tvCoinPay = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinPay == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvUserAgreementKey;
      TextView tvUserAgreementKey = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreementKey == null) {
        break missingId;
      }

      id = R.id.tvWechatPay;
      TextView tvWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPay == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityPayBinding((ConstraintLayout) rootView, ivAliPaySelector, ivCoinPay,
          ivCoinPaySelector, ivWechatPaySelector, tvAliPay, tvCoinNum, tvCoinPay, tvPay,
          tvUserAgreement, tvUserAgreementKey, tvWechatPay);
    }
    // Example: if tvPay is absent, id equals R.id.tvPay, and getResourceName returns the full
    // package:type/entry name ending in id/tvPay, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
