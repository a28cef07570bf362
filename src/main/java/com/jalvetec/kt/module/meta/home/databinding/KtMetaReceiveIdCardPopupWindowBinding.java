/*
 * Wraps the kt_meta_receive_id_card_popup_window layout, whose root is a single AppCompatImageView
 * with no child views to look up. Inflating or binding simply casts that root and stores it.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaReceiveIdCardPopupWindowBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private KtMetaReceiveIdCardPopupWindowBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaReceiveIdCardPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaReceiveIdCardPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView runs only when attachToParent is true, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.kt_meta_receive_id_card_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaReceiveIdCardPopupWindowBinding bind(@NonNull View rootView) {
    // With no children to search, the only check is on the root itself, and a null root throws
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is any other view type.
    return new KtMetaReceiveIdCardPopupWindowBinding((AppCompatImageView) rootView);
  }
}
