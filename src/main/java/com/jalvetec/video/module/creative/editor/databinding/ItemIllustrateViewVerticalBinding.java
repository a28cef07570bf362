/*
 * Creates typed access to the item_illustrate_view_vertical layout, with the same five children
 * and field names as the item_illustrate_view binding. inflate produces the hierarchy and calls
 * bind. bind finds iv_default, iv_thumb, text, tvIndex and vSelect, then builds an immutable
 * holder of those references. A missing view stops binding at once with an exception carrying its
 * resource name.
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

public final class ItemIllustrateViewVerticalBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivDefault;

  public final ImageView ivThumb;

  public final TextView text;

  public final TextView tvIndex;

  public final View vSelect;

  private ItemIllustrateViewVerticalBinding(ConstraintLayout rootView, ImageView ivDefault,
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

  public static ItemIllustrateViewVerticalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemIllustrateViewVerticalBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view directly; attaching happens only through the explicit
    // addView, which fails if parent is null. This keeps the object passed to bind the layout's
    // own root.
    View root = inflater.inflate(R.layout.item_illustrate_view_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemIllustrateViewVerticalBinding bind(View rootView) {
    int id;
    // id always holds the ID of the lookup currently in progress. If iv_thumb is absent, for
    // example, iv_default succeeds, the block is left at the second check, and the remaining three
    // views are not searched.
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

      // Only a complete set of five views gets here. The layout's root must be a ConstraintLayout
      // for the cast to succeed.
      return new ItemIllustrateViewVerticalBinding((ConstraintLayout) rootView, ivDefault, ivThumb,
          text, tvIndex, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
