/*
 * Binds the d_layout_material_no_search_result layout, which has the same shape as the no-data
 * binding: a LinearLayout root, reused as layoutMaterialNoData, containing ivNoData, tvNoData and
 * tvSearch. inflate builds the tree and calls bind. bind resolves the children in order and either
 * returns a binding with all fields non-null or throws naming the first missing id.
 */
package com.jalvetec.design.matting.databinding;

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

import com.jalvetec.design.matting.R;

public final class DLayoutMaterialNoSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoData;

  /**
   * Not a child: bind sets it to the root itself, so it is identical to getRoot().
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutMaterialNoSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_layout_material_no_search_result, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutMaterialNoSearchResultBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // findChildViewById searches only below the root, which is why the root's own field is taken
    // by a cast instead of an id lookup.
    missingId: {
      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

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
    // Reached only via a break, when id holds the last id tried; getResourceName turns it into a
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
