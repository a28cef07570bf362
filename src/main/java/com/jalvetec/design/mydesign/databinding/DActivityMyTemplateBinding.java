/*
 * Binds the d_activity_my_template layout to typed fields. inflate inflates the layout without
 * attaching it, adds it to the parent if asked, and then calls bind. bind looks up the nine child
 * views by id in a fixed order and builds the instance only if every lookup succeeds. The first id
 * that is not found ends the search and is reported by its resource name in a
 * NullPointerException.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.design.mydesign.R;
import com.jalvetec.laihuapublic.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DActivityMyTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EmptyView emptyViewHalf;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ConstraintLayout layoutType;

  @NonNull
  public final LinearLayout llHalfEmpty;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private DActivityMyTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView emptyView, @NonNull EmptyView emptyViewHalf,
      @NonNull ImageView ivLeft, @NonNull ConstraintLayout layoutType,
      @NonNull LinearLayout llHalfEmpty, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MagicIndicator tabIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewHalf = emptyViewHalf;
    this.ivLeft = ivLeft;
    this.layoutType = layoutType;
    this.llHalfEmpty = llHalfEmpty;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityMyTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityMyTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the result is the layout root rather than the
    // parent. A given parent still supplies layout params, and addView performs the requested
    // attachment before binding.
    View root = inflater.inflate(R.layout.d_activity_my_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityMyTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id holding
    // the first view that was not found, and the later ids are never checked. For example, if
    // empty_view is present but empty_view_half is absent, id still equals R.id.empty_view_half
    // when control leaves the block.
    missingId: {
      id = R.id.empty_view;
      // findChildViewById returns null rather than throwing when no view under rootView carries
      // this id, and each of the null checks below depends on that.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_half;
      EmptyView emptyViewHalf = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewHalf == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.layout_type;
      ConstraintLayout layoutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.ll_half_empty;
      LinearLayout llHalfEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llHalfEmpty == null) {
        break missingId;
      }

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

      id = R.id.tab_indicator;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DActivityMyTemplateBinding((LinearLayout) rootView, emptyView, emptyViewHalf,
          ivLeft, layoutType, llHalfEmpty, recyclerview, refreshLayout, tabIndicator, viewPager);
    }
    // Turns the numeric id into its package:id/entry form, so the message for the case above ends
    // in id/empty_view_half instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
