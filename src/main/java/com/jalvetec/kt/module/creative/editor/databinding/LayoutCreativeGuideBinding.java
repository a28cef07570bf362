/*
 * Inflates a layout whose root is a ConstraintLayout and binds its one child, a
 * CreativeGuideLayout. The inflate overloads can attach the root to a parent, and bind fails with
 * a NullPointerException naming the id if the child is absent.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.CreativeGuideLayout;

public final class LayoutCreativeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CreativeGuideLayout creativeGuideLayout;

  private LayoutCreativeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CreativeGuideLayout creativeGuideLayout) {
    this.rootView = rootView;
    this.creativeGuideLayout = creativeGuideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreativeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreativeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params.
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_creative_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreativeGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.creativeGuideLayout;
      CreativeGuideLayout creativeGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (creativeGuideLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutCreativeGuideBinding((ConstraintLayout) rootView, creativeGuideLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
