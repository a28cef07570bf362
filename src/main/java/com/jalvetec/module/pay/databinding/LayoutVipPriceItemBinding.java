/*
 * Binds the layout_vip_price_item tree, whose outermost view is a LinearLayout, to one object that
 * exposes seventeen of its child views as public final fields. The inflate overloads build the
 * tree from R.layout.layout_vip_price_item and hand it to bind, and bind can also wrap a view that
 * already exists. Each child is looked up once by id, in declaration order, and the object is
 * built only if every lookup finds a view. Otherwise a NullPointerException names the first id
 * that was not found.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class LayoutVipPriceItemBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clVipItem;

  @NonNull
  public final ConstraintLayout clVipNew;

  @NonNull
  public final ImageView ivVipPricePromotion;

  /**
   * Typed ConstraintLayout, so the view carrying id ll_vip_title must be a ConstraintLayout, since
   * bind assigns the lookup result to this type.
   */
  @NonNull
  public final ConstraintLayout llVipTitle;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvTileLeftHours;

  @NonNull
  public final TextView tvTileLeftMin;

  @NonNull
  public final TextView tvTileLeftMinDot;

  @NonNull
  public final TextView tvTileLeftSec;

  @NonNull
  public final TextView tvTileLeftSecDot;

  @NonNull
  public final TextView tvTileLeftTitle;

  @NonNull
  public final TextView tvVipPriceNoDiscountPrice;

  @NonNull
  public final TextView tvVipPriceOriginPrice;

  @NonNull
  public final TextView tvVipPriceOriginTitle;

  @NonNull
  public final TextView tvVipPricePrice;

  @NonNull
  public final TextView tvVipPriceSecTitle;

  @NonNull
  public final TextView tvVipPriceTitle;

  /**
   * Private, so instances come only from bind, after every reference has passed its null check;
   * each value is stored once and never reassigned.
   */
  private LayoutVipPriceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clVipItem, @NonNull ConstraintLayout clVipNew,
      @NonNull ImageView ivVipPricePromotion, @NonNull ConstraintLayout llVipTitle,
      @NonNull TextView tv1, @NonNull TextView tvTileLeftHours, @NonNull TextView tvTileLeftMin,
      @NonNull TextView tvTileLeftMinDot, @NonNull TextView tvTileLeftSec,
      @NonNull TextView tvTileLeftSecDot, @NonNull TextView tvTileLeftTitle,
      @NonNull TextView tvVipPriceNoDiscountPrice, @NonNull TextView tvVipPriceOriginPrice,
      @NonNull TextView tvVipPriceOriginTitle, @NonNull TextView tvVipPricePrice,
      @NonNull TextView tvVipPriceSecTitle, @NonNull TextView tvVipPriceTitle) {
    this.rootView = rootView;
    this.clVipItem = clVipItem;
    this.clVipNew = clVipNew;
    this.ivVipPricePromotion = ivVipPricePromotion;
    this.llVipTitle = llVipTitle;
    this.tv1 = tv1;
    this.tvTileLeftHours = tvTileLeftHours;
    this.tvTileLeftMin = tvTileLeftMin;
    this.tvTileLeftMinDot = tvTileLeftMinDot;
    this.tvTileLeftSec = tvTileLeftSec;
    this.tvTileLeftSecDot = tvTileLeftSecDot;
    this.tvTileLeftTitle = tvTileLeftTitle;
    this.tvVipPriceNoDiscountPrice = tvVipPriceNoDiscountPrice;
    this.tvVipPriceOriginPrice = tvVipPriceOriginPrice;
    this.tvVipPriceOriginTitle = tvVipPriceOriginTitle;
    this.tvVipPricePrice = tvVipPricePrice;
    this.tvVipPriceSecTitle = tvVipPriceSecTitle;
    this.tvVipPriceTitle = tvVipPriceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, typed as LinearLayout so layout-specific methods need no
    // cast.
    return rootView;
  }

  @NonNull
  public static LayoutVipPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a parent and the caller must add
    // it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: passing the parent lets LayoutInflater create fitting layout
    // params, while attaching by hand below keeps the return value equal to the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.layout_vip_price_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPriceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every null lookup breaks out of this block with id still set to the id that failed, which
    // the code after the block turns into the error message.
    missingId: {
      id = R.id.cl_vip_item;
      // findChildViewById is generic, so assigning its result to ConstraintLayout inserts a cast;
      // a view with this id but a different class fails with ClassCastException here instead of
      // yielding null.
      ConstraintLayout clVipItem = ViewBindings.findChildViewById(rootView, id);
      if (clVipItem == null) {
        break missingId;
      }

      id = R.id.cl_vip_new;
      ConstraintLayout clVipNew = ViewBindings.findChildViewById(rootView, id);
      if (clVipNew == null) {
        break missingId;
      }

      id = R.id.iv_vip_price_promotion;
      ImageView ivVipPricePromotion = ViewBindings.findChildViewById(rootView, id);
      if (ivVipPricePromotion == null) {
        break missingId;
      }

      id = R.id.ll_vip_title;
      ConstraintLayout llVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (llVipTitle == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_tile_left_hours;
      TextView tvTileLeftHours = ViewBindings.findChildViewById(rootView, id);
      if (tvTileLeftHours == null) {
        break missingId;
      }

      id = R.id.tv_tile_left_min;
      TextView tvTileLeftMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTileLeftMin == null) {
        break missingId;
      }

      id = R.id.tv_tile_left_min_dot;
      TextView tvTileLeftMinDot = ViewBindings.findChildViewById(rootView, id);
      if (tvTileLeftMinDot == null) {
        break missingId;
      }

      id = R.id.tv_tile_left_sec;
      TextView tvTileLeftSec = ViewBindings.findChildViewById(rootView, id);
      if (tvTileLeftSec == null) {
        break missingId;
      }

      id = R.id.tv_tile_left_sec_dot;
      TextView tvTileLeftSecDot = ViewBindings.findChildViewById(rootView, id);
      if (tvTileLeftSecDot == null) {
        break missingId;
      }

      id = R.id.tv_tile_left_title;
      TextView tvTileLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTileLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_price_no_discount_price;
      TextView tvVipPriceNoDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPriceNoDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_price_origin_price;
      TextView tvVipPriceOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPriceOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_price_origin_title;
      TextView tvVipPriceOriginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPriceOriginTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_price_price;
      TextView tvVipPricePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPricePrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_price_sec_title;
      TextView tvVipPriceSecTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPriceSecTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_price_title;
      TextView tvVipPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPriceTitle == null) {
        break missingId;
      }

      // Reached only if all seventeen lookups succeeded; the cast requires the view passed to bind
      // to be a LinearLayout, otherwise ClassCastException is thrown.
      return new LayoutVipPriceItemBinding((LinearLayout) rootView, clVipItem, clVipNew,
          ivVipPricePromotion, llVipTitle, tv1, tvTileLeftHours, tvTileLeftMin, tvTileLeftMinDot,
          tvTileLeftSec, tvTileLeftSecDot, tvTileLeftTitle, tvVipPriceNoDiscountPrice,
          tvVipPriceOriginPrice, tvVipPriceOriginTitle, tvVipPricePrice, tvVipPriceSecTitle,
          tvVipPriceTitle);
    }
    // Converts the failing numeric id to its resource name, for example a
    // package:id/tv_vip_price_title form, so the message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
