/*
 * Binds the fourth material content item, a CardView root with two image views and a progress bar.
 * The root itself fills the cardView field, and bind then finds the other three children by ID. It
 * throws naming the first missing one, so an instance only exists when all four fields are set.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemMaterialContent4Binding implements ViewBinding {
  private final CardView rootView;

  public final CardView cardView;

  public final ImageView ivMaterial;

  public final ImageView ivSelectBg;

  /**
   * A plain ProgressBar field, so the layout must use this class or a subclass for pv_loading.
   */
  public final ProgressBar pvLoading;

  private DItemMaterialContent4Binding(CardView rootView, CardView cardView,
      ImageView ivMaterial, ImageView ivSelectBg,
      ProgressBar pvLoading) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivMaterial = ivMaterial;
    this.ivSelectBg = ivSelectBg;
    this.pvLoading = pvLoading;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static DItemMaterialContent4Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DItemMaterialContent4Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_material_content4, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemMaterialContent4Binding bind(View rootView) {
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
      // Lookups stop at the first null. A missing iv_select_bg means pv_loading is never searched,
      // and id names iv_select_bg.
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

      id = R.id.pv_loading;
      ProgressBar pvLoading = ViewBindings.findChildViewById(rootView, id);
      if (pvLoading == null) {
        break missingId;
      }

      return new DItemMaterialContent4Binding((CardView) rootView, cardView, ivMaterial, ivSelectBg,
          pvLoading);
    }
    // Converts the numeric ID into its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
