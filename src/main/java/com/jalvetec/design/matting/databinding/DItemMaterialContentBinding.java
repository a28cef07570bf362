/*
 * Binds the d_item_material_content layout: a LinearLayout root with a CardView, four ImageViews
 * and a LinearGradientView. inflate builds the tree and defers to bind, which checks six
 * descendants in order. It returns a binding whose fields are all non-null, or throws naming the
 * first absent id. The root is exposed twice, through getRoot and through layoutItem.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;
import com.jalvetec.laihuapublic.view.LinearGradientView;

public final class DItemMaterialContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivBought;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivMaterial;

  @NonNull
  public final ImageView ivVip;

  /**
   * Same object as the root view; bind assigns it from the cast root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final LinearGradientView linearGradient;

  private DItemMaterialContentBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivBought, @NonNull ImageView ivCollect, @NonNull ImageView ivMaterial,
      @NonNull ImageView ivVip, @NonNull LinearLayout layoutItem,
      @NonNull LinearGradientView linearGradient) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemMaterialContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemMaterialContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_material_content, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. When it is false,
    // the returned root has no parent yet.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemMaterialContentBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // ViewBindings.findChildViewById searches the root's children and their subtrees, not the root
    // itself, which is why layoutItem is not found this way.
    missingId: {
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

      // id is not changed here, so this step can never be the one a missing-view message names. A
      // root that is not a LinearLayout fails with ClassCastException instead.
      LinearLayout layoutItem = (LinearLayout) rootView;

      // Checked after the card and the four image lookups, so if both iv_vip and linear_gradient
      // are missing, only iv_vip is reported.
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
