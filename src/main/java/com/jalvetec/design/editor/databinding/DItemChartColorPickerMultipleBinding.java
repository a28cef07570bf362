/*
 * Binds the d_item_chart_color_picker_multiple layout, a ConstraintLayout root with an ImageView,
 * a RecyclerView and two TextViews, to typed fields. inflate builds the view tree and passes its
 * root to bind, which fetches the four children by id one after another. The first lookup that
 * returns null ends the search, and the method throws with that id's resource name. Only when all
 * four are found is the binding constructed.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemChartColorPickerMultipleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  /**
   * This binding sets nothing on the RecyclerView; any adapter or layout manager is left for the
   * caller to attach.
   */
  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvTitle;

  private DItemChartColorPickerMultipleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelect, @NonNull RecyclerView rvColor, @NonNull TextView tvCategory,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.rvColor = rvColor;
    this.tvCategory = tvCategory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemChartColorPickerMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemChartColorPickerMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent can still
    // supply layout params for it.
    View root = inflater.inflate(R.layout.d_item_chart_color_picker_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemChartColorPickerMultipleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order iv_select, rv_color, tv_category, tv_title; for example, if only
      // tv_category and tv_title are missing, the message names tv_category.
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DItemChartColorPickerMultipleBinding((ConstraintLayout) rootView, ivSelect,
          rvColor, tvCategory, tvTitle);
    }
    // getResourceName yields the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
