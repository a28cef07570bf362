/*
 * Holds typed, final references to the children of one inflated layout whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up each child by id and builds an
 * instance only once all are found, so a built binding never holds a null field.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DPopAlbumSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPopAlbumList;

  @NonNull
  public final View vPopShadow;

  private DPopAlbumSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPopAlbumList, @NonNull View vPopShadow) {
    this.rootView = rootView;
    this.rvPopAlbumList = rvPopAlbumList;
    this.vPopShadow = vPopShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPopAlbumSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The view tree is created without a parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPopAlbumSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout parameters; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.d_pop_album_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPopAlbumSelectLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_pop_album_list;
      RecyclerView rvPopAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvPopAlbumList == null) {
        break missingId;
      }

      id = R.id.v_pop_shadow;
      View vPopShadow = ViewBindings.findChildViewById(rootView, id);
      if (vPopShadow == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, or a ClassCastException is thrown.
      return new DPopAlbumSelectLayoutBinding((LinearLayout) rootView, rvPopAlbumList, vPopShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
