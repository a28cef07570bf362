/*
 * Binds the views of the d_fragment_material_search_result layout to typed final fields so callers
 * can reach them without their own lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each of six required descendants by id, throws on the first one it
 * cannot find, and only then casts the root to ConstraintLayout. The private constructor runs only
 * from bind, so every field of a binding points into one fully resolved tree.
 */
package com.jalvetec.design.matting.databinding;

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

import com.jalvetec.design.matting.R;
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
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private DFragmentMaterialSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divideSearch, @NonNull EditText etSearch, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutSearch, @NonNull RecyclerView rvTemplate,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.divideSearch = divideSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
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
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentMaterialSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies LayoutParams, and inflate then
    // returns the layout's own root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.d_fragment_material_search_result, parent, false);
    // Passing true with a null parent fails on addView with a NullPointerException, so attaching
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentMaterialSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed;
      // if et_search is absent, for example, the exception names et_search, not divide_search.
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

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed; a root of any other class throws
      // ClassCastException here instead of the missing-view exception.
      return new DFragmentMaterialSearchResultBinding((ConstraintLayout) rootView, divideSearch,
          etSearch, ivBack, layoutSearch, rvTemplate, smartRefreshLayout);
    }
    // getResourceName returns the full package:type/entry name of the id, which becomes the suffix
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
