/*
 * Wraps the scene thumbnail item, a FrameLayout root holding a RoundRectImageView. inflate builds
 * the tree and calls bind, which finds the image by ID and throws naming it if absent. The private
 * rootView_ returned by getRoot and the public rootView field both point to the same FrameLayout.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;
import com.jalvetec.framework.widget.RoundRectImageView;

/**
 * A view Binding object.
 */
public final class DItemMetaSceneThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RoundRectImageView ivThumb;

  @NonNull
  public final FrameLayout rootView;

  private DItemMetaSceneThumbBinding(@NonNull FrameLayout rootView_,
      @NonNull RoundRectImageView ivThumb, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.ivThumb = ivThumb;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaSceneThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaSceneThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root's parent-derived layout params. The separate
    // addView attaches it when requested, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.d_item_meta_scene_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the layout to the fields of this object.
   */
  @NonNull
  public static DItemMetaSceneThumbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_thumb;
      RoundRectImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The root is cast instead of searched, so it adds no ID check. It is then passed twice to
      // the constructor, once for each root field.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      return new DItemMetaSceneThumbBinding((FrameLayout) rootView, ivThumb, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
