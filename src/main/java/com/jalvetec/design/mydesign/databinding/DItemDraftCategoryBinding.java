/*
 * Wraps a layout whose root is a single TextView, exposing that view as both the root and tvTitle;
 * it does not look up any child views.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.mydesign.R;

/**
 * 作品管理分类
 */
public final class DItemDraftCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private DItemDraftCategoryBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemDraftCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemDraftCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the TextView itself; adding it to a non-null
    // parent is done by hand.
    View root = inflater.inflate(R.layout.d_item_draft_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemDraftCategoryBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView before the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root itself is tvTitle, so getRoot() and tvTitle are the same
    // object. A root that is not a TextView throws ClassCastException.
    TextView tvTitle = (TextView) rootView;

    return new DItemDraftCategoryBinding((TextView) rootView, tvTitle);
  }
}
