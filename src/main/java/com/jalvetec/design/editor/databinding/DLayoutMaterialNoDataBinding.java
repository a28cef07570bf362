/*
 * Binds the d_layout_material_no_data layout, a LinearLayout root holding an ImageView and two
 * TextViews. inflate builds the tree and calls bind, and bind can also be called on an existing
 * tree. bind locates the three children by id and reuses the root itself for layoutMaterialNoData.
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

public final class DLayoutMaterialNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoData;

  /**
   * Refers to the same object as getRoot(); bind assigns it from a cast of the root, not from a
   * lookup.
   */
  @NonNull
  public final LinearLayout layoutMaterialNoData;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSearch;

  private DLayoutMaterialNoDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNoData,
      @NonNull LinearLayout layoutMaterialNoData, @NonNull TextView tvNoData,
      @NonNull TextView tvSearch) {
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
  public static DLayoutMaterialNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutMaterialNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so bind always receives the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.d_layout_material_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutMaterialNoDataBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child ends the checks, and id then identifies it for the error message.
    missingId: {
      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, so it cannot be missing; a root that is not
      // a LinearLayout fails here with ClassCastException.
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

      return new DLayoutMaterialNoDataBinding((LinearLayout) rootView, ivNoData,
          layoutMaterialNoData, tvNoData, tvSearch);
    }
    // The message uses the resource name of the id, for example one ending in id/tv_search when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
