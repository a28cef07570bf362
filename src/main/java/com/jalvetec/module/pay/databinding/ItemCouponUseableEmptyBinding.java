/*
 * Binds the empty-state coupon layout, a ConstraintLayout root holding an image, a tips text and a
 * LinearLayout. inflate creates and optionally attaches the tree, then bind checks the three
 * children in a fixed order. It stops at the first one absent and throws, naming that id. On
 * success, all four public fields and the root are final and non-null for the life of the binding.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class ItemCouponUseableEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, exposed under the root's own id. bind fills it by casting
   * rather than by searching.
   */
  @NonNull
  public final ConstraintLayout itemCouponUseAble;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final AppCompatTextView tvEmptyTips;

  @NonNull
  public final LinearLayout tvGoCouponCenter;

  private ItemCouponUseableEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemCouponUseAble, @NonNull AppCompatImageView ivEmpty,
      @NonNull AppCompatTextView tvEmptyTips, @NonNull LinearLayout tvGoCouponCenter) {
    this.rootView = rootView;
    this.itemCouponUseAble = itemCouponUseAble;
    this.ivEmpty = ivEmpty;
    this.tvEmptyTips = tvEmptyTips;
    this.tvGoCouponCenter = tvGoCouponCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponUseableEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponUseableEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachToParent true with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.item_coupon_useable_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponUseableEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any
      // child lookup.
      ConstraintLayout itemCouponUseAble = (ConstraintLayout) rootView;

      // id is set before each lookup so the error path reports the right view. For example, if
      // ivEmpty is found but tvEmptyTips is not, id still holds R.id.tvEmptyTips when control
      // leaves the block.
      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      AppCompatTextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      id = R.id.tvGoCouponCenter;
      LinearLayout tvGoCouponCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvGoCouponCenter == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeeded, so no @NonNull field is null.
      return new ItemCouponUseableEmptyBinding((ConstraintLayout) rootView, itemCouponUseAble,
          ivEmpty, tvEmptyTips, tvGoCouponCenter);
    }
    // It runs only after a break, using the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
