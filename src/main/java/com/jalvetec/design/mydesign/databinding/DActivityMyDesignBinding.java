/*
 * Wraps the d_activity_my_design layout, whose root is itself a FrameLayout, in a typed holder.
 * The inflate overloads produce that root and pass it to bind, which only null-checks and casts
 * it, because there are no child views to look up.
 */
package com.jalvetec.design.mydesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.mydesign.R;

public final class DActivityMyDesignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout object as rootView, because bind passes the one cast root for both
   * arguments.
   */
  @NonNull
  public final FrameLayout containerFl;

  private DActivityMyDesignBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerFl) {
    this.rootView = rootView;
    this.containerFl = containerFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityMyDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityMyDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, while a
    // non-null parent still supplies its layout params. Attaching is done by hand with addView, so
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.d_activity_my_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityMyDesignBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout containerFl = (FrameLayout) rootView;

    return new DActivityMyDesignBinding((FrameLayout) rootView, containerFl);
  }
}
