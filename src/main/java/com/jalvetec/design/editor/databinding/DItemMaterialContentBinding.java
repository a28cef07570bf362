/*
 * Binds the main material content item: a LinearLayout root holding a card, four image views and a
 * linear gradient view. The root is reused as layoutItem, and bind searches for the other six
 * children by ID in a fixed order. The first child not found stops the search and raises a
 * NullPointerException with its resource name, so a built binding never has a null field.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.laihuapublic.view.LinearGradientView;

public final class DItemMaterialContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CardView cardView;

  public final ImageView ivBought;

  public final ImageView ivCollect;

  public final ImageView ivMaterial;

  public final ImageView ivVip;

  /**
   * The same object as rootView, since bind casts the root into it.
   */
  public final LinearLayout layoutItem;

  public final LinearGradientView linearGradient;

  /**
   * Private, so instances come only from bind, which checks every looked-up argument for null
   * first.
   */
  private DItemMaterialContentBinding(LinearLayout rootView, CardView cardView,
      ImageView ivBought, ImageView ivCollect, ImageView ivMaterial,
      ImageView ivVip, LinearLayout layoutItem,
      LinearGradientView linearGradient) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivBought = ivBought;
    this.ivCollect = ivCollect;
    this.ivMaterial = ivMaterial;
    this.ivVip = ivVip;
    this.layoutItem = layoutItem;
    this.linearGradient = linearGradient;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DItemMaterialContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DItemMaterialContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached, so addView below runs at most once. The inflater then returns
    // the LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.d_item_material_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemMaterialContentBinding bind(View rootView) {
    int id;
    missingId: {
      // Search order is cardView, iv_bought, iv_collect, iv_material, iv_vip, linear_gradient.
      // Changing the order changes which ID is reported when several are missing.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_bought;
      ImageView ivBought = ViewBindings.findChildViewById(rootView, id);
      if (ivBought == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_material;
      ImageView ivMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterial == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // The root holds the item layout itself, so it is cast instead of searched for. A root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout layoutItem = (LinearLayout) rootView;

      id = R.id.linear_gradient;
      LinearGradientView linearGradient = ViewBindings.findChildViewById(rootView, id);
      if (linearGradient == null) {
        break missingId;
      }

      return new DItemMaterialContentBinding((LinearLayout) rootView, cardView, ivBought, ivCollect,
          ivMaterial, ivVip, layoutItem, linearGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
