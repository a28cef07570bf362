/*
 * Wraps the item_config_role_dub layout, whose root is itself a TextView, so the binding has no
 * child fields and bind only checks and casts the root.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemConfigRoleDubBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemConfigRoleDubBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigRoleDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigRoleDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching keeps the returned view as the layout root and still lets
    // parent supply layout params.
    View root = inflater.inflate(R.layout.item_config_role_dub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigRoleDubBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in the binding, so a null root is rejected here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new ItemConfigRoleDubBinding((TextView) rootView);
  }
}
