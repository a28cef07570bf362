/*
 * Binds the item_coupon_list layout: a ConstraintLayout root with fourteen required children.
 * These are a nested ConstraintLayout, a Guideline, three AppCompatImageView and nine
 * AppCompatTextView fields, all final and public. inflate builds the tree and delegates to bind.
 * bind resolves each id in order and either returns an instance holding all fourteen views or
 * throws with the resource name of the first id it cannot find.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class ItemCouponListBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout inside the root; findChildViewById searches beneath the root, so a
   * nested view under clCoupon is found in the same way as a direct child.
   */
  @NonNull
  public final ConstraintLayout clCoupon;

  /**
   * A Guideline is a View, so bind requires glPrice to be present like any other child.
   */
  @NonNull
  public final Guideline glPrice;

  @NonNull
  public final AppCompatImageView ivExpand;

  /**
   * ivExpand, ivSelect and ivUsed must each be an AppCompatImageView or its subclass, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatImageView ivUsed;

  @NonNull
  public final AppCompatTextView tvCouponType;

  @NonNull
  public final AppCompatTextView tvDisDes;

  @NonNull
  public final AppCompatTextView tvDisPrice;

  @NonNull
  public final AppCompatTextView tvDisRule;

  @NonNull
  public final AppCompatTextView tvEffectTime;

  /**
   * tvExpired is required as well; bind throws if the layout lacks it.
   */
  @NonNull
  public final AppCompatTextView tvExpired;

  @NonNull
  public final AppCompatTextView tvReceive;

  @NonNull
  public final AppCompatTextView tvUse;

  @NonNull
  public final AppCompatTextView tvUseDes;

  /**
   * Private so that the only source of instances is bind, after all fourteen lookups have returned
   * views.
   */
  private ItemCouponListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoupon, @NonNull Guideline glPrice,
      @NonNull AppCompatImageView ivExpand, @NonNull AppCompatImageView ivSelect,
      @NonNull AppCompatImageView ivUsed, @NonNull AppCompatTextView tvCouponType,
      @NonNull AppCompatTextView tvDisDes, @NonNull AppCompatTextView tvDisPrice,
      @NonNull AppCompatTextView tvDisRule, @NonNull AppCompatTextView tvEffectTime,
      @NonNull AppCompatTextView tvExpired, @NonNull AppCompatTextView tvReceive,
      @NonNull AppCompatTextView tvUse, @NonNull AppCompatTextView tvUseDes) {
    this.rootView = rootView;
    this.clCoupon = clCoupon;
    this.glPrice = glPrice;
    this.ivExpand = ivExpand;
    this.ivSelect = ivSelect;
    this.ivUsed = ivUsed;
    this.tvCouponType = tvCouponType;
    this.tvDisDes = tvDisDes;
    this.tvDisPrice = tvDisPrice;
    this.tvDisRule = tvDisRule;
    this.tvEffectTime = tvEffectTime;
    this.tvExpired = tvExpired;
    this.tvReceive = tvReceive;
    this.tvUse = tvUse;
    this.tvUseDes = tvUseDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes have no container to turn them into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToRoot false, the inflater builds layout params for the
    // root from the parent without adding it, and returns the root for bind.
    View root = inflater.inflate(R.layout.item_coupon_list, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    // Called after any addView, so a missing child throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static ItemCouponListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.clCoupon;
      // findChildViewById searches each direct child's subtree in child order and never matches
      // the root itself; if the same id appeared twice, the first match in that order would be
      // returned, and a root that is not a ViewGroup would make this first lookup fail.
      ConstraintLayout clCoupon = ViewBindings.findChildViewById(rootView, id);
      if (clCoupon == null) {
        break missingId;
      }

      id = R.id.glPrice;
      // The assignment casts to Guideline, so another view class under glPrice throws
      // ClassCastException instead of the missing-view message.
      Guideline glPrice = ViewBindings.findChildViewById(rootView, id);
      if (glPrice == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivUsed;
      AppCompatImageView ivUsed = ViewBindings.findChildViewById(rootView, id);
      if (ivUsed == null) {
        break missingId;
      }

      id = R.id.tvCouponType;
      // From here on, nine text views are checked in turn, and the first absent one ends the
      // block.
      AppCompatTextView tvCouponType = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponType == null) {
        break missingId;
      }

      id = R.id.tvDisDes;
      AppCompatTextView tvDisDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDisDes == null) {
        break missingId;
      }

      id = R.id.tvDisPrice;
      AppCompatTextView tvDisPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDisPrice == null) {
        break missingId;
      }

      id = R.id.tvDisRule;
      AppCompatTextView tvDisRule = ViewBindings.findChildViewById(rootView, id);
      if (tvDisRule == null) {
        break missingId;
      }

      id = R.id.tvEffectTime;
      AppCompatTextView tvEffectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectTime == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      AppCompatTextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tvReceive;
      AppCompatTextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tvUse;
      AppCompatTextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.tvUseDes;
      AppCompatTextView tvUseDes = ViewBindings.findChildViewById(rootView, id);
      if (tvUseDes == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; a root that is not a ConstraintLayout
      // fails this cast.
      return new ItemCouponListBinding((ConstraintLayout) rootView, clCoupon, glPrice, ivExpand,
          ivSelect, ivUsed, tvCouponType, tvDisDes, tvDisPrice, tvDisRule, tvEffectTime, tvExpired,
          tvReceive, tvUse, tvUseDes);
    }
    // Converts the last id tried into its resource name, for example package:id/tvDisPrice when
    // the eighth lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Earlier ids in the order were found, later ones were never checked, so only one missing id
    // is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
