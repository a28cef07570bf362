/*
 * Binds the template category header layout, whose root is a LinearLayout. The views it holds are
 * a ConstraintLayout filter area, a LinearLayout subcategory area, two RecyclerViews, a
 * MagicIndicator tab strip, four TextViews and an ImageView. inflate creates the tree and hands
 * its root to bind. bind resolves all ten children by id in a fixed sequence and constructs the
 * binding only when every one is present. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.jalvetec.design.template.databinding;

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

import com.jalvetec.design.template.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DHeadviewTemplateCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the inflated root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutFilterView;

  @NonNull
  public final LinearLayout layoutSubcategory;

  @NonNull
  public final RecyclerView rvHotTagList;

  @NonNull
  public final RecyclerView rvSubCategoryList;

  @NonNull
  public final MagicIndicator tabManCategory;

  @NonNull
  public final TextView tvTagName;

  @NonNull
  public final TextView tvTemplateFilter;

  /**
   * Declared as ImageView, so the view with id tv_template_line must be an ImageView in the layout
   * or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView tvTemplateLine;

  @NonNull
  public final TextView tvTemplatePrice;

  @NonNull
  public final TextView tvTemplateType;

  private DHeadviewTemplateCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutFilterView, @NonNull LinearLayout layoutSubcategory,
      @NonNull RecyclerView rvHotTagList, @NonNull RecyclerView rvSubCategoryList,
      @NonNull MagicIndicator tabManCategory, @NonNull TextView tvTagName,
      @NonNull TextView tvTemplateFilter, @NonNull ImageView tvTemplateLine,
      @NonNull TextView tvTemplatePrice, @NonNull TextView tvTemplateType) {
    this.rootView = rootView;
    this.layoutFilterView = layoutFilterView;
    this.layoutSubcategory = layoutSubcategory;
    this.rvHotTagList = rvHotTagList;
    this.rvSubCategoryList = rvSubCategoryList;
    this.tabManCategory = tabManCategory;
    this.tvTagName = tvTagName;
    this.tvTemplateFilter = tvTemplateFilter;
    this.tvTemplateLine = tvTemplateLine;
    this.tvTemplatePrice = tvTemplatePrice;
    this.tvTemplateType = tvTemplateType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DHeadviewTemplateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and carries no layout
    // params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DHeadviewTemplateCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root rather than the
    // parent. The parent still provides layout params for that root.
    View root = inflater.inflate(R.layout.d_headview_template_category, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DHeadviewTemplateCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step overwrites id before its lookup. Breaking out therefore leaves id equal to the
    // first view in this order that was not found; later ids are never checked.
    missingId: {
      id = R.id.layout_filter_view;
      ConstraintLayout layoutFilterView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterView == null) {
        break missingId;
      }

      id = R.id.layout_subcategory;
      LinearLayout layoutSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubcategory == null) {
        break missingId;
      }

      id = R.id.rv_hot_tag_list;
      RecyclerView rvHotTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvHotTagList == null) {
        break missingId;
      }

      id = R.id.rv_sub_category_list;
      RecyclerView rvSubCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubCategoryList == null) {
        break missingId;
      }

      id = R.id.tab_man_category;
      // findChildViewById is generic, so the assignment casts to MagicIndicator. A view of another
      // type under this id throws ClassCastException instead of breaking out.
      MagicIndicator tabManCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabManCategory == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.tv_template_filter;
      TextView tvTemplateFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateFilter == null) {
        break missingId;
      }

      id = R.id.tv_template_line;
      ImageView tvTemplateLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateLine == null) {
        break missingId;
      }

      id = R.id.tv_template_price;
      TextView tvTemplatePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplatePrice == null) {
        break missingId;
      }

      id = R.id.tv_template_type;
      TextView tvTemplateType = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateType == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null. The cast assumes the layout root is
      // a LinearLayout.
      return new DHeadviewTemplateCategoryBinding((LinearLayout) rootView, layoutFilterView,
          layoutSubcategory, rvHotTagList, rvSubCategoryList, tabManCategory, tvTagName,
          tvTemplateFilter, tvTemplateLine, tvTemplatePrice, tvTemplateType);
    }
    // Resolves the failing id to its resource name for the exception text; the id always comes
    // from the layout, so the name can be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
