/*
 * Binds the second material content item, whose CardView root contains two image views and a
 * linear gradient view. The root doubles as the cardView field, so bind searches only for the
 * three children, in order. It throws with the first missing child's name before any binding
 * exists.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.laihuapublic.view.LinearGradientView;

public final class DItemMaterialContent2Binding implements ViewBinding {
  private final CardView rootView;

  /**
   * Same object as rootView, so getRoot and this field return one CardView.
   */
  public final CardView cardView;

  public final ImageView ivMaterial;

  public final ImageView ivSelectBg;

  public final LinearGradientView linearGradient;

  private DItemMaterialContent2Binding(CardView rootView, CardView cardView,
      ImageView ivMaterial, ImageView ivSelectBg,
      LinearGradientView linearGradient) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivMaterial = ivMaterial;
    this.ivSelectBg = ivSelectBg;
    this.linearGradient = linearGradient;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static DItemMaterialContent2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DItemMaterialContent2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater set layout params from it while still
    // returning the CardView root itself.
    View root = inflater.inflate(R.layout.d_item_material_content2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemMaterialContent2Binding bind(View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // rather than with a missing-view error.
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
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

      id = R.id.linear_gradient;
      // The layout must declare a LinearGradientView, or a subclass, for this ID. Otherwise the
      // typed assignment fails with ClassCastException.
      LinearGradientView linearGradient = ViewBindings.findChildViewById(rootView, id);
      if (linearGradient == null) {
        break missingId;
      }

      return new DItemMaterialContent2Binding((CardView) rootView, cardView, ivMaterial, ivSelectBg,
          linearGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
