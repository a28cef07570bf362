/*
 * Binds a color pick item made of a ConstraintLayout root, an ImageView showing the color and a
 * separate selection view. Inflation goes through bind, which finds the two children by id in
 * order and throws naming the first missing one, so a binding only exists with both views present.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

public final class DItemTextColorPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewColorItem;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type has this id.
   */
  @NonNull
  public final View viewColorItemSelected;

  private DItemTextColorPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewColorItem, @NonNull View viewColorItemSelected) {
    this.rootView = rootView;
    this.viewColorItem = viewColorItem;
    this.viewColorItemSelected = viewColorItemSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTextColorPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTextColorPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_text_color_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTextColorPickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The color view is checked first, so if both children are missing the exception names
      // view_color_item.
      id = R.id.view_color_item;
      ImageView viewColorItem = ViewBindings.findChildViewById(rootView, id);
      if (viewColorItem == null) {
        break missingId;
      }

      id = R.id.view_color_item_selected;
      View viewColorItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewColorItemSelected == null) {
        break missingId;
      }

      return new DItemTextColorPickBinding((ConstraintLayout) rootView, viewColorItem,
          viewColorItemSelected);
    }
    // Only reached through a break, with id holding the last id tried, which is turned into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
