/*
 * Binds a spinner unit item whose layout is a single TextView, used both as the root and as text1.
 * bind performs no lookups; it checks for null and casts the view.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.editor.R;

public final class DItemSpinnerUnitBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private DItemSpinnerUnitBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemSpinnerUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemSpinnerUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the TextView itself, which is then bound; attaching
    // happens afterwards only when requested.
    View root = inflater.inflate(R.layout.d_item_spinner_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemSpinnerUnitBinding bind(@NonNull View rootView) {
    // The explicit check is needed because the cast below would let a null through unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, so updating either reference changes the same TextView.
    TextView text1 = (TextView) rootView;

    return new DItemSpinnerUnitBinding((TextView) rootView, text1);
  }
}
