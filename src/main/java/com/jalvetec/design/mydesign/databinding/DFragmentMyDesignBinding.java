/*
 * Gives typed access to twelve views under a LinearLayout root: a title bar, two empty views, a
 * refresh layout, a list, a sync row with its texts and a draft-count label with an icon. Both
 * inflate overloads end in bind, which can also be called on an already inflated root. bind checks
 * the ids one at a time in the order written and returns a binding only once all twelve are found,
 * so fields never need null checks. A missing id raises a NullPointerException carrying its
 * resource name. Callers own the returned root and must place it themselves unless attachToParent
 * is true.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.mydesign.R;
import com.jalvetec.laihuapublic.view.EmptyView;
import com.jalvetec.laihuapublic.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DFragmentMyDesignBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its LinearLayout type is why bind casts the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * emptyView and emptyViewHalf share a type but come from separate ids, so they are separate
   * views.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EmptyView emptyViewHalf;

  @NonNull
  public final ImageView ivDraftNumTip;

  @NonNull
  public final LinearLayout llHalfEmpty;

  @NonNull
  public final LinearLayout llTopSync;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCategoryAll;

  @NonNull
  public final TextView tvNumOfDraft;

  @NonNull
  public final TextView tvSyncHint;

  @NonNull
  public final TextView tvSyncNow;

  /**
   * Private; bind is the only caller, and it calls only after all lookups pass.
   */
  private DFragmentMyDesignBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView,
      @NonNull EmptyView emptyViewHalf, @NonNull ImageView ivDraftNumTip,
      @NonNull LinearLayout llHalfEmpty, @NonNull LinearLayout llTopSync,
      @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tvCategoryAll, @NonNull TextView tvNumOfDraft,
      @NonNull TextView tvSyncHint, @NonNull TextView tvSyncNow) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewHalf = emptyViewHalf;
    this.ivDraftNumTip = ivDraftNumTip;
    this.llHalfEmpty = llHalfEmpty;
    this.llTopSync = llTopSync;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvCategoryAll = tvCategoryAll;
    this.tvNumOfDraft = tvNumOfDraft;
    this.tvSyncHint = tvSyncHint;
    this.tvSyncNow = tvSyncNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentMyDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentMyDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.d_fragment_my_design, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentMyDesignBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // A null result breaks out of this labeled block and skips the return, sending control to the
    // error below.
    missingId: {
      id = R.id.empty_view;
      // The search covers all descendants of rootView but not rootView itself.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_half;
      EmptyView emptyViewHalf = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewHalf == null) {
        break missingId;
      }

      id = R.id.iv_draft_num_tip;
      ImageView ivDraftNumTip = ViewBindings.findChildViewById(rootView, id);
      if (ivDraftNumTip == null) {
        break missingId;
      }

      id = R.id.ll_half_empty;
      LinearLayout llHalfEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llHalfEmpty == null) {
        break missingId;
      }

      id = R.id.ll_top_sync;
      LinearLayout llTopSync = ViewBindings.findChildViewById(rootView, id);
      if (llTopSync == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first failure. If empty_view and
      // tv_sync_now were both absent, only empty_view would be reported, because that lookup comes
      // first.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_category_all;
      TextView tvCategoryAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryAll == null) {
        break missingId;
      }

      id = R.id.tv_num_of_draft;
      TextView tvNumOfDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvNumOfDraft == null) {
        break missingId;
      }

      id = R.id.tv_sync_hint;
      TextView tvSyncHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncHint == null) {
        break missingId;
      }

      id = R.id.tv_sync_now;
      TextView tvSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncNow == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when every child was
      // found.
      return new DFragmentMyDesignBinding((LinearLayout) rootView, emptyView, emptyViewHalf,
          ivDraftNumTip, llHalfEmpty, llTopSync, recyclerview, refreshLayout, titleBar,
          tvCategoryAll, tvNumOfDraft, tvSyncHint, tvSyncNow);
    }
    // Resolves the failing id to its name, giving a message such as "Missing required view with
    // ID: " followed by package:id/title_bar when title_bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
