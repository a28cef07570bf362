/*
 * Binds R.layout.d_fragment_material_list to typed final fields: a ConstraintLayout root holding
 * sixteen required children, among them two RecyclerView lists, a SmartRefreshLayout and a
 * Material TabLayout. The inflate overloads create the tree without letting the inflater attach
 * it, then pass the root to bind. bind looks up each child ID in a fixed order and calls the
 * private constructor only when every lookup succeeds. The first missing ID ends binding with a
 * NullPointerException that names it, and later IDs are then not checked.
 */
package com.jalvetec.design.matting.databinding;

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
import com.jalvetec.design.matting.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once in the constructor, so an instance stays bound to one view
 * tree; binding the same layout again needs a new call to inflate or bind.
 */
public final class DFragmentMaterialListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRecent;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Plain View type, so the lookup for divide accepts any view class carrying that ID.
   */
  @NonNull
  public final View divide;

  @NonNull
  public final ImageView ivMaterialOk;

  @NonNull
  public final ImageView ivMaterialSearch;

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
   * Reached only from bind after all sixteen lookups returned non-null views; each argument goes
   * to the field of the same name.
   */
  private DFragmentMaterialListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRecent, @NonNull ConstraintLayout clTop, @NonNull View divide,
      @NonNull ImageView ivMaterialOk, @NonNull ImageView ivMaterialSearch,
      @NonNull ConstraintLayout layoutTypeName, @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llRecently, @NonNull RecyclerView rvSubCategory,
      @NonNull RecyclerView rvTemplate, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TabLayout tabTitleList, @NonNull View titleListShadow, @NonNull TextView tvCollect,
      @NonNull TextView tvMaskTitle, @NonNull TextView tvRecently) {
    this.rootView = rootView;
    this.clRecent = clRecent;
    this.clTop = clTop;
    this.divide = divide;
    this.ivMaterialOk = ivMaterialOk;
    this.ivMaterialSearch = ivMaterialSearch;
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

  @NonNull
  public static DFragmentMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null unless attachToParent is true, since attaching calls parent.addView; a
   * non-null parent also lets the inflater give the root layout params from it.
   */
  @NonNull
  public static DFragmentMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which bind
    // needs; with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.d_fragment_material_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Child lookups search below rootView, not rootView itself, so a layout whose root carries one
   * of these IDs still fails.
   */
  @NonNull
  public static DFragmentMaterialListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break leaves it at the missing view's ID. For
    // example, with rv_template absent, the six lookups from smartRefreshLayout to tv_recently are
    // skipped and the message names rv_template.
    missingId: {
      id = R.id.cl_recent;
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
      // TabLayout comes from the Material Components library; a view with this ID but of another
      // class throws ClassCastException at this assignment.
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

      // The root is cast to ConstraintLayout only here, after all sixteen children were found, so
      // a root of another type fails with ClassCastException at this last step.
      return new DFragmentMaterialListBinding((ConstraintLayout) rootView, clRecent, clTop, divide,
          ivMaterialOk, ivMaterialSearch, layoutTypeName, llCollect, llRecently, rvSubCategory,
          rvTemplate, smartRefreshLayout, tabTitleList, titleListShadow, tvCollect, tvMaskTitle,
          tvRecently);
    }
    // getResourceName gives the full name of the failed ID, such as package:id/entry, so the
    // message shows the view's ID name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
