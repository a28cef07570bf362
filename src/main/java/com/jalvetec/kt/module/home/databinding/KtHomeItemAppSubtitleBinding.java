/*
 * Wraps a layout whose root is itself a single TextView, so the binding's root and its tv field
 * are the same view.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.home.R;

public final class KtHomeItemAppSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tv;

  private KtHomeItemAppSubtitleBinding(@NonNull TextView rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeItemAppSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeItemAppSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_home_item_app_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeItemAppSubtitleBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by id. The root is cast directly, so a layout whose root is not a
    // TextView throws ClassCastException, and tv and rootView end up pointing to one object.
    TextView tv = (TextView) rootView;

    return new KtHomeItemAppSubtitleBinding((TextView) rootView, tv);
  }
}
