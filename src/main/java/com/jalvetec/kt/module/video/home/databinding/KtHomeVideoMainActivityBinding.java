/*
 * Binds the views of the kt_home_video_main_activity layout into typed final fields, so callers
 * reach them without repeated lookups. inflate builds the view tree detached, adds it to the
 * parent only when attachToParent is true, and then hands the root to bind. bind looks up each
 * required child id in a fixed order and wraps three included sub-layouts in their own binding
 * types. It throws NullPointerException naming the first id it cannot find. Callers then reach the
 * layout's top-level view through getRoot.
 */
package com.jalvetec.kt.module.video.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.video.home.R;
import com.jalvetec.laihuabase.widget.AdvView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one reference per required view of the home video screen layout. Each is set once in bind
 * and never reassigned, so the fields stay valid for as long as the inflated tree is kept.
 */
public final class KtHomeVideoMainActivityBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot so it cannot be swapped out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdvView advView;

  /**
   * An included sub-layout is held as its own binding type rather than a plain view, so its
   * children are reached as fields of that binding; the same holds for the creative entry and
   * recent draft fields.
   */
  @NonNull
  public final KtHomeVideoItemBannerBinding clBanner;

  @NonNull
  public final KtHomeVideoItemCreativeEntryBinding clCreativeEntry;

  @NonNull
  public final KtHomeVideoItemDraftBinding clRecentDraft;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final AppCompatImageView ivTopbarBack;

  @NonNull
  public final RecyclerView pageCaseTypeIndicator;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvCaseTitle;

  @NonNull
  public final TextView tvTopbarTitle;

  @NonNull
  public final ViewPager2 vpCaseList;

  private KtHomeVideoMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvView advView, @NonNull KtHomeVideoItemBannerBinding clBanner,
      @NonNull KtHomeVideoItemCreativeEntryBinding clCreativeEntry,
      @NonNull KtHomeVideoItemDraftBinding clRecentDraft, @NonNull ConstraintLayout clTopBar,
      @NonNull AppCompatImageView ivTopbarBack,
      @NonNull RecyclerView pageCaseTypeIndicator,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvCaseTitle,
      @NonNull TextView tvTopbarTitle, @NonNull ViewPager2 vpCaseList) {
    this.rootView = rootView;
    this.advView = advView;
    this.clBanner = clBanner;
    this.clCreativeEntry = clCreativeEntry;
    this.clRecentDraft = clRecentDraft;
    this.clTopBar = clTopBar;
    this.ivTopbarBack = ivTopbarBack;
    this.pageCaseTypeIndicator = pageCaseTypeIndicator;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCaseTitle = tvCaseTitle;
    this.tvTopbarTitle = tvTopbarTitle;
    this.vpCaseList = vpCaseList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeVideoMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no parent layout params to apply to the root, so the root
    // keeps only what the layout itself defines, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeVideoMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot stays false lets the inflater give the root the parent's
    // layout params without attaching it; attaching happens on the next lines, so callers passing
    // attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.kt_home_video_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeVideoMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup runs in order, and a null result breaks out of this block with id still holding
    // the failed lookup, so the code after the block knows which view was absent; for example, if
    // cl_banner is missing, the later ids are never searched and the error names cl_banner.
    missingId: {
      id = R.id.advView;
      AdvView advView = ViewBindings.findChildViewById(rootView, id);
      if (advView == null) {
        break missingId;
      }

      id = R.id.cl_banner;
      View clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }
      // The included layout's root view is passed to that layout's binding, and the binding, not
      // the raw view, becomes the field.
      KtHomeVideoItemBannerBinding binding_clBanner = KtHomeVideoItemBannerBinding.bind(clBanner);

      id = R.id.cl_creative_entry;
      View clCreativeEntry = ViewBindings.findChildViewById(rootView, id);
      if (clCreativeEntry == null) {
        break missingId;
      }
      KtHomeVideoItemCreativeEntryBinding binding_clCreativeEntry = KtHomeVideoItemCreativeEntryBinding.bind(clCreativeEntry);

      id = R.id.cl_recent_draft;
      View clRecentDraft = ViewBindings.findChildViewById(rootView, id);
      if (clRecentDraft == null) {
        break missingId;
      }
      KtHomeVideoItemDraftBinding binding_clRecentDraft = KtHomeVideoItemDraftBinding.bind(clRecentDraft);

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_topbar_back;
      AppCompatImageView ivTopbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopbarBack == null) {
        break missingId;
      }

      id = R.id.page_case_type_indicator;
      RecyclerView pageCaseTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageCaseTypeIndicator == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_case_title;
      TextView tvCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      id = R.id.vp_case_list;
      ViewPager2 vpCaseList = ViewBindings.findChildViewById(rootView, id);
      if (vpCaseList == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout's top-level
      // element to be a ConstraintLayout.
      return new KtHomeVideoMainActivityBinding((ConstraintLayout) rootView, advView,
          binding_clBanner, binding_clCreativeEntry, binding_clRecentDraft, clTopBar, ivTopbarBack,
          pageCaseTypeIndicator, smartRefreshLayout, tvCaseTitle, tvTopbarTitle, vpCaseList);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
