/*
 * Wraps the cast indicator item layout, whose root is a lone TextView with no child views to look
 * up. Both inflate overloads and bind yield a binding that holds only that root.
 */
package com.jalvetec.kt.module.video.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.video.home.R;

public final class KtHomeVideoItemCastIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private KtHomeVideoItemCastIndicatorItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeVideoItemCastIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeVideoItemCastIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_home_video_item_cast_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeVideoItemCastIndicatorItemBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the child lookups done by the other bindings, so a
    // null root fails with NullPointerException("rootView") before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout root is a TextView; any other view type throws
    // ClassCastException here.
    return new KtHomeVideoItemCastIndicatorItemBinding((TextView) rootView);
  }
}
