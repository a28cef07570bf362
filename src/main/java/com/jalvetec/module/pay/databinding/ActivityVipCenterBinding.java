/*
 * Binds the VIP center screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_vip_center and passes its root to bind. bind looks up ten required descendants
 * by id and stores them in final fields. Callers read those fields and getRoot to drive the
 * screen. bind throws at the first id it cannot find, so any binding it returns holds every view.
 * One child is an included layout wrapped in its own LayoutVipChangePageWidgetBinding, which
 * checks that layout's inner views in the same pass.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.laihuabase.widget.banner.RollPagerView;
import com.jalvetec.module.pay.R;

public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed as ConstraintLayout because bind casts the
   * inflated root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgVipTitle;

  @NonNull
  public final ImageView ivVipBack;

  @NonNull
  public final RollPagerView rlPromotionBanner;

  /**
   * Holds the stub object itself. When the stub is inflated it takes itself out of the hierarchy,
   * and this final field still points at the stub, not at the view it inflated.
   */
  @NonNull
  public final ViewStub vipCenterAutoPay;

  @NonNull
  public final ImageView vipCenterHeadBg;

  @NonNull
  public final ImageView vipCenterOnline;

  @NonNull
  public final NestedScrollView vipCenterScroll;

  /**
   * A nested binding rather than a View: its root and children come from
   * LayoutVipChangePageWidgetBinding.bind on the included layout's root.
   */
  @NonNull
  public final LayoutVipChangePageWidgetBinding vipChangePageWidget;

  @NonNull
  public final View vipTitleBgBottom;

  @NonNull
  public final ViewPager2 vipVp2;

  private ActivityVipCenterBinding(@NonNull ConstraintLayout rootView, @NonNull View bgVipTitle,
      @NonNull ImageView ivVipBack, @NonNull RollPagerView rlPromotionBanner,
      @NonNull ViewStub vipCenterAutoPay, @NonNull ImageView vipCenterHeadBg,
      @NonNull ImageView vipCenterOnline, @NonNull NestedScrollView vipCenterScroll,
      @NonNull LayoutVipChangePageWidgetBinding vipChangePageWidget,
      @NonNull View vipTitleBgBottom, @NonNull ViewPager2 vipVp2) {
    this.rootView = rootView;
    this.bgVipTitle = bgVipTitle;
    this.ivVipBack = ivVipBack;
    this.rlPromotionBanner = rlPromotionBanner;
    this.vipCenterAutoPay = vipCenterAutoPay;
    this.vipCenterHeadBg = vipCenterHeadBg;
    this.vipCenterOnline = vipCenterOnline;
    this.vipCenterScroll = vipCenterScroll;
    this.vipChangePageWidget = vipChangePageWidget;
    this.vipTitleBgBottom = vipTitleBgBottom;
    this.vipVp2 = vipVp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
   * LayoutParams until a container adds it.
   */
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater so it returns the layout's own root rather than the
   * parent; the parent still supplies LayoutParams. If attachToParent is true, parent must be
   * non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes id before its lookup, so after a break id names exactly the view that was
   * missing. For example, if R.id.iv_vip_back is absent, bg_vip_title is found, the second check
   * breaks, the message names iv_vip_back, and the last eight ids are never searched.
   */
  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bg_vip_title;
      View bgVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgVipTitle == null) {
        break missingId;
      }

      id = R.id.iv_vip_back;
      ImageView ivVipBack = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBack == null) {
        break missingId;
      }

      id = R.id.rl_promotion_banner;
      RollPagerView rlPromotionBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlPromotionBanner == null) {
        break missingId;
      }

      id = R.id.vipCenterAutoPay;
      ViewStub vipCenterAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterAutoPay == null) {
        break missingId;
      }

      id = R.id.vipCenterHeadBg;
      ImageView vipCenterHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterHeadBg == null) {
        break missingId;
      }

      id = R.id.vipCenterOnline;
      ImageView vipCenterOnline = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterOnline == null) {
        break missingId;
      }

      id = R.id.vipCenterScroll;
      NestedScrollView vipCenterScroll = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterScroll == null) {
        break missingId;
      }

      id = R.id.vipChangePageWidget;
      View vipChangePageWidget = ViewBindings.findChildViewById(rootView, id);
      if (vipChangePageWidget == null) {
        break missingId;
      }
      // This nested bind runs before vipTitleBgBottom is looked up. Any required view missing
      // inside the included layout makes it throw from there, with its own message.
      LayoutVipChangePageWidgetBinding binding_vipChangePageWidget = LayoutVipChangePageWidgetBinding.bind(vipChangePageWidget);

      id = R.id.vipTitleBgBottom;
      View vipTitleBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (vipTitleBgBottom == null) {
        break missingId;
      }

      id = R.id.vipVp2;
      ViewPager2 vipVp2 = ViewBindings.findChildViewById(rootView, id);
      if (vipVp2 == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException even
      // though every child was found.
      return new ActivityVipCenterBinding((ConstraintLayout) rootView, bgVipTitle, ivVipBack,
          rlPromotionBanner, vipCenterAutoPay, vipCenterHeadBg, vipCenterOnline, vipCenterScroll,
          binding_vipChangePageWidget, vipTitleBgBottom, vipVp2);
    }
    // Reached only by a break. getResourceName turns the int id into its full package:type/entry
    // name, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
