/*
 * Holds typed references to the views of R.layout.d_dialog_bottom_sheet_my_material, whose root is
 * a LinearLayout. Both inflate overloads build that hierarchy and pass its root to bind, and bind
 * can also be called on an already inflated root. bind looks up the twenty-two child ids in a
 * fixed order and calls the private constructor only when every lookup succeeds, so every public
 * field of a returned instance is set. If any id is absent, no instance is created and a
 * NullPointerException names the first missing id.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.design.editor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DDialogBottomSheetMyMaterialBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot; bind fills it by
   * casting the view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final View divideSearch;

  @NonNull
  public final EditText etSearch;

  /**
   * A ConstraintLayout Group is a helper, not a drawn view; changing its visibility changes the
   * visibility of every view it references.
   */
  @NonNull
  public final Group groupSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMaskOk;

  @NonNull
  public final ImageView ivMaterialOk;

  @NonNull
  public final ImageView ivMaterialSearch;

  @NonNull
  public final ConstraintLayout layTop;

  @NonNull
  public final ConstraintLayout layoutMaskTitle;

  @NonNull
  public final FrameLayout layoutMaterialList;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final ConstraintLayout layoutTypeName;

  @NonNull
  public final LinearLayout llBottomUpload;

  @NonNull
  public final RecyclerView rvMaterial;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final TabLayout tabTitleList;

  /**
   * Declared only as View, so any view class under title_bar satisfies the lookup, and callers
   * needing a subtype must cast it themselves.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final TextView tvUploadResource;

  @NonNull
  public final TextView tvUploadRule;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, which is
   * what keeps the NonNull annotations on the fields true.
   */
  private DDialogBottomSheetMyMaterialBinding(@NonNull LinearLayout rootView, @NonNull View divide,
      @NonNull View divideSearch, @NonNull EditText etSearch, @NonNull Group groupSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivMaskOk, @NonNull ImageView ivMaterialOk,
      @NonNull ImageView ivMaterialSearch, @NonNull ConstraintLayout layTop,
      @NonNull ConstraintLayout layoutMaskTitle, @NonNull FrameLayout layoutMaterialList,
      @NonNull ConstraintLayout layoutSearch, @NonNull ConstraintLayout layoutTypeName,
      @NonNull LinearLayout llBottomUpload, @NonNull RecyclerView rvMaterial,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull Space space,
      @NonNull TabLayout tabTitleList, @NonNull View titleBar, @NonNull ImageView topShadow,
      @NonNull TextView tvUploadResource, @NonNull TextView tvUploadRule) {
    this.rootView = rootView;
    this.divide = divide;
    this.divideSearch = divideSearch;
    this.etSearch = etSearch;
    this.groupSearch = groupSearch;
    this.ivBack = ivBack;
    this.ivMaskOk = ivMaskOk;
    this.ivMaterialOk = ivMaterialOk;
    this.ivMaterialSearch = ivMaterialSearch;
    this.layTop = layTop;
    this.layoutMaskTitle = layoutMaskTitle;
    this.layoutMaterialList = layoutMaterialList;
    this.layoutSearch = layoutSearch;
    this.layoutTypeName = layoutTypeName;
    this.llBottomUpload = llBottomUpload;
    this.rvMaterial = rvMaterial;
    this.smartRefreshLayout = smartRefreshLayout;
    this.space = space;
    this.tabTitleList = tabTitleList;
    this.titleBar = titleBar;
    this.topShadow = topShadow;
    this.tvUploadResource = tvUploadResource;
    this.tvUploadRule = tvUploadRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogBottomSheetMyMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes in the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogBottomSheetMyMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.d_dialog_bottom_sheet_my_material, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called directly on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if an id is missing the root is already in parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DDialogBottomSheetMyMaterialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return and reaching the
    // throw while id still holds the id that failed.
    missingId: {
      id = R.id.divide;
      // findChildViewById searches beneath rootView for the id; null means the inflated layout has
      // no view with it.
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

      id = R.id.group_search;
      Group groupSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mask_ok;
      ImageView ivMaskOk = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskOk == null) {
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

      id = R.id.lay_top;
      ConstraintLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.layout_mask_title;
      ConstraintLayout layoutMaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaskTitle == null) {
        break missingId;
      }

      id = R.id.layout_material_list;
      FrameLayout layoutMaterialList = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterialList == null) {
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

      id = R.id.ll_bottom_upload;
      LinearLayout llBottomUpload = ViewBindings.findChildViewById(rootView, id);
      if (llBottomUpload == null) {
        break missingId;
      }

      id = R.id.rv_material;
      RecyclerView rvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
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

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_upload_resource;
      TextView tvUploadResource = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadResource == null) {
        break missingId;
      }

      id = R.id.tv_upload_rule;
      TextView tvUploadRule = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadRule == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // lookup has succeeded.
      return new DDialogBottomSheetMyMaterialBinding((LinearLayout) rootView, divide, divideSearch,
          etSearch, groupSearch, ivBack, ivMaskOk, ivMaterialOk, ivMaterialSearch, layTop,
          layoutMaskTitle, layoutMaterialList, layoutSearch, layoutTypeName, llBottomUpload,
          rvMaterial, smartRefreshLayout, space, tabTitleList, titleBar, topShadow, tvUploadResource,
          tvUploadRule);
    }
    // Example: if the layout lacks space, the lookups from divide through smartRefreshLayout
    // succeed, id is R.id.space at the break, and the message reads Missing required view with ID:
    // followed by a name of the form <package>:id/space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
