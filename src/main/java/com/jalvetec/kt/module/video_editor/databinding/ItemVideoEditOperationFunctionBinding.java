/*
 * Wraps an inflated item_video_edit_operation_function layout so callers reach its two labels and
 * three images through typed fields instead of repeated lookups. Both inflate overloads create the
 * view tree and hand it to bind, which resolves every child by ID and builds the holder. bind can
 * also be called directly on a view inflated elsewhere. Once construction succeeds, all references
 * are fixed and non-null.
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
 * A view binding class for the layout: <tt>layout/item_video_edit_operation_function</tt>
 */
public final class ItemVideoEditOperationFunctionBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the passed view to this type, so a layout whose root is
   * another class fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ImageView iv;

  public final ImageView ivTips;

  public final ImageView ivValue;

  public final TextView tv;

  public final TextView tvValue;

  private ItemVideoEditOperationFunctionBinding(ConstraintLayout rootView,
      ImageView iv, ImageView ivTips, ImageView ivValue,
      TextView tv, TextView tvValue) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivTips = ivTips;
    this.ivValue = ivValue;
    this.tv = tv;
    this.tvValue = tvValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemVideoEditOperationFunctionBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root receives no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static ItemVideoEditOperationFunctionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params. Attaching, when
    // requested, happens in the next step through addView, and a true flag with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_video_edit_operation_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVideoEditOperationFunctionBinding bind(View rootView) {
    int id;
    // Each lookup stores its resource ID in id before searching. Breaking out of this block
    // therefore leaves id naming the first missing view, checked in the order iv, ivTips, ivValue,
    // tv, tvValue.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ivValue;
      ImageView ivValue = ViewBindings.findChildViewById(rootView, id);
      if (ivValue == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemVideoEditOperationFunctionBinding((ConstraintLayout) rootView, iv, ivTips,
          ivValue, tv, tvValue);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
