/*
 * Wraps the filter adjustment row layout, whose LinearLayout root holds a drag bar and two text
 * views, in an object with typed fields. Both inflate overloads lead into bind. bind looks the
 * children up by ID and either returns a binding with every field set or throws before any
 * instance exists.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.laihuapublic.view.DragProgressBar;

public final class DItemFilterAdjustBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final DragProgressBar sbFilter;

  public final TextView tvFilterName;

  public final TextView tvFilterValue;

  private DItemFilterAdjustBinding(LinearLayout rootView,
      DragProgressBar sbFilter, TextView tvFilterName,
      TextView tvFilterValue) {
    this.rootView = rootView;
    this.sbFilter = sbFilter;
    this.tvFilterName = tvFilterName;
    this.tvFilterValue = tvFilterValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DItemFilterAdjustBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater takes no layout params from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static DItemFilterAdjustBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params. Attaching happens
    // below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.d_item_filter_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemFilterAdjustBinding bind(View rootView) {
    int id;
    // id always holds the ID of the last lookup, so a break leaves it naming the first missing
    // view. If tv_filter_name is absent, tv_filter_value is never searched.
    missingId: {
      id = R.id.sb_filter;
      DragProgressBar sbFilter = ViewBindings.findChildViewById(rootView, id);
      if (sbFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter_name;
      TextView tvFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName == null) {
        break missingId;
      }

      id = R.id.tv_filter_value;
      TextView tvFilterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterValue == null) {
        break missingId;
      }

      return new DItemFilterAdjustBinding((LinearLayout) rootView, sbFilter, tvFilterName,
          tvFilterValue);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
