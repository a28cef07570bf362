/*
 * Binds the kt_discovery_page_case layout to typed fields for a pager and the wrapper view around
 * it. inflate adds the layout's views straight into a required parent and passes that parent to
 * bind. The parent itself therefore becomes the root that getRoot returns. bind searches the
 * root's descendants for both views in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.kt.module.discovery.widget.InnerVP2WrapperView;

public final class KtDiscoveryPageCaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager2 discoverPageCasePager;

  @NonNull
  public final InnerVP2WrapperView discoverPageCasePagerWrap;

  private KtDiscoveryPageCaseBinding(@NonNull View rootView,
      @NonNull ViewPager2 discoverPageCasePager,
      @NonNull InnerVP2WrapperView discoverPageCasePagerWrap) {
    this.rootView = rootView;
    this.discoverPageCasePager = discoverPageCasePager;
    this.discoverPageCasePagerWrap = discoverPageCasePagerWrap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryPageCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent, so with a null parent there
    // would be nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.kt_discovery_page_case, parent);
    return bind(parent);
  }

  @NonNull
  public static KtDiscoveryPageCaseBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null leaves the block early, and id still holds the ID that failed;
    // for example, with the pager present but the wrapper absent, the message names
    // discover_page_case_pager_wrap.
    missingId: {
      id = R.id.discover_page_case_pager;
      ViewPager2 discoverPageCasePager = ViewBindings.findChildViewById(rootView, id);
      if (discoverPageCasePager == null) {
        break missingId;
      }

      id = R.id.discover_page_case_pager_wrap;
      InnerVP2WrapperView discoverPageCasePagerWrap = ViewBindings.findChildViewById(rootView, id);
      if (discoverPageCasePagerWrap == null) {
        break missingId;
      }

      return new KtDiscoveryPageCaseBinding(rootView, discoverPageCasePager,
          discoverPageCasePagerWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
