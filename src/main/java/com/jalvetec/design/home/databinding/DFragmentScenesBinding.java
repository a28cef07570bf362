/*
 * Binds the scenes fragment layout, whose root is a NestedScrollableHost with a RecyclerView, ID
 * rv_scenes, beneath it. inflate builds the tree from R.layout.d_fragment_scenes, and bind fetches
 * that one RecyclerView, throwing if it is absent.
 */
package com.jalvetec.design.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.home.R;
import com.jalvetec.kt.module.discovery.widget.NestedScrollableHost;

public final class DFragmentScenesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  @NonNull
  public final RecyclerView rvScenes;

  private DFragmentScenesBinding(@NonNull NestedScrollableHost rootView,
      @NonNull RecyclerView rvScenes) {
    this.rootView = rootView;
    this.rvScenes = rvScenes;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. When attachToParent is true, root is added via addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.d_fragment_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentScenesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_scenes;
      RecyclerView rvScenes = ViewBindings.findChildViewById(rootView, id);
      if (rvScenes == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollableHost. getRoot returns it with
      // that type, so callers need no cast of their own.
      return new DFragmentScenesBinding((NestedScrollableHost) rootView, rvScenes);
    }
    // Only rv_scenes can be named in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
