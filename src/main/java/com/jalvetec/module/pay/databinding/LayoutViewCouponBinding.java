/*
 * Connects the coupon layout, whose root is a ConstraintLayout, to four typed views: a close
 * image, a RecyclerView list and two TextViews. Both inflate overloads build the views and pass
 * the root to bind. bind checks each child in turn and throws a NullPointerException naming the
 * first one not found, so a returned binding never holds a null reference.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class LayoutViewCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView couponClose;

  /**
   * The list view is only found and stored; giving it an adapter or layout manager is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView couponRcl;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final TextView tvExchange;

  /**
   * Private, so bind is the only way to make an instance and it passes only checked, non-null
   * views.
   */
  private LayoutViewCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView couponClose, @NonNull RecyclerView couponRcl,
      @NonNull TextView couponTitle, @NonNull TextView tvExchange) {
    this.rootView = rootView;
    this.couponClose = couponClose;
    this.couponRcl = couponRcl;
    this.couponTitle = couponTitle;
    this.tvExchange = tvExchange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is never attached, and the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is asked for, so the inflater returns the
    // layout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.layout_view_coupon, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewCouponBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.coupon_close;
      AppCompatImageView couponClose = ViewBindings.findChildViewById(rootView, id);
      if (couponClose == null) {
        break missingId;
      }

      id = R.id.coupon_rcl;
      RecyclerView couponRcl = ViewBindings.findChildViewById(rootView, id);
      if (couponRcl == null) {
        break missingId;
      }

      id = R.id.coupon_title;
      TextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.tvExchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, the cast throws a ClassCastException after all four
      // lookups succeeded.
      return new LayoutViewCouponBinding((ConstraintLayout) rootView, couponClose, couponRcl,
          couponTitle, tvExchange);
    }
    // id holds the id that failed, so the exception names the first missing child and never a
    // later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
