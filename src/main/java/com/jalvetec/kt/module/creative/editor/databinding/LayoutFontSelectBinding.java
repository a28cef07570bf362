/*
 * Inflates a layout holding a single RecyclerView into a required parent and binds that list as
 * fontSelectRcl, with the parent itself as the root.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class LayoutFontSelectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView fontSelectRcl;

  private LayoutFontSelectBinding(@NonNull View rootView, @NonNull RecyclerView fontSelectRcl) {
    this.rootView = rootView;
    this.fontSelectRcl = fontSelectRcl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", because the annotation alone does not
    // stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content is attached to parent directly, so bind searches parent rather than a
    // separate root view.
    inflater.inflate(R.layout.layout_font_select, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFontSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.font_select_rcl;
      RecyclerView fontSelectRcl = ViewBindings.findChildViewById(rootView, id);
      if (fontSelectRcl == null) {
        break missingId;
      }

      return new LayoutFontSelectBinding(rootView, fontSelectRcl);
    }
    // This line runs only when the single lookup fails, and the message carries the resource name
    // of font_select_rcl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
