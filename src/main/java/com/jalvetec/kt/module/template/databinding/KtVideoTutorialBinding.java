/*
 * Binds a screen layout that combines an AppBarLayout, a nested ConstraintLayout, an image, a
 * RollPagerView, a MagicIndicator and a ViewPager. inflate builds the tree from
 * R.layout.kt_video_tutorial and passes it to bind, which resolves all six children by id in that
 * order. The constructor runs only if every one is found. The binding only holds references, so
 * connecting the pager, the indicator and the banner is left to whoever uses it.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvetec.kt.module.template.R;
import com.jalvetec.laihuabase.widget.banner.RollPagerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class KtVideoTutorialBinding implements ViewBinding {
  /**
   * Outermost ConstraintLayout, returned by getRoot; it is a different view from the nested
   * clTitleLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clTitleLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RollPagerView rvBanner;

  @NonNull
  public final MagicIndicator tabTutorialTabCategory;

  @NonNull
  public final ViewPager vpTutorialTabViewpager;

  private KtVideoTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout clTitleLayout, @NonNull ImageView ivBack,
      @NonNull RollPagerView rvBanner, @NonNull MagicIndicator tabTutorialTabCategory,
      @NonNull ViewPager vpTutorialTabViewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clTitleLayout = clTitleLayout;
    this.ivBack = ivBack;
    this.rvBanner = rvBanner;
    this.tabTutorialTabCategory = tabTutorialTabCategory;
    this.vpTutorialTabViewpager = vpTutorialTabViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtVideoTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root's layout_ attributes are not applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own root, which bind needs. addView
    // then attaches it when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.kt_video_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtVideoTutorialBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.appBar;
      // Each lookup is cast to the declared field type, so a view with the right id but an
      // unexpected class ends in ClassCastException, not the missing-id error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clTitleLayout;
      ConstraintLayout clTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTitleLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvBanner;
      RollPagerView rvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.tabTutorialTabCategory;
      MagicIndicator tabTutorialTabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabTutorialTabCategory == null) {
        break missingId;
      }

      id = R.id.vpTutorialTabViewpager;
      ViewPager vpTutorialTabViewpager = ViewBindings.findChildViewById(rootView, id);
      if (vpTutorialTabViewpager == null) {
        break missingId;
      }

      // The cast makes a non-ConstraintLayout root fail here, after all six lookups have
      // succeeded.
      return new KtVideoTutorialBinding((ConstraintLayout) rootView, appBar, clTitleLayout, ivBack,
          rvBanner, tabTutorialTabCategory, vpTutorialTabViewpager);
    }
    // Lookup order decides the message. For example, with appBar and ivBack both absent, only
    // appBar's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
