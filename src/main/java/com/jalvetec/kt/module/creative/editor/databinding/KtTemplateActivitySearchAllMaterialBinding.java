/*
 * Binds the views of the material search screen's layout to typed final fields, so callers reach
 * each widget without looking it up again. Both inflate methods build the view tree from the
 * layout resource and pass it to bind, which is also the entry point for a tree that already
 * exists. bind looks up sixteen child views by id in a fixed order and creates an instance only
 * after every lookup has succeeded. The first id with no matching view stops the work and becomes
 * a NullPointerException naming that resource, so a returned binding never holds a null field.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;

public final class KtTemplateActivitySearchAllMaterialBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, which returns it
   * typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText etMaterialSearch;

  @NonNull
  public final FrameLayout ffMaterialListContainer;

  @NonNull
  public final FrameLayout ffSearchCategoryList;

  @NonNull
  public final ImageView ivMaterialSearchClearAll;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchStyleArrow;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final ConstraintLayout llSearchStyle;

  @NonNull
  public final RecyclerView rvMaterialSearchCategory;

  @NonNull
  public final RecyclerView rvMaterialStyle;

  @NonNull
  public final StateLayout stateLayoutRoot;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView tvMaterialSearchCancel;

  @NonNull
  public final TextView tvSearchStyleTitle;

  @NonNull
  public final View viewMaskView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null. The constructor only stores the references and does no checks of its own.
   */
  private KtTemplateActivitySearchAllMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull EditText etMaterialSearch,
      @NonNull FrameLayout ffMaterialListContainer, @NonNull FrameLayout ffSearchCategoryList,
      @NonNull ImageView ivMaterialSearchClearAll, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSearchStyleArrow, @NonNull ImageView ivUpload,
      @NonNull ConstraintLayout llSearchStyle, @NonNull RecyclerView rvMaterialSearchCategory,
      @NonNull RecyclerView rvMaterialStyle, @NonNull StateLayout stateLayoutRoot,
      @NonNull ConstraintLayout topbar, @NonNull TextView tvMaterialSearchCancel,
      @NonNull TextView tvSearchStyleTitle, @NonNull View viewMaskView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etMaterialSearch = etMaterialSearch;
    this.ffMaterialListContainer = ffMaterialListContainer;
    this.ffSearchCategoryList = ffSearchCategoryList;
    this.ivMaterialSearchClearAll = ivMaterialSearchClearAll;
    this.ivSearch = ivSearch;
    this.ivSearchStyleArrow = ivSearchStyleArrow;
    this.ivUpload = ivUpload;
    this.llSearchStyle = llSearchStyle;
    this.rvMaterialSearchCategory = rvMaterialSearchCategory;
    this.rvMaterialStyle = rvMaterialStyle;
    this.stateLayoutRoot = stateLayoutRoot;
    this.topbar = topbar;
    this.tvMaterialSearchCancel = tvMaterialSearchCancel;
    this.tvSearchStyleTitle = tvSearchStyleTitle;
    this.viewMaskView = viewMaskView;
  }

  /**
   * Returns the same object that bind received and cast, with the return type narrowed from the
   * View that ViewBinding declares to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static KtTemplateActivitySearchAllMaterialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateActivitySearchAllMaterialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout parameters
    // that fit the parent, yet still return the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.kt_template_activity_search_all_material, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. The parent must then be non-null, or this call
      // throws a NullPointerException before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated here or elsewhere, and searches for each id among the root's
   * descendants. The root must be a ConstraintLayout because it is cast when the binding is built;
   * any other type throws ClassCastException, but only after all sixteen lookups have passed.
   */
  @NonNull
  public static KtTemplateActivitySearchAllMaterialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block. A failed lookup breaks out to the code after the block with id still holding
    // the failing resource, while full success returns from inside the block, so the throw below
    // runs only when a view is missing.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etMaterialSearch;
      EditText etMaterialSearch = ViewBindings.findChildViewById(rootView, id);
      if (etMaterialSearch == null) {
        break missingId;
      }

      id = R.id.ff_material_list_container;
      FrameLayout ffMaterialListContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffMaterialListContainer == null) {
        break missingId;
      }

      id = R.id.ff_search_category_list;
      FrameLayout ffSearchCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (ffSearchCategoryList == null) {
        break missingId;
      }

      id = R.id.iv_material_search_clear_all;
      ImageView ivMaterialSearchClearAll = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialSearchClearAll == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_style_arrow;
      ImageView ivSearchStyleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchStyleArrow == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.ll_search_style;
      ConstraintLayout llSearchStyle = ViewBindings.findChildViewById(rootView, id);
      if (llSearchStyle == null) {
        break missingId;
      }

      id = R.id.rv_material_search_category;
      RecyclerView rvMaterialSearchCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterialSearchCategory == null) {
        break missingId;
      }

      id = R.id.rv_material_style;
      RecyclerView rvMaterialStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterialStyle == null) {
        break missingId;
      }

      id = R.id.state_layout_root;
      StateLayout stateLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (stateLayoutRoot == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_material_search_cancel;
      TextView tvMaterialSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialSearchCancel == null) {
        break missingId;
      }

      id = R.id.tv_search_style_title;
      TextView tvSearchStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchStyleTitle == null) {
        break missingId;
      }

      id = R.id.view_mask_view;
      View viewMaskView = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskView == null) {
        break missingId;
      }

      // Every lookup has succeeded, so all sixteen arguments are non-null, which matches the
      // @NonNull fields.
      return new KtTemplateActivitySearchAllMaterialBinding((ConstraintLayout) rootView, btnBack,
          etMaterialSearch, ffMaterialListContainer, ffSearchCategoryList, ivMaterialSearchClearAll,
          ivSearch, ivSearchStyleArrow, ivUpload, llSearchStyle, rvMaterialSearchCategory,
          rvMaterialStyle, stateLayoutRoot, topbar, tvMaterialSearchCancel, tvSearchStyleTitle,
          viewMaskView);
    }
    // getResourceName turns the int id into a package:type/entry string. For example, if btn_back
    // is absent, id still holds R.id.btn_back and the message ends in ":id/btn_back". If the
    // resources do not know the id, Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
