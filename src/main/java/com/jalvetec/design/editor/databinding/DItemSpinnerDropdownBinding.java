/*
 * Binds a spinner dropdown row whose whole layout is a single CheckedTextView, exposed both as the
 * root and as text1. bind does no child lookups; it only rejects a null view and casts it.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.editor.R;

public final class DItemSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private DItemSpinnerDropdownBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated CheckedTextView goes straight to bind; attachToParent true additionally adds it
    // to a required non-null parent.
    View root = inflater.inflate(R.layout.d_item_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemSpinnerDropdownBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null view would be stored silently
    // instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and the root are the same view instance.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new DItemSpinnerDropdownBinding((CheckedTextView) rootView, text1);
  }
}
