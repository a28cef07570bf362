/*
 * Wraps the scene thumbnail add item, a ConstraintLayout root holding one add ImageView. inflate
 * creates the view tree and passes it to bind, which finds the image by ID and either returns the
 * binding or throws naming the missing ID.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

/**
 * A view Binding object.
 */
public final class DItemMetaSceneThumbAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  private DItemMetaSceneThumbAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdd) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaSceneThumbAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaSceneThumbAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent only for layout params. addView attaches it when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.d_item_meta_scene_thumb_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the layout to the fields of this object.
   */
  @NonNull
  public static DItemMetaSceneThumbAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // bind can also be called directly on an already inflated view. That view must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new DItemMetaSceneThumbAddBinding((ConstraintLayout) rootView, ivAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
