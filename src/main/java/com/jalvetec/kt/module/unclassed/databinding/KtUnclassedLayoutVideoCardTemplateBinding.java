/*
 * Wraps the inflated video card template layout and keeps typed references to nineteen of its
 * descendant views, so callers skip repeated lookups. Both inflate overloads end in bind, which
 * searches for every required id in a fixed order. It builds an instance only when all of them are
 * found, and otherwise throws an exception naming the first id that is absent. Every field is
 * final and is set once by the private constructor, which only bind calls.
 */
package com.jalvetec.kt.module.unclassed.databinding;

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

import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedLayoutVideoCardTemplateBinding implements ViewBinding {
  /**
   * Holds the exact object passed to bind, cast to ConstraintLayout. A layout whose top-level view
   * is of another type therefore fails in bind with a ClassCastException, even if every child
   * lookup succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOpenVip;

  @NonNull
  public final ConstraintLayout clPriceCoin;

  /**
   * guideStart and guidelineBottom are typed as plain View, so only View methods are available on
   * them without a further cast.
   */
  @NonNull
  public final View guideStart;

  @NonNull
  public final View guidelineBottom;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageView ivFavoritesIcon;

  @NonNull
  public final ImageView ivReview;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivVipFree;

  @NonNull
  public final ConstraintLayout llUnlock;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBuyTemplate;

  @NonNull
  public final TextView tvFavoritesTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseTemplate;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; that is what makes the NonNull annotations on the public fields hold.
   */
  private KtUnclassedLayoutVideoCardTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOpenVip, @NonNull ConstraintLayout clPriceCoin,
      @NonNull View guideStart, @NonNull View guidelineBottom, @NonNull ImageView ivCoin,
      @NonNull ImageView ivFavoritesIcon, @NonNull ImageView ivReview, @NonNull ImageView ivShare,
      @NonNull ImageView ivVipFree, @NonNull ConstraintLayout llUnlock, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvBuyTemplate, @NonNull TextView tvFavoritesTitle,
      @NonNull TextView tvPrice, @NonNull TextView tvShareTitle, @NonNull TextView tvTags,
      @NonNull TextView tvTitle, @NonNull TextView tvUseTemplate) {
    this.rootView = rootView;
    this.clOpenVip = clOpenVip;
    this.clPriceCoin = clPriceCoin;
    this.guideStart = guideStart;
    this.guidelineBottom = guidelineBottom;
    this.ivCoin = ivCoin;
    this.ivFavoritesIcon = ivFavoritesIcon;
    this.ivReview = ivReview;
    this.ivShare = ivShare;
    this.ivVipFree = ivVipFree;
    this.llUnlock = llUnlock;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBuyTemplate = tvBuyTemplate;
    this.tvFavoritesTitle = tvFavoritesTitle;
    this.tvPrice = tvPrice;
    this.tvShareTitle = tvShareTitle;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
    this.tvUseTemplate = tvUseTemplate;
  }

  /**
   * Returns the same object bind received, giving callers the view to add to a hierarchy or hand
   * to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params derived from a
   * parent, and the caller must place it somewhere.
   */
  @NonNull
  public static KtUnclassedLayoutVideoCardTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedLayoutVideoCardTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attach stays
    // false. Because of that, bind receives the card's own root rather than the parent, which the
    // inflater returns when it attaches the view itself.
    View root = inflater.inflate(R.layout.kt_unclassed_layout_video_card_template, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedLayoutVideoCardTemplateBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so when the labeled block is left
    // early it still identifies the view that was not found.
    int id;
    // Each break jumps past the return to the error path below, so reaching the constructor call
    // means all nineteen lookups returned non-null views.
    missingId: {
      id = R.id.cl_open_vip;
      ConstraintLayout clOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (clOpenVip == null) {
        break missingId;
      }

      id = R.id.clPriceCoin;
      ConstraintLayout clPriceCoin = ViewBindings.findChildViewById(rootView, id);
      if (clPriceCoin == null) {
        break missingId;
      }

      id = R.id.guideStart;
      View guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      View guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.iv_favorites_icon;
      ImageView ivFavoritesIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoritesIcon == null) {
        break missingId;
      }

      id = R.id.ivReview;
      ImageView ivReview = ViewBindings.findChildViewById(rootView, id);
      if (ivReview == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_vip_free;
      ImageView ivVipFree = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFree == null) {
        break missingId;
      }

      id = R.id.ll_unlock;
      ConstraintLayout llUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llUnlock == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_buy_template;
      TextView tvBuyTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTemplate == null) {
        break missingId;
      }

      id = R.id.tv_favorites_title;
      TextView tvFavoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoritesTitle == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. For example, if tv_price were
      // absent, the fourteen earlier lookups succeed, id is left as R.id.tv_price, and the four
      // later views are never searched.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_template;
      TextView tvUseTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTemplate == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbouring parameters
      // share a type, so a swap would still compile but bind the wrong view to a field.
      return new KtUnclassedLayoutVideoCardTemplateBinding((ConstraintLayout) rootView, clOpenVip,
          clPriceCoin, guideStart, guidelineBottom, ivCoin, ivFavoritesIcon, ivReview, ivShare,
          ivVipFree, llUnlock, tv1, tv2, tvBuyTemplate, tvFavoritesTitle, tvPrice, tvShareTitle,
          tvTags, tvTitle, tvUseTemplate);
    }
    // getResourceName turns the saved numeric id into its full resource name, so the message names
    // the missing view rather than a bare integer. Throwing here means no caller ever receives a
    // partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
