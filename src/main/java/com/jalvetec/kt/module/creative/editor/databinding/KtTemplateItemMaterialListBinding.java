/*
 * Binds one material list item's layout to seven typed fields: several images, a progress bar and
 * a name label. Callers create a binding either through inflate, which builds the tree and then
 * delegates, or directly through bind on an existing view. bind checks the ids in a fixed order
 * and throws on the first one that is absent, so each field of a returned instance is non-null.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class KtTemplateItemMaterialListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemMaterialCollectionImg;

  @NonNull
  public final ImageView itemMaterialCoverImg;

  @NonNull
  public final ImageView itemMaterialTypeImg;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvName;

  /**
   * Reachable only from bind, which supplies references it has already checked. The fields are
   * final, so a binding stays tied to one view tree for its whole life.
   */
  private KtTemplateItemMaterialListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemMaterialCollectionImg, @NonNull ImageView itemMaterialCoverImg,
      @NonNull ImageView itemMaterialTypeImg, @NonNull ImageView ivDownload,
      @NonNull ImageView ivVip, @NonNull ProgressBar pbDownload, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemMaterialCollectionImg = itemMaterialCollectionImg;
    this.itemMaterialCoverImg = itemMaterialCoverImg;
    this.itemMaterialTypeImg = itemMaterialTypeImg;
    this.ivDownload = ivDownload;
    this.ivVip = ivVip;
    this.pbDownload = pbDownload;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root keeps no layout parameters derived from a container; whoever
   * adds it later supplies them.
   */
  @NonNull
  public static KtTemplateItemMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the item's root rather than the
    // parent, and the parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.kt_template_item_material_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with attachToParent true and a null parent, addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a ConstraintLayout, or the cast in the return throws
   * ClassCastException once all seven lookups have passed.
   */
  @NonNull
  public static KtTemplateItemMaterialListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id set to the resource that failed; a full pass returns from inside the block
    // and never reaches the throw.
    missingId: {
      id = R.id.item_material_collection_img;
      ImageView itemMaterialCollectionImg = ViewBindings.findChildViewById(rootView, id);
      if (itemMaterialCollectionImg == null) {
        break missingId;
      }

      id = R.id.item_material_cover_img;
      ImageView itemMaterialCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (itemMaterialCoverImg == null) {
        break missingId;
      }

      id = R.id.item_material_type_img;
      ImageView itemMaterialTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (itemMaterialTypeImg == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new KtTemplateItemMaterialListBinding((ConstraintLayout) rootView,
          itemMaterialCollectionImg, itemMaterialCoverImg, itemMaterialTypeImg, ivDownload, ivVip,
          pbDownload, tvName);
    }
    // Converts the failing id to its resource name for the message, for example one ending in
    // ":id/tv_name" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
