/*
 * Binds the filter list item layout to typed fields: a ConstraintLayout holding a card, an image,
 * an inner LinearLayout and a text view. inflate creates the view tree and hands it to bind. bind
 * resolves the four children in declaration order, and the first one not found stops construction
 * with an exception naming its ID.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemFilterListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cardView;

  public final ImageView ivFilter;

  public final LinearLayout layoutItem;

  public final TextView tvFilter;

  private DItemFilterListBinding(ConstraintLayout rootView, CardView cardView,
      ImageView ivFilter, LinearLayout layoutItem, TextView tvFilter) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivFilter = ivFilter;
    this.layoutItem = layoutItem;
    this.tvFilter = tvFilter;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DItemFilterListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DItemFilterListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so addView below is the only attach. The
    // call therefore returns the item root rather than the parent.
    View root = inflater.inflate(R.layout.d_item_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DItemFilterListBinding bind(View rootView) {
    int id;
    // A lookup that returns null breaks out with id still set to that view's ID. The code after
    // the block turns that ID into a readable name.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.layout_item;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DItemFilterListBinding((ConstraintLayout) rootView, cardView, ivFilter, layoutItem,
          tvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
