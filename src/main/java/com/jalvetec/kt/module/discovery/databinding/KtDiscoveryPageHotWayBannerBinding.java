/*
 * Binds the kt_discovery_page_hot_way_banner layout, whose root view is itself an
 * IndicatorAbleRollPagerView, plus the DotBannerIndicator inside it. Unlike the page bindings
 * above, inflate builds a separate view tree and attaches it to a parent only when asked. bind
 * takes the banner from the root by casting rather than by searching.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.kt.module.discovery.widget.IndicatorAbleRollPagerView;
import com.jalvetec.laihuabase.widget.banner.DotBannerIndicator;

public final class KtDiscoveryPageHotWayBannerBinding implements ViewBinding {
  @NonNull
  private final IndicatorAbleRollPagerView rootView;

  @NonNull
  public final IndicatorAbleRollPagerView hotWayBanner;

  @NonNull
  public final DotBannerIndicator hotWayBannerIndicator;

  private KtDiscoveryPageHotWayBannerBinding(@NonNull IndicatorAbleRollPagerView rootView,
      @NonNull IndicatorAbleRollPagerView hotWayBanner,
      @NonNull DotBannerIndicator hotWayBannerIndicator) {
    this.rootView = rootView;
    this.hotWayBanner = hotWayBanner;
    this.hotWayBannerIndicator = hotWayBannerIndicator;
  }

  @Override
  @NonNull
  public IndicatorAbleRollPagerView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryPageHotWayBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryPageHotWayBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while the caller's
    // flag alone decides attachment; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.kt_discovery_page_hot_way_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryPageHotWayBannerBinding bind(@NonNull View rootView) {
    // The root itself is the banner, and findChildViewById searches only below the root, so the
    // banner is taken by a cast; a root of any other type fails here with a ClassCastException.
    IndicatorAbleRollPagerView hotWayBanner = (IndicatorAbleRollPagerView) rootView;

    int id;
    missingId: {
      id = R.id.hot_way_banner_indicator;
      DotBannerIndicator hotWayBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hotWayBannerIndicator == null) {
        break missingId;
      }

      return new KtDiscoveryPageHotWayBannerBinding((IndicatorAbleRollPagerView) rootView,
          hotWayBanner, hotWayBannerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
