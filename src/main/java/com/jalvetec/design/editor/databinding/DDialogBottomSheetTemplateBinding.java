/*
 * Binds the twenty-three child views of R.layout.d_dialog_bottom_sheet_template, under a
 * ConstraintLayout root, to public final fields. inflate builds the hierarchy from that resource
 * and passes the root to bind, and bind can also wrap a root that is already inflated. bind checks
 * the ids in the same order as the fields are declared and calls the private constructor only when
 * all of them are found, so a returned instance never holds a null field. A missing id stops the
 * whole bind with a NullPointerException carrying that id's resource name.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class DDialogBottomSheetTemplateBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot; bind fills it by casting the view it is given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final View divideSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMaterialOk;

  @NonNull
  public final ImageView ivMaterialSearch;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final ConstraintLayout layTop;

  @NonNull
  public final FrameLayout layoutMaterialList;

  @NonNull
  public final LinearLayout layoutMaterialNoData;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final ConstraintLayout layoutTypeName;

  /**
   * rvSubCategory and rvTemplate are separate RecyclerViews looked up by separate ids, and bind
   * fails unless both are present.
   */
  @NonNull
  public final RecyclerView rvSubCategory;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TabLayout tabTitleList;

  /**
   * Typed only as View, so any view class under title_bar satisfies the lookup, and so does any
   * class under title_list_shadow for the next field.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final View titleListShadow;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNoDataMsg;

  @NonNull
  public final View vKeyboardHeight;

  /**
   * Only bind calls this constructor, and only after all twenty-three lookups have returned
   * non-null.
   */
  private DDialogBottomSheetTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divide, @NonNull View divideSearch, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull ImageView ivMaterialOk,
      @NonNull ImageView ivMaterialSearch, @NonNull ImageView ivNoData,
      @NonNull ConstraintLayout layTop, @NonNull FrameLayout layoutMaterialList,
      @NonNull LinearLayout layoutMaterialNoData, @NonNull ConstraintLayout layoutSearch,
      @NonNull ConstraintLayout layoutTypeName, @NonNull RecyclerView rvSubCategory,
      @NonNull RecyclerView rvTemplate, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TabLayout tabTitleList, @NonNull View titleBar, @NonNull View titleListShadow,
      @NonNull ImageView topShadow, @NonNull TextView tvNoData, @NonNull TextView tvNoDataMsg,
      @NonNull View vKeyboardHeight) {
    this.rootView = rootView;
    this.divide = divide;
    this.divideSearch = divideSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivMaterialOk = ivMaterialOk;
    this.ivMaterialSearch = ivMaterialSearch;
    this.ivNoData = ivNoData;
    this.layTop = layTop;
    this.layoutMaterialList = layoutMaterialList;
    this.layoutMaterialNoData = layoutMaterialNoData;
    this.layoutSearch = layoutSearch;
    this.layoutTypeName = layoutTypeName;
    this.rvSubCategory = rvSubCategory;
    this.rvTemplate = rvTemplate;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tabTitleList = tabTitleList;
    this.titleBar = titleBar;
    this.titleListShadow = titleListShadow;
    this.topShadow = topShadow;
    this.tvNoData = tvNoData;
    this.tvNoDataMsg = tvNoDataMsg;
    this.vKeyboardHeight = vKeyboardHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogBottomSheetTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has nothing to build layout params from and the root's
    // layout_ attributes in the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogBottomSheetTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params here; attaching is left to
    // the check below.
    View root = inflater.inflate(R.layout.d_dialog_bottom_sheet_template, parent, false);
    // Passing true with a null parent is not supported, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so on a missing id the root is already inside parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DDialogBottomSheetTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any null lookup breaks out with id holding the failing id, skipping the
    // return and falling through to the throw.
    missingId: {
      id = R.id.divide;
      // findChildViewById searches beneath rootView; a null result means no view under it carries
      // this id.
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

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

      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.lay_top;
      ConstraintLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.layout_material_list;
      FrameLayout layoutMaterialList = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterialList == null) {
        break missingId;
      }

      id = R.id.layout_material_no_data;
      LinearLayout layoutMaterialNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterialNoData == null) {
        break missingId;
      }

      id = R.id.layout_search;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_type_name;
      ConstraintLayout layoutTypeName = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeName == null) {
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

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_list_shadow;
      View titleListShadow = ViewBindings.findChildViewById(rootView, id);
      if (titleListShadow == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_no_data_msg;
      TextView tvNoDataMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataMsg == null) {
        break missingId;
      }

      id = R.id.v_keyboard_height;
      View vKeyboardHeight = ViewBindings.findChildViewById(rootView, id);
      if (vKeyboardHeight == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // lookup has succeeded.
      return new DDialogBottomSheetTemplateBinding((ConstraintLayout) rootView, divide, divideSearch,
          etSearch, ivBack, ivDelete, ivMaterialOk, ivMaterialSearch, ivNoData, layTop,
          layoutMaterialList, layoutMaterialNoData, layoutSearch, layoutTypeName, rvSubCategory,
          rvTemplate, smartRefreshLayout, tabTitleList, titleBar, titleListShadow, topShadow,
          tvNoData, tvNoDataMsg, vKeyboardHeight);
    }
    // Example: if tv_no_data_msg is absent, every lookup from divide through tvNoData succeeds, id
    // equals R.id.tv_no_data_msg at the break, and the message ends with a name of the form
    // <package>:id/tv_no_data_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
