/*
 * Binds the fragment_purchase_time layout by resolving ten required child views beneath a
 * ConstraintLayout root into final public fields. Both inflate overloads end in bind, so the
 * checks run the same way whether the tree is attached to a parent or not. bind walks the ids in a
 * fixed order, returns a full instance when all are present, and throws with the name of the first
 * absent id otherwise.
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

public final class FragmentPurchaseTimeBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same reference, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyTimeBalance;

  @NonNull
  public final ImageView buyTimeClose;

  @NonNull
  public final TextView buyTimeConfirm;

  /**
   * Typed as PreviewMaskView, so the view under buy_time_mask must be that class for bind to
   * succeed.
   */
  @NonNull
  public final PreviewMaskView buyTimeMask;

  /**
   * buy_time_recharge is required by bind like every other child here; a layout without it cannot
   * be bound.
   */
  @NonNull
  public final TextView buyTimeRecharge;

  @NonNull
  public final TextView buyTimeTip;

  @NonNull
  public final TextView buyTimeTitle;

  @NonNull
  public final View buyTimeTitleBg;

  @NonNull
  public final ImageView buyTimeTitleIc;

  /**
   * Resolved through the shared id name rcv, as in the coin and role bindings.
   */
  @NonNull
  public final RecyclerView rcv;

  /**
   * Only bind calls this, passing ten views it has already checked for null.
   */
  private FragmentPurchaseTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyTimeBalance, @NonNull ImageView buyTimeClose,
      @NonNull TextView buyTimeConfirm, @NonNull PreviewMaskView buyTimeMask,
      @NonNull TextView buyTimeRecharge, @NonNull TextView buyTimeTip,
      @NonNull TextView buyTimeTitle, @NonNull View buyTimeTitleBg,
      @NonNull ImageView buyTimeTitleIc, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.buyTimeBalance = buyTimeBalance;
    this.buyTimeClose = buyTimeClose;
    this.buyTimeConfirm = buyTimeConfirm;
    this.buyTimeMask = buyTimeMask;
    this.buyTimeRecharge = buyTimeRecharge;
    this.buyTimeTip = buyTimeTip;
    this.buyTimeTitle = buyTimeTitle;
    this.buyTimeTitleBg = buyTimeTitleBg;
    this.buyTimeTitleIc = buyTimeTitleIc;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root comes back unattached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true the inflater returns the parent, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_purchase_time, parent, false);
    if (attachToParent) {
      // Adds the root at the end of the parent's children; a null parent with attachToParent true
      // throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a child is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseTimeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.buy_time_balance;
      // The assignment casts the generic result to TextView; a view of another class under this id
      // throws ClassCastException.
      TextView buyTimeBalance = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeBalance == null) {
        break missingId;
      }

      id = R.id.buy_time_close;
      ImageView buyTimeClose = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeClose == null) {
        break missingId;
      }

      id = R.id.buy_time_confirm;
      TextView buyTimeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeConfirm == null) {
        break missingId;
      }

      id = R.id.buy_time_mask;
      // A missing buy_time_mask is reported even though the first three children were found, since
      // each step is checked on its own.
      PreviewMaskView buyTimeMask = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeMask == null) {
        break missingId;
      }

      id = R.id.buy_time_recharge;
      TextView buyTimeRecharge = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeRecharge == null) {
        break missingId;
      }

      id = R.id.buy_time_tip;
      TextView buyTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeTip == null) {
        break missingId;
      }

      id = R.id.buy_time_title;
      TextView buyTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeTitle == null) {
        break missingId;
      }

      id = R.id.buy_time_title_bg;
      View buyTimeTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeTitleBg == null) {
        break missingId;
      }

      id = R.id.buy_time_title_ic;
      ImageView buyTimeTitleIc = ViewBindings.findChildViewById(rootView, id);
      if (buyTimeTitleIc == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // Reached once all ten lookups passed; a root that is not a ConstraintLayout fails this
      // cast.
      return new FragmentPurchaseTimeBinding((ConstraintLayout) rootView, buyTimeBalance,
          buyTimeClose, buyTimeConfirm, buyTimeMask, buyTimeRecharge, buyTimeTip, buyTimeTitle,
          buyTimeTitleBg, buyTimeTitleIc, rcv);
    }
    // Builds the message from the resource name of the last id assigned, for example
    // package:id/buy_time_recharge when the fifth lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
