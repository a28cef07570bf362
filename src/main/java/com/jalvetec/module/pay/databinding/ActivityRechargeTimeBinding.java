/*
 * Binds the time-recharge layout, R.layout.activity_recharge_time, into final fields that callers
 * read directly. Like the recharge binding, it holds a toolbar ConstraintLayout, an ImageView, a
 * RecyclerView, the info title, the recharge text and both title ids. In place of the agreement
 * texts, it has a PreviewMaskView and the balance and recharge-coin TextViews. Inflate produces
 * the root and passes it to bind, which looks up ten views in field order and throws
 * NullPointerException naming the first missing id.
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

public final class ActivityRechargeTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only requires that a view of this class exists under buy_time_mask; any other class there
   * throws ClassCastException.
   */
  @NonNull
  public final PreviewMaskView buyTimeMask;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRechargeCoin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Comes from the separate id tv_title, while tvTitle comes from tvTitle; the two fields refer to
   * different views.
   */
  @NonNull
  public final TextView tvTitle1;

  private ActivityRechargeTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewMaskView buyTimeMask, @NonNull ConstraintLayout clToolbar,
      @NonNull ImageView ivBack, @NonNull RecyclerView rcv, @NonNull TextView tvBalance,
      @NonNull TextView tvInfoTitle, @NonNull TextView tvRecharge, @NonNull TextView tvRechargeCoin,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.buyTimeMask = buyTimeMask;
    this.clToolbar = clToolbar;
    this.ivBack = ivBack;
    this.rcv = rcv;
    this.tvBalance = tvBalance;
    this.tvInfoTitle = tvInfoTitle;
    this.tvRecharge = tvRecharge;
    this.tvRechargeCoin = tvRechargeCoin;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and addView below attaches
    // when asked, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_recharge_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeTimeBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it still names the view that was missing.
    int id;
    missingId: {
      // buy_time_mask is checked first, so a layout lacking it and other views reports
      // buy_time_mask.
      id = R.id.buy_time_mask;
      PreviewMaskView buyTimeMask = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeMask == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      // Uses the snake_case id tv_info_title, unlike most of the camel-case ids here.
      id = R.id.tv_info_title;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tvRechargeCoin;
      TextView tvRechargeCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeCoin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout, even after all ten views were found.
      return new ActivityRechargeTimeBinding((ConstraintLayout) rootView, buyTimeMask, clToolbar,
          ivBack, rcv, tvBalance, tvInfoTitle, tvRecharge, tvRechargeCoin, tvTitle, tvTitle1);
    }
    // Example: if tvRechargeCoin is absent, id equals R.id.tvRechargeCoin, so the message ends in
    // id/tvRechargeCoin, and tvTitle and tv_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
