/*
 * Binds the seven child views of the d_fragment_material_search_result layout to typed final
 * fields under a ConstraintLayout root; among them are an EditText, two ImageViews, a RecyclerView
 * and a SmartRefreshLayout. Either inflate method hands its inflated root to bind, which finds
 * each child in a fixed order and builds an instance only once all seven are present. The first
 * absent one ends the call with a NullPointerException naming it.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DFragmentMaterialSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divideSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private DFragmentMaterialSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divideSearch, @NonNull EditText etSearch, @NonNull ImageView ivBack,
      @NonNull ImageView ivDelete, @NonNull ConstraintLayout layoutSearch,
      @NonNull RecyclerView rvTemplate, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.divideSearch = divideSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.layoutSearch = layoutSearch;
    this.rvTemplate = rvTemplate;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentMaterialSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentMaterialSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; the flag is honoured by the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.d_fragment_material_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below rootView rather than in rootView itself, and each one must succeed in the
   * order shown.
   */
  @NonNull
  public static DFragmentMaterialSearchResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      // Checked first, so a rootView with no children at all is reported as missing divide_search.
      id = R.id.divide_search;
      View divideSearch = ViewBindings.findChildViewById(rootView, id);
      if (divideSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.layout_search;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      // Uses the same id name as the list layout's refresh view; ids are resolved only within
      // rootView's own subtree, so the two bindings do not find each other's views.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The unchecked cast makes a root that is not a ConstraintLayout fail with
      // ClassCastException even when every child was found.
      return new DFragmentMaterialSearchResultBinding((ConstraintLayout) rootView, divideSearch,
          etSearch, ivBack, ivDelete, layoutSearch, rvTemplate, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
