/*
 * Binds the item_coupon_title_useable layout to a typed holder. inflate creates the view tree,
 * optionally adds it to a parent, and then calls bind. bind requires the goto_center child and
 * keeps it next to the LinearLayout root. No state exists beyond these two final references, which
 * are set once in the private constructor.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class ItemCouponTitleUseableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout gotoCenter;

  private ItemCouponTitleUseableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gotoCenter) {
    this.rootView = rootView;
    this.gotoCenter = gotoCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponTitleUseableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponTitleUseableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_coupon_title_useable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponTitleUseableBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor. Control lands on
    // the exception below with id still holding the id of the view that was not found.
    missingId: {
      id = R.id.goto_center;
      LinearLayout gotoCenter = ViewBindings.findChildViewById(rootView, id);
      if (gotoCenter == null) {
        break missingId;
      }

      return new ItemCouponTitleUseableBinding((LinearLayout) rootView, gotoCenter);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
