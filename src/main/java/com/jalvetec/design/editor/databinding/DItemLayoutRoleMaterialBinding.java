/*
 * Binds the role material item, whose FrameLayout root holds one image view. bind takes the root
 * itself as the container and looks up only the image, throwing with its resource name if it is
 * absent.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemLayoutRoleMaterialBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  public final FrameLayout flContainer;

  public final ImageView ivRole;

  private DItemLayoutRoleMaterialBinding(FrameLayout rootView,
      FrameLayout flContainer, ImageView ivRole) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivRole = ivRole;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DItemLayoutRoleMaterialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DItemLayoutRoleMaterialBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_layout_role_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemLayoutRoleMaterialBinding bind(View rootView) {
    // The container is the root view itself, so it needs no lookup and cannot be missing. A root
    // that is not a FrameLayout throws ClassCastException here.
    FrameLayout flContainer = (FrameLayout) rootView;

    int id = R.id.iv_role;
    ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
    // With a single required child, the error is thrown in place rather than through a labelled
    // block.
    if (ivRole == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DItemLayoutRoleMaterialBinding((FrameLayout) rootView, flContainer, ivRole);
  }
}
