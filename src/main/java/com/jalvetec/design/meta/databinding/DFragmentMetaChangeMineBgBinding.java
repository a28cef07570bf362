/*
 * Binds the d_fragment_meta_change_mine_bg layout, whose only view is a RecyclerView root exposed
 * both through getRoot and as the public recyclerView field. Because nothing is looked up by id,
 * bind fails only when the root is null or not a RecyclerView.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.meta.R;

public final class DFragmentMetaChangeMineBgBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private DFragmentMetaChangeMineBgBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentMetaChangeMineBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentMetaChangeMineBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_fragment_meta_change_mine_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentMetaChangeMineBgBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at run time, hence the explicit check
    // naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting here, rather than searching children, works because the root element itself is the
    // list. Another root type throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new DFragmentMetaChangeMineBgBinding((RecyclerView) rootView, recyclerView);
  }
}
