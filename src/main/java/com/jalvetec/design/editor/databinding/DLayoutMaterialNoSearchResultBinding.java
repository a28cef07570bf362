/*
 * Binds the d_layout_material_no_search_result layout, whose children use the same ids and view
 * types as the no-data layout. The two binding classes therefore expose identical field names.
 * inflate delegates to bind, which finds the three children by id and aliases the LinearLayout
 * root as layoutMaterialNoData.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutMaterialNoSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoData;

  /**
   * Same object as getRoot(), taken by casting the root view in bind.
   */
  @NonNull
  public final LinearLayout layoutMaterialNoData;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSearch;

  private DLayoutMaterialNoSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoData, @NonNull LinearLayout layoutMaterialNoData,
      @NonNull TextView tvNoData, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.layoutMaterialNoData = layoutMaterialNoData;
    this.tvNoData = tvNoData;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutMaterialNoSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout attributes are not applied as layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutMaterialNoSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the no-data binding; the ids looked up below are the
    // same.
    View root = inflater.inflate(R.layout.d_layout_material_no_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutMaterialNoSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first null; the root alias between them needs no
    // check.
    missingId: {
      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      // Cast rather than looked up, so a non-LinearLayout root throws ClassCastException before
      // tv_no_data is searched.
      LinearLayout layoutMaterialNoData = (LinearLayout) rootView;

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new DLayoutMaterialNoSearchResultBinding((LinearLayout) rootView, ivNoData,
          layoutMaterialNoData, tvNoData, tvSearch);
    }
    // Only reached by a break, with id naming the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
