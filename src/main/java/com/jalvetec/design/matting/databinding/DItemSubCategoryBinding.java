/*
 * Binds the d_item_sub_category layout, a lone TextView that serves as both the root and
 * tvSubCategory. inflate creates the view and passes it to bind. bind only checks for null and
 * casts, so there are no child ids that could be missing.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.matting.R;

public final class DItemSubCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSubCategory;

  private DItemSubCategoryBinding(@NonNull TextView rootView, @NonNull TextView tvSubCategory) {
    this.rootView = rootView;
    this.tvSubCategory = tvSubCategory;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemSubCategoryBinding bind(@NonNull View rootView) {
    // A null root is rejected here because the @NonNull annotation does not stop one from being
    // passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields point at this one view, so changing tvSubCategory changes what getRoot() shows.
    TextView tvSubCategory = (TextView) rootView;

    return new DItemSubCategoryBinding((TextView) rootView, tvSubCategory);
  }
}
