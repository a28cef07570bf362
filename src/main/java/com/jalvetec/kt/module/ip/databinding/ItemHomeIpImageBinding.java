/*
 * Gives typed access to a ConstraintLayout-rooted item layout and its single RoundRectImageView
 * child, ivVisual. The one-argument inflate passes a null parent and does not attach. The
 * three-argument inflate inflates and optionally attaches. Both hand the root to bind, which
 * returns a fully populated instance or throws.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.ip.R;

public final class ItemHomeIpImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView ivVisual;

  private ItemHomeIpImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView ivVisual) {
    this.rootView = rootView;
    this.ivVisual = ivVisual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIpImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, so this
    // overload suits a root that will be placed into a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeIpImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_ip_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeIpImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivVisual;
      RoundRectImageView ivVisual = ViewBindings.findChildViewById(rootView, id);
      if (ivVisual == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here rather than the NullPointerException used for a missing
      // child.
      return new ItemHomeIpImageBinding((ConstraintLayout) rootView, ivVisual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
