/*
 * Binds a top category item layout consisting of a single TextView. That TextView is both the root
 * and the tvCategory field. inflate passes the inflated root to bind, which only null-checks and
 * casts it, with no child lookup.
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

public final class DItemTopCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCategory;

  private DItemTopCategoryBinding(@NonNull TextView rootView, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the TextView itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the TextView root rather than the parent.
    View root = inflater.inflate(R.layout.d_item_top_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTopCategoryBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not guard at runtime, so a null root is rejected here with the
    // parameter name as message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the bound view. Any view that is not a TextView throws ClassCastException here.
    TextView tvCategory = (TextView) rootView;

    return new DItemTopCategoryBinding((TextView) rootView, tvCategory);
  }
}
