/*
 * Binds the kt_ai_ppt_item_ppt_type layout, whose root is itself a TextView with no child lookups.
 * bind therefore only checks for null and casts, so getRoot is the only view this binding exposes.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptItemPptTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private KtAiPptItemPptTypeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptItemPptTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptItemPptTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the TextView itself; passing attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_ai_ppt_item_ppt_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptItemPptTypeBinding bind(@NonNull View rootView) {
    // This explicit null check is the only failure path other than the cast; its message is just
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    return new KtAiPptItemPptTypeBinding((TextView) rootView);
  }
}
