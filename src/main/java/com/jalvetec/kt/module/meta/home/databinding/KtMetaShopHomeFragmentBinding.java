/*
 * Gives typed access to the views of the shop home fragment layout, whose root is a
 * SmartRefreshLayout. Both inflate overloads inflate the layout unattached, add it to the parent
 * if asked, then hand the root to bind. bind looks up seven required children by id in a fixed
 * order and builds the instance through the private constructor. The included button group is
 * wrapped in its own nested binding. If any lookup returns null, bind throws instead, so an
 * instance exists only when every looked-up view was found.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.framework.widget.layout.RoundConstraintLayout;
import com.jalvetec.kt.module.meta.home.R;
import com.jalvetec.laihuabase.widget.banner.RollPagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtMetaShopHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final MotionLayout constraintLayout;

  @NonNull
  public final ConstraintLayout groupBtn;

  /**
   * A nested binding built from the child view with id groupBtnLayout, so that included layout's
   * views are reached through this field.
   */
  @NonNull
  public final KtMetaShopGropBtnLayoutBinding groupBtnLayout;

  @NonNull
  public final RollPagerView itemBanner;

  @NonNull
  public final RoundConstraintLayout itemBannerRoot;

  /**
   * Not looked up by id: bind reuses the root view itself here.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ViewPager vpContainer;

  private KtMetaShopHomeFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull MotionLayout constraintLayout, @NonNull ConstraintLayout groupBtn,
      @NonNull KtMetaShopGropBtnLayoutBinding groupBtnLayout, @NonNull RollPagerView itemBanner,
      @NonNull RoundConstraintLayout itemBannerRoot, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout rootContainer, @NonNull ViewPager vpContainer) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.groupBtn = groupBtn;
    this.groupBtnLayout = groupBtnLayout;
    this.itemBanner = itemBanner;
    this.itemBannerRoot = itemBannerRoot;
    this.refreshLayout = refreshLayout;
    this.rootContainer = rootContainer;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaShopHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means no layout params come from a parent
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaShopHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always given as false here, so inflate returns the layout root itself
    // rather than the parent, and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.kt_meta_shop_home_fragment, parent, false);
    if (attachToParent) {
      // Runs only when attaching, so parent must be non-null in that case or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaShopHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can name it.
    missingId: {
      id = R.id.constraintLayout;
      MotionLayout constraintLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.groupBtn;
      ConstraintLayout groupBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupBtn == null) {
        break missingId;
      }

      id = R.id.groupBtnLayout;
      View groupBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupBtnLayout == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested bind always receives a real view.
      KtMetaShopGropBtnLayoutBinding binding_groupBtnLayout = KtMetaShopGropBtnLayoutBinding.bind(groupBtnLayout);

      id = R.id.itemBanner;
      RollPagerView itemBanner = (RollPagerView) ViewBindings.findChildViewById(rootView, id);
      if (itemBanner == null) {
        break missingId;
      }

      id = R.id.itemBannerRoot;
      RoundConstraintLayout itemBannerRoot = (RoundConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemBannerRoot == null) {
        break missingId;
      }

      // A ClassCastException results here if the layout's root is not a SmartRefreshLayout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rootContainer;
      ConstraintLayout rootContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      ViewPager vpContainer = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      return new KtMetaShopHomeFragmentBinding((SmartRefreshLayout) rootView, constraintLayout,
          groupBtn, binding_groupBtnLayout, itemBanner, itemBannerRoot, refreshLayout,
          rootContainer, vpContainer);
    }
    // Turns the numeric id left by the break into its resource name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
