/*
 * Binds one entry of the filter list: a CardView, a filter ImageView, an inner LinearLayout and a
 * TextView, under a ConstraintLayout root. The inflate overloads create the view and pass it to
 * bind. bind finds the four children in a fixed order and builds the instance only if all are
 * present, otherwise throwing a NullPointerException that names the first absent ID.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DItemFilterListBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvFilter;

  private DItemFilterListBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivFilter, @NonNull LinearLayout layoutItem,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivFilter = ivFilter;
    this.layoutItem = layoutItem;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only provides layout params; a true attachToParent
    // adds the view afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.d_item_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemFilterListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      // The card's ID is R.id.cardView, not an underscore name like the other three, so layout
      // changes must keep that exact ID.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Each step runs only if the previous view was found; a missing card stops the search before
      // the image, item layout and label are checked.
      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.layout_item;
      // Found by ID among descendants, so layoutItem is a child layout and never the root.
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout, so another root type throws
      // ClassCastException after all four lookups pass.
      return new DItemFilterListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          cardView, ivFilter, layoutItem, tvFilter);
    }
    // The message carries the full resource name of whichever ID was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
