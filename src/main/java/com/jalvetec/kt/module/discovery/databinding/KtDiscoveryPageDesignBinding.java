/*
 * Binds the kt_discovery_page_design layout to typed fields for a nested scroll view, a frame
 * container and a SmartRefreshLayout. inflate puts the layout's views into a required parent and
 * returns bind(parent), so that parent is the root returned by getRoot. bind resolves the three
 * views in order beneath the root and throws a NullPointerException naming the first ID it cannot
 * find.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.standard.ui.scroll.NestedOutScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtDiscoveryPageDesignBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NestedOutScrollView homePageScroll2;

  @NonNull
  public final FrameLayout ktDiscoveryPageDesignContainer;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private KtDiscoveryPageDesignBinding(@NonNull View rootView,
      @NonNull NestedOutScrollView homePageScroll2,
      @NonNull FrameLayout ktDiscoveryPageDesignContainer,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.homePageScroll2 = homePageScroll2;
    this.ktDiscoveryPageDesignContainer = ktDiscoveryPageDesignContainer;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryPageDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Rejects a null parent up front, because the views are inflated into it and bind searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.kt_discovery_page_design, parent);
    return bind(parent);
  }

  @NonNull
  public static KtDiscoveryPageDesignBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the failing ID; for instance, if the scroll
    // view and container exist but the refresh layout does not, the message names
    // smartRefreshLayout.
    missingId: {
      id = R.id.home_page_scroll_2;
      NestedOutScrollView homePageScroll2 = ViewBindings.findChildViewById(rootView, id);
      if (homePageScroll2 == null) {
        break missingId;
      }

      // Only this ID differs from the creative page binding; the scroll and refresh IDs are shared
      // with it.
      id = R.id.kt_discovery_page_design_container;
      FrameLayout ktDiscoveryPageDesignContainer = ViewBindings.findChildViewById(rootView, id);
      if (ktDiscoveryPageDesignContainer == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new KtDiscoveryPageDesignBinding(rootView, homePageScroll2,
          ktDiscoveryPageDesignContainer, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
