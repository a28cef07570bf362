/*
 * Gives typed access to a FrameLayout root holding an empty view, a list and a refresh layout. The
 * inflate overloads create the layout and call bind, which finds the three children by id in
 * order. A binding is returned only when all three are found. Otherwise a NullPointerException
 * names the first missing id.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.mydesign.R;
import com.jalvetec.laihuapublic.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 我的模板-购买
 */
public final class DFragmentMyTemplatePurchasedBinding implements ViewBinding {
  /**
   * Returned by getRoot; its FrameLayout type fixes the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private, so only bind constructs instances, after all lookups succeed.
   */
  private DFragmentMyTemplatePurchasedBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentMyTemplatePurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentMyTemplatePurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so it returns the root itself; the parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.d_fragment_my_template_purchased, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentMyTemplatePurchasedBinding bind(@NonNull View rootView) {
    // Keeps the id being searched, so a break leaves the failing id here.
    int id;
    // A null lookup jumps past the return straight to the error.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      // A root that is not a FrameLayout throws ClassCastException.
      return new DFragmentMyTemplatePurchasedBinding((FrameLayout) rootView, emptyView,
          recyclerview, refreshLayout);
    }
    // If refresh_layout were absent, the message would end in package:id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
