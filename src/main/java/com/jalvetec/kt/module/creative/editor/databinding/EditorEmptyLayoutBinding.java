/*
 * Binds editor_empty_layout, whose root view is itself a TextView. getRoot and
 * materialCollectEmptyTv therefore refer to the same object.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.creative.editor.R;

public final class EditorEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView materialCollectEmptyTv;

  private EditorEmptyLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView materialCollectEmptyTv) {
    this.rootView = rootView;
    this.materialCollectEmptyTv = materialCollectEmptyTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editor_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorEmptyLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the only view. If the inflated root is not a
    // TextView, this cast throws ClassCastException.
    TextView materialCollectEmptyTv = (TextView) rootView;

    return new EditorEmptyLayoutBinding((TextView) rootView, materialCollectEmptyTv);
  }
}
