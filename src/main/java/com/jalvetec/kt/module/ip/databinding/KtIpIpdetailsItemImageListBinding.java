/*
 * Provides a ConstraintLayout root and its ImageView child ivThumb for one inflated item layout. A
 * caller inflates through inflate, with or without a parent, or binds an existing view through
 * bind. Every path ends in bind, which performs the single lookup and the root cast.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ip.R;

public final class KtIpIpdetailsItemImageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  private KtIpIpdetailsItemImageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumb) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpIpdetailsItemImageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without a parent's layout parameters. When the layout
    // parameters should come from a container, use the three-argument overload with attachToParent
    // false, which inflates against that parent without adding the view to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpIpdetailsItemImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ip_ipdetails_item_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpIpdetailsItemImageListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      return new KtIpIpdetailsItemImageListBinding((ConstraintLayout) rootView, ivThumb);
    }
    // The ID's name is resolved only on failure, so a successful bind performs no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
