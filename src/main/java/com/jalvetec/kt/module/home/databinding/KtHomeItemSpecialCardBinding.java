/*
 * Binds a layout whose root is a SpecialItemLayout and that exposes no child views, so the binding
 * only types and returns the root.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.home.R;
import com.jalvetec.kt.module.home.ui.main.home_page.special.SpecialItemLayout;

public final class KtHomeItemSpecialCardBinding implements ViewBinding {
  @NonNull
  private final SpecialItemLayout rootView;

  private KtHomeItemSpecialCardBinding(@NonNull SpecialItemLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SpecialItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeItemSpecialCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeItemSpecialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent below only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_home_item_special_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeItemSpecialCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by id: a root of any other class throws ClassCastException at this cast.
    return new KtHomeItemSpecialCardBinding((SpecialItemLayout) rootView);
  }
}
