/*
 * Binds the kt_home_item_special_type layout, whose root view is itself a TextView, so no child
 * lookup is needed and the binding never reports a missing ID.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.home.R;

public final class KtHomeItemSpecialTypeBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView typeTitle;

  private KtHomeItemSpecialTypeBinding(TextView rootView, TextView typeTitle) {
    this.rootView = rootView;
    this.typeTitle = typeTitle;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static KtHomeItemSpecialTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtHomeItemSpecialTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_home_item_special_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtHomeItemSpecialTypeBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast once and the same TextView object is stored as both the root and typeTitle;
    // a root of another type throws ClassCastException here.
    TextView typeTitle = (TextView) rootView;

    return new KtHomeItemSpecialTypeBinding(typeTitle, typeTitle);
  }
}
