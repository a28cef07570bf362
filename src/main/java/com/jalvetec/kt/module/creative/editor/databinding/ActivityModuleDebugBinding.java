/*
 * Wraps the root of the activity_module_debug layout, a ScrollView with no child views bound by
 * id, so getRoot is the binding's only view.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.creative.editor.R;

public final class ActivityModuleDebugBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityModuleDebugBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModuleDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_module_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to look up, bind only checks for null and casts. Any root that is not a
   * ScrollView fails the cast with ClassCastException.
   */
  @NonNull
  public static ActivityModuleDebugBinding bind(@NonNull View rootView) {
    // An explicit null check, despite the NonNull annotation, so a null root fails here with the
    // message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityModuleDebugBinding((ScrollView) rootView);
  }
}
