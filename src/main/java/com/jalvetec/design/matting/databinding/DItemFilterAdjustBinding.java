/*
 * Binds the d_item_filter_adjust layout, a LinearLayout root holding a DragProgressBar and two
 * TextViews, to typed final fields. Either inflate overload inflates the layout and passes its
 * root to bind. bind finds sb_filter, tv_filter_name and tv_filter_value in that order, throws
 * naming the first one missing, and otherwise casts the root and stores all three.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;
import com.jalvetec.laihuapublic.view.DragProgressBar;

public final class DItemFilterAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragProgressBar sbFilter;

  @NonNull
  public final TextView tvFilterName;

  @NonNull
  public final TextView tvFilterValue;

  private DItemFilterAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull DragProgressBar sbFilter, @NonNull TextView tvFilterName,
      @NonNull TextView tvFilterValue) {
    this.rootView = rootView;
    this.sbFilter = sbFilter;
    this.tvFilterName = tvFilterName;
    this.tvFilterValue = tvFilterValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemFilterAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemFilterAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the LinearLayout root; a supplied parent is
    // used only to build LayoutParams.
    View root = inflater.inflate(R.layout.d_item_filter_adjust, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemFilterAdjustBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.sb_filter;
      // Typed as DragProgressBar, so a view with this id but another class throws
      // ClassCastException instead of breaking out.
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

      // The cast runs after all lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new DItemFilterAdjustBinding((LinearLayout) rootView, sbFilter, tvFilterName,
          tvFilterValue);
    }
    // getResourceName gives the package:type/entry name of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
