/*
 * Wraps the item_vip_rights layout, whose root is a LinearLayout holding an image and a text view.
 * inflate reads the layout and passes its root to bind. bind finds both children by id, or throws
 * naming the first one that is absent.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.module.pay.R;

public final class ItemVipRightsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemVipRightsIv;

  @NonNull
  public final TextView itemVipRightsTv;

  private ItemVipRightsBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemVipRightsIv,
      @NonNull TextView itemVipRightsTv) {
    this.rootView = rootView;
    this.itemVipRightsIv = itemVipRightsIv;
    this.itemVipRightsTv = itemVipRightsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The root is added only after inflating
    // so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.item_vip_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipRightsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The image is checked before the text. If both are missing, the message names
    // itemVipRightsIv.
    missingId: {
      id = R.id.itemVipRightsIv;
      ImageView itemVipRightsIv = ViewBindings.findChildViewById(rootView, id);
      if (itemVipRightsIv == null) {
        break missingId;
      }

      id = R.id.itemVipRightsTv;
      TextView itemVipRightsTv = ViewBindings.findChildViewById(rootView, id);
      if (itemVipRightsTv == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new ItemVipRightsBinding((LinearLayout) rootView, itemVipRightsIv, itemVipRightsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
