/*
 * Binds a search category item's layout to six typed fields: containers, a thumbnail image and two
 * labels. inflate builds the view tree from the layout resource and forwards it to bind, and bind
 * can also be called alone on a tree that already exists. bind looks up each id in a fixed order,
 * and the first miss ends in a NullPointerException naming that id, so a returned binding has
 * every field set.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class KtTemplateItemSearchMaterialCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchCategoryParent;

  @NonNull
  public final ImageView ivSearchCategoryThumb;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llSearchCategoryChild;

  @NonNull
  public final TextView tvSearchCategoryName;

  @NonNull
  public final TextView tvSearchMaterialCount;

  /**
   * Private, leaving bind as the single path that creates instances. The arguments arrive already
   * checked for null, and the constructor only copies them into final fields.
   */
  private KtTemplateItemSearchMaterialCategoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchCategoryParent, @NonNull ImageView ivSearchCategoryThumb,
      @NonNull LinearLayout ll, @NonNull LinearLayout llSearchCategoryChild,
      @NonNull TextView tvSearchCategoryName, @NonNull TextView tvSearchMaterialCount) {
    this.rootView = rootView;
    this.clSearchCategoryParent = clSearchCategoryParent;
    this.ivSearchCategoryThumb = ivSearchCategoryThumb;
    this.ll = ll;
    this.llSearchCategoryChild = llSearchCategoryChild;
    this.tvSearchCategoryName = tvSearchCategoryName;
    this.tvSearchMaterialCount = tvSearchMaterialCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so the root's layout attributes are not turned into layout
   * parameters until some container adopts it.
   */
  @NonNull
  public static KtTemplateItemSearchMaterialCategoryLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemSearchMaterialCategoryLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields layout parameters suited to that parent,
    // while the return value is still the item's own root.
    View root = inflater.inflate(R.layout.kt_template_item_search_material_category_layout, parent, false);
    // When this is true, parent must not be null; otherwise addView throws a NullPointerException
    // before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks for the ids among the root's descendants, and later casts the root to ConstraintLayout,
   * so any other root type throws ClassCastException after the lookups.
   */
  @NonNull
  public static KtTemplateItemSearchMaterialCategoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order. If both cl_search_category_parent and
    // tv_search_material_count were missing, only the first would be reported, because the break
    // leaves at once.
    missingId: {
      id = R.id.cl_search_category_parent;
      ConstraintLayout clSearchCategoryParent = ViewBindings.findChildViewById(rootView, id);
      if (clSearchCategoryParent == null) {
        break missingId;
      }

      id = R.id.iv_search_category_thumb;
      ImageView ivSearchCategoryThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchCategoryThumb == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_search_category_child;
      LinearLayout llSearchCategoryChild = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCategoryChild == null) {
        break missingId;
      }

      id = R.id.tv_search_category_name;
      TextView tvSearchCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_search_material_count;
      TextView tvSearchMaterialCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMaterialCount == null) {
        break missingId;
      }

      return new KtTemplateItemSearchMaterialCategoryLayoutBinding((ConstraintLayout) rootView,
          clSearchCategoryParent, ivSearchCategoryThumb, ll, llSearchCategoryChild,
          tvSearchCategoryName, tvSearchMaterialCount);
    }
    // Resolves the failing id to a package:type/entry name for the message, or throws
    // Resources.NotFoundException if the resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
