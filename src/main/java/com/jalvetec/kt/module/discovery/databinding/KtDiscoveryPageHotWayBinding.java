/*
 * Binds the kt_discovery_page_hot_way layout to a preview mask, a RecyclerView and a
 * SmartRefreshLayout. inflate attaches the layout's views to a required parent and hands that
 * parent to bind. The parent is therefore the root and must already contain the three views when
 * bind runs. bind checks them in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtDiscoveryPageHotWayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PreviewMaskView ktDiscoveryPageHotWayMask;

  @NonNull
  public final RecyclerView ktDiscoveryPageHotWayRcl;

  @NonNull
  public final SmartRefreshLayout ktDiscoveryPageRefresh;

  private KtDiscoveryPageHotWayBinding(@NonNull View rootView,
      @NonNull PreviewMaskView ktDiscoveryPageHotWayMask,
      @NonNull RecyclerView ktDiscoveryPageHotWayRcl,
      @NonNull SmartRefreshLayout ktDiscoveryPageRefresh) {
    this.rootView = rootView;
    this.ktDiscoveryPageHotWayMask = ktDiscoveryPageHotWayMask;
    this.ktDiscoveryPageHotWayRcl = ktDiscoveryPageHotWayRcl;
    this.ktDiscoveryPageRefresh = ktDiscoveryPageRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryPageHotWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent throws before inflating, because the views have nowhere else to go and bind
    // needs a root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.kt_discovery_page_hot_way, parent);
    return bind(parent);
  }

  @NonNull
  public static KtDiscoveryPageHotWayBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it on the failing view; with the
    // mask and list present and the refresh layout absent, the exception names
    // kt_discovery_page_refresh.
    missingId: {
      id = R.id.kt_discovery_page_hot_way_mask;
      PreviewMaskView ktDiscoveryPageHotWayMask = ViewBindings.findChildViewById(rootView, id);
      if (ktDiscoveryPageHotWayMask == null) {
        break missingId;
      }

      id = R.id.kt_discovery_page_hot_way_rcl;
      RecyclerView ktDiscoveryPageHotWayRcl = ViewBindings.findChildViewById(rootView, id);
      if (ktDiscoveryPageHotWayRcl == null) {
        break missingId;
      }

      id = R.id.kt_discovery_page_refresh;
      SmartRefreshLayout ktDiscoveryPageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ktDiscoveryPageRefresh == null) {
        break missingId;
      }

      // All three lookups have succeeded by this point, so the constructor never receives null.
      return new KtDiscoveryPageHotWayBinding(rootView, ktDiscoveryPageHotWayMask,
          ktDiscoveryPageHotWayRcl, ktDiscoveryPageRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
