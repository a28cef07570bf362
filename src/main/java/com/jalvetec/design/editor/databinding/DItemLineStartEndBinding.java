/*
 * Binds the line start/end item, a FrameLayout root with a single image view, to typed fields.
 * inflate builds the tree, and bind checks that the image exists before creating the binding.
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

public final class DItemLineStartEndBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivType;

  private DItemLineStartEndBinding(FrameLayout rootView, ImageView ivType) {
    this.rootView = rootView;
    this.ivType = ivType;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DItemLineStartEndBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DItemLineStartEndBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_line_start_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemLineStartEndBinding bind(View rootView) {
    int id;
    // The labelled block keeps the same shape as the multi-view bindings even with one lookup. A
    // null iv_type breaks out to the exception below.
    missingId: {
      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      // Only reached when iv_type was found, so ivType is never null in a built binding.
      return new DItemLineStartEndBinding((FrameLayout) rootView, ivType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
