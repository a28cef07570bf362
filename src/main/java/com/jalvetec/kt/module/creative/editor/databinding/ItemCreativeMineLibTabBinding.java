/*
 * Wraps the item_creative_mine_lib_tab layout, whose whole view tree is one TextView, so getRoot
 * returns that TextView and no child lookup is needed.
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

public final class ItemCreativeMineLibTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCreativeMineLibTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreativeMineLibTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreativeMineLibTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the layout root comes back, and parent is used only for
    // its layout params until addView runs.
    View root = inflater.inflate(R.layout.item_creative_mine_lib_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreativeMineLibTabBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding holding null, so it
    // fails here with "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view class as root fails here with ClassCastException.
    return new ItemCreativeMineLibTabBinding((TextView) rootView);
  }
}
