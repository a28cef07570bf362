/*
 * Binds the item_coupon_title_unuseable layout, whose root is a single TextView, so callers get
 * that view typed. Either inflate overload builds the view and passes it to bind, which checks it
 * for null, casts it and wraps it.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.module.pay.R;

public final class ItemCouponTitleUnuseableBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCouponTitleUnuseableBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponTitleUnuseableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponTitleUnuseableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attaching is done
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coupon_title_unuseable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponTitleUnuseableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    return new ItemCouponTitleUnuseableBinding((TextView) rootView);
  }
}
