/*
 * Binds the fragment_dub_result layout, whose root view is itself a DubRecyclerView, so no child
 * lookups are needed and getRoot returns that list directly.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.kt.module.media_selector.dub.widget.DubRecyclerView;

public final class FragmentDubResultBinding implements ViewBinding {
  @NonNull
  private final DubRecyclerView rootView;

  private FragmentDubResultBinding(@NonNull DubRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DubRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDubResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDubResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation; when attachToParent is true, the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dub_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDubResultBinding bind(@NonNull View rootView) {
    // This explicit null check stands in for the ID lookups the other bindings do, since the root
    // is the only view held.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a DubRecyclerView fails here with a ClassCastException.
    return new FragmentDubResultBinding((DubRecyclerView) rootView);
  }
}
