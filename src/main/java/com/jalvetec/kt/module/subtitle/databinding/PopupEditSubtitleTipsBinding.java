/*
 * Binds a popup layout that exposes no child views, so the binding holds only its ConstraintLayout
 * root. inflate builds the tree and passes it to bind, which wraps the root without any id
 * lookups.
 */
package com.jalvetec.kt.module.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.subtitle.R;

public final class PopupEditSubtitleTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopupEditSubtitleTipsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEditSubtitleTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEditSubtitleTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.popup_edit_subtitle_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEditSubtitleTipsBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with its own message
    // rather than failing in the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are required, so the only other failure is a ClassCastException when the root is
    // not a ConstraintLayout.
    return new PopupEditSubtitleTipsBinding((ConstraintLayout) rootView);
  }
}
