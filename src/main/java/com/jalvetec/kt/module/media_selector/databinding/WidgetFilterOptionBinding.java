/*
 * Binds the filter option widget, a title and a list, into a parent that already exists. Unlike a
 * standalone layout, the parent view itself becomes the binding's root, and `bind` finds the two
 * children under it.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;

public final class WidgetFilterOptionBinding implements ViewBinding {
  /**
   * Holds the parent passed to `inflate`, or whatever view `bind` received, which is why it is
   * typed as a plain `View`.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView filterRcl;

  @NonNull
  public final TextView filterTitle;

  private WidgetFilterOptionBinding(@NonNull View rootView, @NonNull RecyclerView filterRcl,
      @NonNull TextView filterTitle) {
    this.rootView = rootView;
    this.filterRcl = filterRcl;
    this.filterTitle = filterTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is always added into `parent` and `bind` then searches
    // it. Without a parent, nothing would hold the inflated views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument `inflate` attaches the layout's views to `parent`, and binding `parent`
    // then finds them among its children.
    inflater.inflate(R.layout.widget_filter_option, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetFilterOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.filterRcl;
      RecyclerView filterRcl = ViewBindings.findChildViewById(rootView, id);
      if (filterRcl == null) {
        break missingId;
      }

      id = R.id.filterTitle;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      return new WidgetFilterOptionBinding(rootView, filterRcl, filterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
