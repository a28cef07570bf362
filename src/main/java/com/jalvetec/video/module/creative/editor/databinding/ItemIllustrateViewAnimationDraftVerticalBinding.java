/*
 * Maps the item_illustrate_view_animation_draft_vertical layout to typed fields for a thumbnail
 * image, an index text and a vSelect view. It holds the same three children as the landscape draft
 * binding, so callers can use the two layouts interchangeably. inflate feeds the inflated root to
 * bind, and bind returns an instance only when every required child is present.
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

public final class ItemIllustrateViewAnimationDraftVerticalBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivThumb;

  public final TextView tvIndex;

  public final View vSelect;

  private ItemIllustrateViewAnimationDraftVerticalBinding(ConstraintLayout rootView,
      ImageView ivThumb, TextView tvIndex, View vSelect) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvIndex = tvIndex;
    this.vSelect = vSelect;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemIllustrateViewAnimationDraftVerticalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemIllustrateViewAnimationDraftVerticalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView only on request, keeps the returned root
    // identical to the layout root. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_illustrate_view_animation_draft_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemIllustrateViewAnimationDraftVerticalBinding bind(View rootView) {
    int id;
    // Each lookup first records its ID in id. A null result breaks out, so the exception below
    // reports exactly the first absent view, while views later in the order are never searched.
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

      // The root is cast to ConstraintLayout. This holds only if the layout's top element is one;
      // otherwise a ClassCastException is thrown.
      return new ItemIllustrateViewAnimationDraftVerticalBinding((ConstraintLayout) rootView, ivThumb,
          tvIndex, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
