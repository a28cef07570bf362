/*
 * Binds the d_item_ai_dub_type layout, a LinearLayout root holding a NoBoldTextView and a plain
 * View, to typed fields. Both inflate overloads inflate the layout and pass the root to bind, and
 * bind resolves each child by id in order. It returns the binding only when every lookup succeeds.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.NoBoldTextView;

public final class DItemAiDubTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoBoldTextView tvTypeName;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvTypeStatusSelect;

  private DItemAiDubTypeBinding(@NonNull LinearLayout rootView,
      @NonNull NoBoldTextView tvTypeName, @NonNull View tvTypeStatusSelect) {
    this.rootView = rootView;
    this.tvTypeName = tvTypeName;
    this.tvTypeStatusSelect = tvTypeStatusSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemAiDubTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemAiDubTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_ai_dub_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemAiDubTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_type_name;
      NoBoldTextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // Lookups run in field order, so if both children are missing the exception names
      // tv_type_name because it is checked first.
      id = R.id.tvTypeStatusSelect;
      View tvTypeStatusSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeStatusSelect == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new DItemAiDubTypeBinding((LinearLayout) rootView, tvTypeName, tvTypeStatusSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
