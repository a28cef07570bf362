/*
 * Binds the design home fragment layout, a CoordinatorLayout root containing an AppBarLayout, a
 * CollapsingToolbarLayout, a Toolbar and a title bar. It also holds logo, search and VIP icons, a
 * side banner with its own image and close button, and a SmartRefreshLayout plus a RecyclerView.
 * inflate builds the tree from R.layout.d_fragment_design_home. bind resolves all thirteen
 * children in sequence and returns a binding only when every one is found. Callers reach each
 * widget through the public final fields and the root through getRoot.
 */
package com.jalvetec.design.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalvetec.design.home.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DFragmentDesignHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout homeBar;

  @NonNull
  public final RecyclerView homeRecyclerview;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSideClose;

  @NonNull
  public final ImageView ivSideImg;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * ivSideImg and ivSideClose are searched from the root like every other field. This LinearLayout
   * need not be their parent for binding to succeed.
   */
  @NonNull
  public final LinearLayout layoutSideBanner;

  @NonNull
  public final RelativeLayout llTitleBar;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so callers configure it
   * through AppCompat APIs.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvDesignHoneTitle;

  private DFragmentDesignHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout homeBar, @NonNull RecyclerView homeRecyclerview,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSearch, @NonNull ImageView ivSideClose,
      @NonNull ImageView ivSideImg, @NonNull ImageView ivVipIcon,
      @NonNull LinearLayout layoutSideBanner, @NonNull RelativeLayout llTitleBar,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvDesignHoneTitle) {
    this.rootView = rootView;
    this.homeBar = homeBar;
    this.homeRecyclerview = homeRecyclerview;
    this.ivLogo = ivLogo;
    this.ivSearch = ivSearch;
    this.ivSideClose = ivSideClose;
    this.ivSideImg = ivSideImg;
    this.ivVipIcon = ivVipIcon;
    this.layoutSideBanner = layoutSideBanner;
    this.llTitleBar = llTitleBar;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvDesignHoneTitle = tvDesignHoneTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentDesignHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentDesignHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false here. A true attachToParent makes addView attach
    // root afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.d_fragment_design_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentDesignHomeBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches beneath rootView at any depth, so these views may sit inside the
    // app bar or the refresh layout. Only their IDs and types must match.
    missingId: {
      id = R.id.home_bar;
      // The result is cast to the declared type. A view with this ID but a different class fails
      // with ClassCastException rather than the missing-view exception.
      AppBarLayout homeBar = ViewBindings.findChildViewById(rootView, id);
      if (homeBar == null) {
        break missingId;
      }

      id = R.id.home_recyclerview;
      RecyclerView homeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerview == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_side_close;
      ImageView ivSideClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSideClose == null) {
        break missingId;
      }

      id = R.id.iv_side_img;
      ImageView ivSideImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSideImg == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.layout_side_banner;
      LinearLayout layoutSideBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSideBanner == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      RelativeLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      // This ID is camelCase, smartRefreshLayout, unlike the snake_case IDs around it, and it must
      // match the layout exactly.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all thirteen IDs resolved.
      id = R.id.tv_design_hone_title;
      TextView tvDesignHoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignHoneTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new DFragmentDesignHomeBinding((CoordinatorLayout) rootView, homeBar, homeRecyclerview,
          ivLogo, ivSearch, ivSideClose, ivSideImg, ivVipIcon, layoutSideBanner, llTitleBar,
          smartRefreshLayout, toolbar, toolbarLayout, tvDesignHoneTitle);
    }
    // Lookups stop at the first absent view. For example, if ll_title_bar is missing, the message
    // names ll_title_bar even when toolbar is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
