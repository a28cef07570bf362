/*
 * Wraps the item_dub_type layout, whose root is a LinearLayout, and exposes an indicator typed as
 * a plain View plus a name TextView. Instances come only from inflate or bind. inflate builds the
 * layout, optionally attaches it to parent, and hands the root to bind. bind resolves both
 * children by id, casts the root, and throws a NullPointerException that names the first missing
 * id.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;

public final class ItemDubTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View dubTypeIndicator;

  @NonNull
  public final TextView itemDubTypeName;

  private ItemDubTypeBinding(@NonNull LinearLayout rootView, @NonNull View dubTypeIndicator,
      @NonNull TextView itemDubTypeName) {
    this.rootView = rootView;
    this.dubTypeIndicator = dubTypeIndicator;
    this.itemDubTypeName = itemDubTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDubTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDubTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so root is the layout's own LinearLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.item_dub_type, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDubTypeBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // dubTypeIndicator is looked up before itemDubTypeName. When both are missing, the error
    // reports dubTypeIndicator.
    missingId: {
      id = R.id.dubTypeIndicator;
      View dubTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dubTypeIndicator == null) {
        break missingId;
      }

      id = R.id.itemDubTypeName;
      TextView itemDubTypeName = ViewBindings.findChildViewById(rootView, id);
      if (itemDubTypeName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root fails here.
      return new ItemDubTypeBinding((LinearLayout) rootView, dubTypeIndicator, itemDubTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
