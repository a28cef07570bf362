/*
 * Binds a top subcategory item layout made of one TextView. The same TextView is returned by
 * getRoot and held in tvSubCategory. Either inflate overload gives the inflated root to bind,
 * which checks it for null and casts it.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.template.R;

public final class DItemTopSubCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSubCategory;

  private DItemTopSubCategoryBinding(@NonNull TextView rootView,
      @NonNull TextView tvSubCategory) {
    this.rootView = rootView;
    this.tvSubCategory = tvSubCategory;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTopSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTopSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's TextView root; the parent only resolves its
    // layout params.
    View root = inflater.inflate(R.layout.d_item_top_sub_category, parent, false);
    // A true attachToParent requires a non-null parent for the direct addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTopSubCategoryBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because the @NonNull annotation does not stop it at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed; the root must itself be a TextView or the cast throws
    // ClassCastException.
    TextView tvSubCategory = (TextView) rootView;

    return new DItemTopSubCategoryBinding((TextView) rootView, tvSubCategory);
  }
}
