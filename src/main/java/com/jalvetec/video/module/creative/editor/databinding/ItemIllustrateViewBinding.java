/*
 * Provides typed references into the item_illustrate_view layout: two images (iv_default and
 * iv_thumb), two text views (text and tvIndex), a vSelect view, and the ConstraintLayout root.
 * inflate creates the hierarchy and hands its root to bind. bind looks up the five children in a
 * fixed order and constructs the binding only when all of them exist. Otherwise it throws, naming
 * the first missing one.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

public final class ItemIllustrateViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivDefault;

  public final ImageView ivThumb;

  public final TextView text;

  public final TextView tvIndex;

  public final View vSelect;

  private ItemIllustrateViewBinding(ConstraintLayout rootView, ImageView ivDefault,
      ImageView ivThumb, TextView text, TextView tvIndex, View vSelect) {
    this.rootView = rootView;
    this.ivDefault = ivDefault;
    this.ivThumb = ivThumb;
    this.text = text;
    this.tvIndex = tvIndex;
    this.vSelect = vSelect;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemIllustrateViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemIllustrateViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added manually when attachToParent is true, so bind sees
    // the root rather than the parent. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_illustrate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemIllustrateViewBinding bind(View rootView) {
    int id;
    // Order matters only for error reporting: if both text and tvIndex are missing, the search
    // stops at text, and only text is named in the exception.
    missingId: {
      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.vSelect;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // Every field is non-null from here on, because any null lookup has already left the block.
      // The cast requires a ConstraintLayout root.
      return new ItemIllustrateViewBinding((ConstraintLayout) rootView, ivDefault, ivThumb, text,
          tvIndex, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
