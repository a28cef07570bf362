/*
 * Binds the item_illustrate_view_animation_draft_land layout to three required child views plus
 * its ConstraintLayout root. inflate creates the layout and forwards it to bind. bind resolves
 * iv_thumb, tvIndex and vSelect in that order. Missing any one of them aborts binding with an
 * exception that names it.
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

public final class ItemIllustrateViewAnimationDraftLandBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivThumb;

  public final TextView tvIndex;

  public final View vSelect;

  private ItemIllustrateViewAnimationDraftLandBinding(ConstraintLayout rootView, ImageView ivThumb,
      TextView tvIndex, View vSelect) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvIndex = tvIndex;
    this.vSelect = vSelect;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemIllustrateViewAnimationDraftLandBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemIllustrateViewAnimationDraftLandBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind always receives its root. Attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_illustrate_view_animation_draft_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemIllustrateViewAnimationDraftLandBinding bind(View rootView) {
    int id;
    // The labeled block acts as an early exit: each failed lookup breaks out with id still naming
    // the failed view. For example, if only vSelect is missing, iv_thumb and tvIndex resolve and
    // the message names vSelect.
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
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

      // Reached only after all three views are found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemIllustrateViewAnimationDraftLandBinding((ConstraintLayout) rootView, ivThumb,
          tvIndex, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
