/*
 * Binds the d_item_business_card_head_bg layout, whose root is a CardView, to typed fields for the
 * card and two ImageViews. inflate creates the tree, and bind checks the two images by id. If
 * either is absent it throws NullPointerException with the resource name of the first one missing.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemBusinessCardHeadBgBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; it is exposed as a public field, while rootView is reached through
   * getRoot.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivMaterial;

  @NonNull
  public final ImageView ivSelectBg;

  private DItemBusinessCardHeadBgBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView ivMaterial, @NonNull ImageView ivSelectBg) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivMaterial = ivMaterial;
    this.ivSelectBg = ivSelectBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemBusinessCardHeadBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemBusinessCardHeadBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_business_card_head_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemBusinessCardHeadBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card comes from the root by cast, not by id lookup, so it cannot be reported missing;
      // a non-CardView root fails here with ClassCastException before any id is checked.
      CardView cardView = (CardView) rootView;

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

      return new DItemBusinessCardHeadBgBinding((CardView) rootView, cardView, ivMaterial,
          ivSelectBg);
    }
    // id holds whichever lookup failed, iv_material or iv_select_bg, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
