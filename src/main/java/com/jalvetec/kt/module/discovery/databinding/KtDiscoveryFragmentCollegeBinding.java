/*
 * Inflates or wraps the kt_discovery_fragment_college layout, whose root is a CoordinatorLayout,
 * and exposes an app bar, a collapsing toolbar, a RollPagerView banner, a StateLayout, a tab strip
 * and a ViewPager. bind finds six child ids in a fixed order, reuses the root as
 * coordinatorLayout, and only then builds the instance. Because the root is cast to
 * CoordinatorLayout instead of ConstraintLayout, getRoot returns that type.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.laihuabase.widget.banner.RollPagerView;

public final class KtDiscoveryFragmentCollegeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RollPagerView bannerCollege;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final StateLayout collegeStateLayout;

  /**
   * Same object as rootView; it is filled by casting the root, not by a lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TabLayout tabCollegeCategory;

  @NonNull
  public final ViewPager vpCollegeList;

  private KtDiscoveryFragmentCollegeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RollPagerView bannerCollege,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull StateLayout collegeStateLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TabLayout tabCollegeCategory, @NonNull ViewPager vpCollegeList) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerCollege = bannerCollege;
    this.collapsingToolbar = collapsingToolbar;
    this.collegeStateLayout = collegeStateLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.tabCollegeCategory = tabCollegeCategory;
    this.vpCollegeList = vpCollegeList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryFragmentCollegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryFragmentCollegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned root equal to the layout's own CoordinatorLayout, which bind then
    // casts; parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.kt_discovery_fragment_college, parent, false);
    // attachToParent true relies on a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryFragmentCollegeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // Before each search, id is set to the id being looked up, so a break reports the first
    // missing view in the order appbar, banner_college, collapsingToolbar, college_state_layout,
    // tab_college_category, vp_college_list.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.banner_college;
      RollPagerView bannerCollege = ViewBindings.findChildViewById(rootView, id);
      if (bannerCollege == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.college_state_layout;
      StateLayout collegeStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (collegeStateLayout == null) {
        break missingId;
      }

      // The cast runs before the last two lookups, so a root that is not a CoordinatorLayout
      // throws ClassCastException before tab_college_category or vp_college_list are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.tab_college_category;
      TabLayout tabCollegeCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCollegeCategory == null) {
        break missingId;
      }

      id = R.id.vp_college_list;
      ViewPager vpCollegeList = ViewBindings.findChildViewById(rootView, id);
      if (vpCollegeList == null) {
        break missingId;
      }

      // Reached only after all six child views are found and the root cast has succeeded.
      return new KtDiscoveryFragmentCollegeBinding((CoordinatorLayout) rootView, appbar,
          bannerCollege, collapsingToolbar, collegeStateLayout, coordinatorLayout,
          tabCollegeCategory, vpCollegeList);
    }
    // If vp_college_list is missing, id still holds R.id.vp_college_list and the message ends with
    // ":id/vp_college_list" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
