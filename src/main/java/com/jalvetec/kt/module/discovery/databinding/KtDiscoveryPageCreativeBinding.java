/*
 * Binds the kt_discovery_page_creative layout to a nested scroll view, a frame container and a
 * SmartRefreshLayout. inflate adds the layout's views into a required parent and passes that
 * parent to bind, which makes it the root. bind then finds the three views beneath it in order and
 * throws a NullPointerException naming the first one missing.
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

public final class KtDiscoveryPageCreativeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NestedOutScrollView homePageScroll2;

  @NonNull
  public final FrameLayout ktDiscoveryPageCreativeContainer;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private KtDiscoveryPageCreativeBinding(@NonNull View rootView,
      @NonNull NestedOutScrollView homePageScroll2,
      @NonNull FrameLayout ktDiscoveryPageCreativeContainer,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.homePageScroll2 = homePageScroll2;
    this.ktDiscoveryPageCreativeContainer = ktDiscoveryPageCreativeContainer;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryPageCreativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is mandatory because the views are attached into it and it doubles as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.kt_discovery_page_creative, parent);
    return bind(parent);
  }

  @NonNull
  public static KtDiscoveryPageCreativeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // home_page_scroll_2 and smartRefreshLayout are the same IDs that
      // KtDiscoveryPageDesignBinding looks up. findChildViewById returns the first match it
      // reaches, so a root holding both layouts would yield whichever copy comes first among its
      // children.
      id = R.id.home_page_scroll_2;
      NestedOutScrollView homePageScroll2 = ViewBindings.findChildViewById(rootView, id);
      if (homePageScroll2 == null) {
        break missingId;
      }

      id = R.id.kt_discovery_page_creative_container;
      FrameLayout ktDiscoveryPageCreativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ktDiscoveryPageCreativeContainer == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so none of the fields is null.
      return new KtDiscoveryPageCreativeBinding(rootView, homePageScroll2,
          ktDiscoveryPageCreativeContainer, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
