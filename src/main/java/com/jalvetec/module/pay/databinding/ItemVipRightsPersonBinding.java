/*
 * Wraps the item_vip_rights_person layout, whose root is itself the only view: an ImageView with
 * no bound children. inflate reads the layout and bind simply casts the root and keeps it.
 */
package com.jalvetec.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.module.pay.R;

public final class ItemVipRightsPersonBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemVipRightsPersonBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipRightsPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipRightsPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_rights_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipRightsPersonBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit null check is the only validation. A null root
    // is reported as "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    return new ItemVipRightsPersonBinding((ImageView) rootView);
  }
}
