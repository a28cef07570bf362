/*
 * Binds the views of the d_fragment_material_list layout to typed final fields, so callers reach
 * each child without repeated lookups. Both inflate methods end in bind, and bind can also be
 * called directly on a root that was inflated elsewhere. bind looks up all eighteen child views
 * before it calls the private constructor. An instance therefore exists only when every one was
 * found with the expected type, and its fields are never reassigned afterwards. getRoot hands back
 * the ConstraintLayout at the top of the layout.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.design.editor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DFragmentMaterialListBinding implements ViewBinding {
  /**
   * Held privately and reached through getRoot, whose return type narrows View to ConstraintLayout
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRecent;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final View divide;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivMaterialOk;

  @NonNull
  public final ImageView ivMaterialSearch;

  @NonNull
  public final ImageView ivRecently;

  @NonNull
  public final ConstraintLayout layoutTypeName;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llRecently;

  @NonNull
  public final RecyclerView rvSubCategory;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TabLayout tabTitleList;

  @NonNull
  public final View titleListShadow;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvMaskTitle;

  @NonNull
  public final TextView tvRecently;

  /**
   * Only bind calls this, after every lookup succeeded, so the references are stored as given with
   * no further checks.
   */
  private DFragmentMaterialListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRecent, @NonNull ConstraintLayout clTop, @NonNull View divide,
      @NonNull ImageView ivCollect, @NonNull ImageView ivMaterialOk,
      @NonNull ImageView ivMaterialSearch, @NonNull ImageView ivRecently,
      @NonNull ConstraintLayout layoutTypeName, @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llRecently, @NonNull RecyclerView rvSubCategory,
      @NonNull RecyclerView rvTemplate, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TabLayout tabTitleList, @NonNull View titleListShadow, @NonNull TextView tvCollect,
      @NonNull TextView tvMaskTitle, @NonNull TextView tvRecently) {
    this.rootView = rootView;
    this.clRecent = clRecent;
    this.clTop = clTop;
    this.divide = divide;
    this.ivCollect = ivCollect;
    this.ivMaterialOk = ivMaterialOk;
    this.ivMaterialSearch = ivMaterialSearch;
    this.ivRecently = ivRecently;
    this.layoutTypeName = layoutTypeName;
    this.llCollect = llCollect;
    this.llRecently = llRecently;
    this.rvSubCategory = rvSubCategory;
    this.rvTemplate = rvTemplate;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tabTitleList = tabTitleList;
    this.titleListShadow = titleListShadow;
    this.tvCollect = tvCollect;
    this.tvMaskTitle = tvMaskTitle;
    this.tvRecently = tvRecently;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_width and layout_height attributes have no
   * LayoutParams to go into until the caller attaches the view with params of its own.
   */
  @NonNull
  public static DFragmentMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed so the inflater can build LayoutParams for the root from
    // it, while attaching is held back as false and done by hand below; that way the returned view
    // is always the layout's own top view, which bind needs to cast.
    View root = inflater.inflate(R.layout.d_fragment_material_list, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it; the view is
    // appended after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's top view: lookups search only its children and their
   * descendants, so a rootView that is not a ViewGroup finds nothing and fails on the first id,
   * cl_recent.
   */
  @NonNull
  public static DFragmentMaterialListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that, when the block is left, it still names the view that
      // was not found.
      id = R.id.cl_recent;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException instead of being reported as missing.
      ConstraintLayout clRecent = ViewBindings.findChildViewById(rootView, id);
      if (clRecent == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_material_ok;
      ImageView ivMaterialOk = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialOk == null) {
        break missingId;
      }

      id = R.id.iv_material_search;
      ImageView ivMaterialSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialSearch == null) {
        break missingId;
      }

      id = R.id.iv_recently;
      ImageView ivRecently = ViewBindings.findChildViewById(rootView, id);
      if (ivRecently == null) {
        break missingId;
      }

      id = R.id.layout_type_name;
      ConstraintLayout layoutTypeName = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeName == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_recently;
      LinearLayout llRecently = ViewBindings.findChildViewById(rootView, id);
      if (llRecently == null) {
        break missingId;
      }

      id = R.id.rv_sub_category;
      RecyclerView rvSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSubCategory == null) {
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

      id = R.id.tab_title_list;
      TabLayout tabTitleList = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleList == null) {
        break missingId;
      }

      id = R.id.title_list_shadow;
      View titleListShadow = ViewBindings.findChildViewById(rootView, id);
      if (titleListShadow == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_mask_title;
      TextView tvMaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_recently;
      TextView tvRecently = ViewBindings.findChildViewById(rootView, id);
      if (tvRecently == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view; the cast assumes the root itself
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new DFragmentMaterialListBinding((ConstraintLayout) rootView, clRecent, clTop, divide,
          ivCollect, ivMaterialOk, ivMaterialSearch, ivRecently, layoutTypeName, llCollect,
          llRecently, rvSubCategory, rvTemplate, smartRefreshLayout, tabTitleList, titleListShadow,
          tvCollect, tvMaskTitle, tvRecently);
    }
    // getResourceName yields the full package:type/entry name. If cl_recent and cl_top are found
    // but divide is not, id holds R.id.divide and the message ends in the app package followed by
    // :id/divide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
