/*
 * Binds the third material content item: a ConstraintLayout root holding a card, two images and a
 * title. bind looks up four children in order but takes layoutItem from the root itself, so that
 * field and getRoot return the same view. A missing child ends the lookups and throws with its
 * resource name.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemMaterialContent3Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cardView;

  public final ImageView ivMaterial;

  public final ImageView ivSelectBg;

  /**
   * Set from the cast root rather than from a lookup, so it is the same object as rootView.
   */
  public final ConstraintLayout layoutItem;

  public final TextView tvMaterialTitle;

  private DItemMaterialContent3Binding(ConstraintLayout rootView,
      CardView cardView, ImageView ivMaterial, ImageView ivSelectBg,
      ConstraintLayout layoutItem, TextView tvMaterialTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivMaterial = ivMaterial;
    this.ivSelectBg = ivSelectBg;
    this.layoutItem = layoutItem;
    this.tvMaterialTitle = tvMaterialTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DItemMaterialContent3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DItemMaterialContent3Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_material_content3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemMaterialContent3Binding bind(View rootView) {
    int id;
    missingId: {
      // This ID is camel-case cardView, unlike the snake_case IDs below. Renaming it in the layout
      // means changing this reference too.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_material;
      ImageView ivMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterial == null) {
        break missingId;
      }

      id = R.id.iv_select_bg;
      ImageView ivSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBg == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it cannot be the missing view and id is
      // left unchanged.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      // If tv_material_title is absent, the break leaves id at this value. The message then names
      // tv_material_title, even though layoutItem was assigned in between.
      id = R.id.tv_material_title;
      TextView tvMaterialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialTitle == null) {
        break missingId;
      }

      return new DItemMaterialContent3Binding((ConstraintLayout) rootView, cardView, ivMaterial,
          ivSelectBg, layoutItem, tvMaterialTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
