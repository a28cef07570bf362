/*
 * Exposes the twelve required views of the activity_mine_coupon layout as typed final fields,
 * including three tab text views and a ViewPager2. Either inflate overload builds the tree and
 * passes its root to bind, which looks up each child by id in field order and throws on the first
 * one missing. The private constructor only stores the results, and getRoot returns the root that
 * bind casts to ConstraintLayout.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.module.pay.R;

public final class ActivityMineCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCouponCenter;

  @NonNull
  public final ImageView clCouponCenterIcon;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final LinearLayout flowTab;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvExchange;

  @NonNull
  public final AppCompatTextView tvGoCouponCenter;

  @NonNull
  public final AppCompatTextView tvTab1;

  @NonNull
  public final AppCompatTextView tvTab2;

  @NonNull
  public final AppCompatTextView tvTab3;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ActivityMineCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCouponCenter, @NonNull ImageView clCouponCenterIcon,
      @NonNull ConstraintLayout clTop, @NonNull LinearLayout flowTab,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView tvExchange,
      @NonNull AppCompatTextView tvGoCouponCenter, @NonNull AppCompatTextView tvTab1,
      @NonNull AppCompatTextView tvTab2, @NonNull AppCompatTextView tvTab3,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.clCouponCenter = clCouponCenter;
    this.clCouponCenterIcon = clCouponCenterIcon;
    this.clTop = clTop;
    this.flowTab = flowTab;
    this.ivBack = ivBack;
    this.tvExchange = tvExchange;
    this.tvGoCouponCenter = tvGoCouponCenter;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTitle = tvTitle;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, reaches bind; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_mine_coupon, parent, false);
    // parent must be non-null whenever attachToParent is true, as it is used unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup; for example, if tvTab2 is missing, id holds R.id.tvTab2, the
    // exception names it, and tvTab3, tvTitle and vp are never looked up.
    missingId: {
      id = R.id.clCouponCenter;
      ConstraintLayout clCouponCenter = ViewBindings.findChildViewById(rootView, id);
      if (clCouponCenter == null) {
        break missingId;
      }

      id = R.id.clCouponCenterIcon;
      ImageView clCouponCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (clCouponCenterIcon == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.flowTab;
      LinearLayout flowTab = ViewBindings.findChildViewById(rootView, id);
      if (flowTab == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvExchange;
      AppCompatTextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tvGoCouponCenter;
      AppCompatTextView tvGoCouponCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvGoCouponCenter == null) {
        break missingId;
      }

      id = R.id.tvTab1;
      AppCompatTextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tvTab2;
      AppCompatTextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.tvTab3;
      AppCompatTextView tvTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the layout root must be a ConstraintLayout
      // for this cast.
      return new ActivityMineCouponBinding((ConstraintLayout) rootView, clCouponCenter,
          clCouponCenterIcon, clTop, flowTab, ivBack, tvExchange, tvGoCouponCenter, tvTab1, tvTab2,
          tvTab3, tvTitle, vp);
    }
    // getResourceName maps the numeric id of the missing view to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
