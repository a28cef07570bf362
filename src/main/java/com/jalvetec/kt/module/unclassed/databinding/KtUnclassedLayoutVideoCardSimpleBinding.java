/*
 * Wraps a video card layout that exposes no child views, only its root ConstraintLayout. Inflating
 * delegates to bind, which only checks and casts the root.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedLayoutVideoCardSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

@NonNull
@Override
public ConstraintLayout getRoot() {
    return this.rootView;
}

@NonNull
public static KtUnclassedLayoutVideoCardSimpleBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static KtUnclassedLayoutVideoCardSimpleBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.kt_unclassed_layout_video_card_simple, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtUnclassedLayoutVideoCardSimpleBinding bind(@NonNull View rootView) {
  // With no child lookups to name a missing id, a null root is reported under the parameter name
  // instead.
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // A root of any type other than ConstraintLayout throws ClassCastException here.
  return new KtUnclassedLayoutVideoCardSimpleBinding((ConstraintLayout) rootView);
}

private KtUnclassedLayoutVideoCardSimpleBinding(@NonNull ConstraintLayout rootView) {
  this.rootView = rootView;
}
}
