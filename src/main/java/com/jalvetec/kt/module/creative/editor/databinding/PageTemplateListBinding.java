/*
 * Binds page_template_list, whose root is itself a SmartRefreshLayout holding a RecyclerView. bind
 * needs only one id lookup, because the refresh layout is the root view rather than a child.
 * refreshLayout and getRoot() therefore return the same object.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PageTemplateListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTemplateList;

  private PageTemplateListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvTemplateList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvTemplateList = rvTemplateList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the SmartRefreshLayout itself; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.page_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageTemplateListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The root is cast rather than searched for, so a root of any other type throws
      // ClassCastException here, before the RecyclerView lookup.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
      id = R.id.rv_template_list;
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      // A missing rv_template_list is the one case that reaches the exception below.
      if (rvTemplateList == null) {
        break missingId;
      }

      return new PageTemplateListBinding((SmartRefreshLayout) rootView, refreshLayout,
          rvTemplateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
