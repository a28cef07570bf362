/*
 * Holds typed, non-null references to the ConstraintLayout root and eight child views of the
 * item_element layout. Both inflate methods build the view tree from that layout and pass its root
 * to bind. bind looks up every child by id and either returns a binding holding all of them or
 * throws, naming the first one it could not find. bind can also be called directly on a view
 * inflated elsewhere, as long as its root is a ConstraintLayout.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemElementBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ImageView ivAiGenerate;

  @NonNull
  public final ImageView ivMaterialCollection;

  @NonNull
  public final ImageView ivMaterialType;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, and only after every view has been found, so no field is ever null.
   */
  private ItemElementBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout imageLayout, @NonNull ImageView ivAiGenerate,
      @NonNull ImageView ivMaterialCollection, @NonNull ImageView ivMaterialType,
      @NonNull ImageView ivVip, @NonNull ProgressBar pbDownload, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.image = image;
    this.imageLayout = imageLayout;
    this.ivAiGenerate = ivAiGenerate;
    this.ivMaterialCollection = ivMaterialCollection;
    this.ivMaterialType = ivMaterialType;
    this.ivVip = ivVip;
    this.pbDownload = pbDownload;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. attachToRoot stays
    // false because inflate would otherwise return the parent instead of the new root, and bind
    // needs the root.
    View root = inflater.inflate(R.layout.item_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest
      // one. For example, with both image and tv_name absent, it reports image.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.iv_ai_generate;
      ImageView ivAiGenerate = ViewBindings.findChildViewById(rootView, id);
      if (ivAiGenerate == null) {
        break missingId;
      }

      id = R.id.iv_material_collection;
      ImageView ivMaterialCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialCollection == null) {
        break missingId;
      }

      id = R.id.iv_material_type;
      ImageView ivMaterialType = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialType == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemElementBinding((ConstraintLayout) rootView, image, imageLayout, ivAiGenerate,
          ivMaterialCollection, ivMaterialType, ivVip, pbDownload, tvName);
    }
    // Reached only through a break. id then holds the view that was not found, and getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
