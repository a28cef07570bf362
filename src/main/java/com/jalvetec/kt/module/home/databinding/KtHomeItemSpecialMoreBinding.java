/*
 * Wraps the kt_home_item_special_more layout, whose root is a FrameLayout with no child views to
 * look up, so the binding holds only that root. Both inflate overloads end in bind, which rejects
 * a null view and casts it to FrameLayout.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.home.R;

public final class KtHomeItemSpecialMoreBinding implements ViewBinding {
  private final FrameLayout rootView;

  private KtHomeItemSpecialMoreBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static KtHomeItemSpecialMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KtHomeItemSpecialMoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives root the parent's layout params; addView
    // then attaches only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_home_item_special_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KtHomeItemSpecialMoreBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new KtHomeItemSpecialMoreBinding((FrameLayout) rootView);
  }
}
