/*
 * Binds the item_video_frame_scale layout to a holder exposing one image and one label, both
 * looked up by ID under a ConstraintLayout root. Callers inflate through either overload or pass
 * an already inflated view to bind. On every route, bind is the single place where missing views
 * are detected.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.R;

/**
 * A view binding class for the layout: <tt>layout/item_video_frame_scale</tt>
 */
public final class ItemVideoFrameScaleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView iv;

  public final TextView tv;

  /**
   * Private, so instances come only from bind, which has already rejected null for both views.
   */
  private ItemVideoFrameScaleBinding(ConstraintLayout rootView, ImageView iv,
      TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemVideoFrameScaleBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params and nothing attached.
    return inflate(inflater, null, false);
  }

  public static ItemVideoFrameScaleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_frame_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVideoFrameScaleBinding bind(View rootView) {
    int id;
    // A missing iv stops the search before tv is checked, and id then identifies iv in the error.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemVideoFrameScaleBinding((ConstraintLayout) rootView, iv, tv);
    }
    // Converting the ID to its resource name lets the NullPointerException message point at the
    // layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
