/*
 * Binds the secondary filter item layout: a FrameLayout root with one CheckBox under id
 * cb_category. Either inflate overload builds the views and calls bind. bind resolves the CheckBox
 * and returns the binding, or throws a NullPointerException naming cb_category when it is absent.
 * Both references are fixed at construction.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.template.R;

public final class DItemTemplateFilterSecondaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbCategory;

  private DItemTemplateFilterSecondaryBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbCategory) {
    this.rootView = rootView;
    this.cbCategory = cbCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTemplateFilterSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must attach it and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTemplateFilterSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's own root; the parent only resolves its layout
    // params.
    View root = inflater.inflate(R.layout.d_item_template_filter_secondary, parent, false);
    // Attachment happens after inflation, so a true attachToParent with a null parent fails on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTemplateFilterSecondaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Only cb_category is looked up, so it is the only id the break path can report.
    missingId: {
      id = R.id.cb_category;
      // The generic lookup casts to CheckBox. A view of another type under this id throws
      // ClassCastException instead of reaching the null check.
      CheckBox cbCategory = ViewBindings.findChildViewById(rootView, id);
      if (cbCategory == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new DItemTemplateFilterSecondaryBinding((FrameLayout) rootView, cbCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the resource name of the absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
