/*
 * Binds the kt_discovery_page_case_type layout to five typed fields: a horizontal indicator list,
 * a preview mask, a pager, the wrapper around that pager, and a title text. inflate attaches the
 * layout's views to a required parent and hands that parent to bind, so the parent is the root
 * that getRoot returns. bind looks up the views one by one beneath that root and gives up at the
 * first absent one.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.discovery.R;
import com.jalvetec.kt.module.discovery.widget.InnerVP2WrapperView;
import com.jalvetec.laihuabase.widget.rcl.InnerHRecyclerView;
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView;

public final class KtDiscoveryPageCaseTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final InnerHRecyclerView discoverPageCaseTypeIndicator;

  @NonNull
  public final PreviewMaskView discoverPageCaseTypeMask;

  @NonNull
  public final ViewPager2 discoverPageCaseTypePager;

  @NonNull
  public final InnerVP2WrapperView discoverPageCaseTypePagerWarp;

  @NonNull
  public final TextView discoverPageCaseTypeTvTitle;

  private KtDiscoveryPageCaseTypeBinding(@NonNull View rootView,
      @NonNull InnerHRecyclerView discoverPageCaseTypeIndicator,
      @NonNull PreviewMaskView discoverPageCaseTypeMask,
      @NonNull ViewPager2 discoverPageCaseTypePager,
      @NonNull InnerVP2WrapperView discoverPageCaseTypePagerWarp,
      @NonNull TextView discoverPageCaseTypeTvTitle) {
    this.rootView = rootView;
    this.discoverPageCaseTypeIndicator = discoverPageCaseTypeIndicator;
    this.discoverPageCaseTypeMask = discoverPageCaseTypeMask;
    this.discoverPageCaseTypePager = discoverPageCaseTypePager;
    this.discoverPageCaseTypePagerWarp = discoverPageCaseTypePagerWarp;
    this.discoverPageCaseTypeTvTitle = discoverPageCaseTypeTvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryPageCaseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout is inflated directly into parent, and parent then acts as the root, so a null
    // parent is rejected with a NullPointerException before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.kt_discovery_page_case_type, parent);
    return bind(parent);
  }

  @NonNull
  public static KtDiscoveryPageCaseTypeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so that, after a break, the error message can name
    // exactly that view.
    int id;
    // Lookups run in the order indicator, mask, pager, pager wrapper, title, and the first null
    // ends the block; if both the mask and the title are missing, only
    // discover_page_case_type_mask is reported.
    missingId: {
      id = R.id.discover_page_case_type_indicator;
      InnerHRecyclerView discoverPageCaseTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (discoverPageCaseTypeIndicator == null) {
        break missingId;
      }

      id = R.id.discover_page_case_type_mask;
      PreviewMaskView discoverPageCaseTypeMask = ViewBindings.findChildViewById(rootView, id);
      if (discoverPageCaseTypeMask == null) {
        break missingId;
      }

      id = R.id.discover_page_case_type_pager;
      ViewPager2 discoverPageCaseTypePager = ViewBindings.findChildViewById(rootView, id);
      if (discoverPageCaseTypePager == null) {
        break missingId;
      }

      id = R.id.discover_page_case_type_pager_warp;
      InnerVP2WrapperView discoverPageCaseTypePagerWarp = ViewBindings.findChildViewById(rootView, id);
      if (discoverPageCaseTypePagerWarp == null) {
        break missingId;
      }

      id = R.id.discover_page_case_type_tv_title;
      TextView discoverPageCaseTypeTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverPageCaseTypeTvTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found, so every public field of the binding is
      // non-null.
      return new KtDiscoveryPageCaseTypeBinding(rootView, discoverPageCaseTypeIndicator,
          discoverPageCaseTypeMask, discoverPageCaseTypePager, discoverPageCaseTypePagerWarp,
          discoverPageCaseTypeTvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
