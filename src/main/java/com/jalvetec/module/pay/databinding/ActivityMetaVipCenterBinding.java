/*
 * Exposes the fifteen required views of the activity_meta_vip_center layout as typed final fields,
 * with three included sub-layouts wrapped in their own binding classes and two ViewStubs kept
 * unexpanded. Either inflate overload builds the tree and hands its root to bind, which checks
 * each child by id in field order and throws on the first one missing. A nested binding is built
 * as soon as its child is found, before later lookups run. getRoot returns the root, which bind
 * casts to ConstraintLayout.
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

import com.jalvetec.laihuabase.widget.banner.RollPagerView;
import com.jalvetec.module.pay.R;

public final class ActivityMetaVipCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgVipTitle;

  @NonNull
  public final ImageView ivVipBack;

  /**
   * Holds the binding for the child found under layout_vip_2 rather than the raw view; any
   * exception from LayoutVipBussiness2Binding.bind passes straight out of this class's bind, since
   * nothing here catches it.
   */
  @NonNull
  public final LayoutVipBussiness2Binding layoutVip2;

  @NonNull
  public final LayoutVipRight1Binding layoutVipRight1;

  @NonNull
  public final RollPagerView rlPromotionBanner;

  /**
   * Bound as the stub itself; this class never inflates it, so views inside the stubbed layout
   * have no fields here and must be reached after the stub is inflated elsewhere.
   */
  @NonNull
  public final ViewStub vipCenterAutoPay;

  @NonNull
  public final ImageView vipCenterCrown;

  @NonNull
  public final ImageView vipCenterHeadBg;

  @NonNull
  public final View vipCenterLine1;

  @NonNull
  public final ImageView vipCenterOnline;

  @NonNull
  public final NestedScrollView vipCenterScroll;

  @NonNull
  public final View vipCenterSelectCard;

  @NonNull
  public final LayoutVipPersonBinding vipCenterType1;

  /**
   * Bound as a stub, like vipCenterAutoPay; its inner views are not exposed by this binding.
   */
  @NonNull
  public final ViewStub vipCenterType2ViewStub;

  @NonNull
  public final View vipTitleBgBottom;

  /**
   * Called only from bind, which passes the three nested bindings in place of the included views
   * it found.
   */
  private ActivityMetaVipCenterBinding(@NonNull ConstraintLayout rootView, @NonNull View bgVipTitle,
      @NonNull ImageView ivVipBack, @NonNull LayoutVipBussiness2Binding layoutVip2,
      @NonNull LayoutVipRight1Binding layoutVipRight1, @NonNull RollPagerView rlPromotionBanner,
      @NonNull ViewStub vipCenterAutoPay, @NonNull ImageView vipCenterCrown,
      @NonNull ImageView vipCenterHeadBg, @NonNull View vipCenterLine1,
      @NonNull ImageView vipCenterOnline, @NonNull NestedScrollView vipCenterScroll,
      @NonNull View vipCenterSelectCard, @NonNull LayoutVipPersonBinding vipCenterType1,
      @NonNull ViewStub vipCenterType2ViewStub, @NonNull View vipTitleBgBottom) {
    this.rootView = rootView;
    this.bgVipTitle = bgVipTitle;
    this.ivVipBack = ivVipBack;
    this.layoutVip2 = layoutVip2;
    this.layoutVipRight1 = layoutVipRight1;
    this.rlPromotionBanner = rlPromotionBanner;
    this.vipCenterAutoPay = vipCenterAutoPay;
    this.vipCenterCrown = vipCenterCrown;
    this.vipCenterHeadBg = vipCenterHeadBg;
    this.vipCenterLine1 = vipCenterLine1;
    this.vipCenterOnline = vipCenterOnline;
    this.vipCenterScroll = vipCenterScroll;
    this.vipCenterSelectCard = vipCenterSelectCard;
    this.vipCenterType1 = vipCenterType1;
    this.vipCenterType2ViewStub = vipCenterType2ViewStub;
    this.vipTitleBgBottom = vipTitleBgBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetaVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetaVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root bind expects; a given parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.activity_meta_vip_center, parent, false);
    // parent must be non-null when attachToParent is true, because it is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetaVipCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before every lookup, so after a break it names the first missing view and the
    // lookups after it never run.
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

      id = R.id.layout_vip_2;
      View layoutVip2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip2 == null) {
        break missingId;
      }
      // Built immediately after its child is found; if a later lookup fails, this binding is
      // dropped along with the thrown exception.
      LayoutVipBussiness2Binding binding_layoutVip2 = LayoutVipBussiness2Binding.bind(layoutVip2);

      id = R.id.layout_vip_right_1;
      View layoutVipRight1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipRight1 == null) {
        break missingId;
      }
      LayoutVipRight1Binding binding_layoutVipRight1 = LayoutVipRight1Binding.bind(layoutVipRight1);

      id = R.id.rl_promotion_banner;
      RollPagerView rlPromotionBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlPromotionBanner == null) {
        break missingId;
      }

      id = R.id.vipCenterAutoPay;
      // Looked up and typed as a ViewStub, so bind expects the stub to still sit in the tree.
      ViewStub vipCenterAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterAutoPay == null) {
        break missingId;
      }

      id = R.id.vipCenterCrown;
      ImageView vipCenterCrown = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterCrown == null) {
        break missingId;
      }

      id = R.id.vipCenterHeadBg;
      ImageView vipCenterHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterHeadBg == null) {
        break missingId;
      }

      id = R.id.vipCenterLine1;
      View vipCenterLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterLine1 == null) {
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

      id = R.id.vipCenterSelectCard;
      View vipCenterSelectCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterSelectCard == null) {
        break missingId;
      }

      id = R.id.vipCenterType1;
      View vipCenterType1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterType1 == null) {
        break missingId;
      }
      // For example, if vipCenterType1 is present but vipCenterType2ViewStub is not, this binding
      // is built, then the next lookup breaks with id left as R.id.vipCenterType2ViewStub.
      LayoutVipPersonBinding binding_vipCenterType1 = LayoutVipPersonBinding.bind(vipCenterType1);

      id = R.id.vipCenterType2ViewStub;
      ViewStub vipCenterType2ViewStub = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterType2ViewStub == null) {
        break missingId;
      }

      id = R.id.vipTitleBgBottom;
      View vipTitleBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (vipTitleBgBottom == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root must be a ConstraintLayout for the
      // cast to hold.
      return new ActivityMetaVipCenterBinding((ConstraintLayout) rootView, bgVipTitle, ivVipBack,
          binding_layoutVip2, binding_layoutVipRight1, rlPromotionBanner, vipCenterAutoPay,
          vipCenterCrown, vipCenterHeadBg, vipCenterLine1, vipCenterOnline, vipCenterScroll,
          vipCenterSelectCard, binding_vipCenterType1, vipCenterType2ViewStub, vipTitleBgBottom);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
