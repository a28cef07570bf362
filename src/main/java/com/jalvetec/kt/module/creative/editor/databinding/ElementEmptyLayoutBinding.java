/*
 * Binds the element_empty_layout to its ConstraintLayout root and one required text view. inflate
 * creates the tree, and bind verifies the child exists before returning the binding.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ElementEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView materialEmptyTv;

  private ElementEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView materialEmptyTv) {
    this.rootView = rootView;
    this.materialEmptyTv = materialEmptyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required view, so any layout lacking material_empty_tv fails here and the
      // error names it.
      id = R.id.material_empty_tv;
      TextView materialEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (materialEmptyTv == null) {
        break missingId;
      }

      // The child lookup runs before this cast, so a missing view is reported before a wrong root
      // type would be.
      return new ElementEmptyLayoutBinding((ConstraintLayout) rootView, materialEmptyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
