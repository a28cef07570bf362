/*
 * Binds a sub-category item whose layout is a single TextView, exposed as both the root and
 * tvSubCategory. inflate produces the view and delegates to bind. bind rejects null and casts the
 * view, with no child lookups.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.editor.R;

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
    // attachToRoot is false so the TextView itself reaches bind; a true attachToParent then needs
    // a non-null parent to add it to.
    View root = inflater.inflate(R.layout.d_item_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemSubCategoryBinding bind(@NonNull View rootView) {
    // A null cast would succeed, so this check is what makes a null view fail immediately with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvSubCategory and getRoot refer to the same view instance.
    TextView tvSubCategory = (TextView) rootView;

    return new DItemSubCategoryBinding((TextView) rootView, tvSubCategory);
  }
}
