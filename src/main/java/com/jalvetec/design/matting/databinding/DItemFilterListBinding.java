/*
 * Binds the d_item_filter_list layout to four typed final fields under a ConstraintLayout root.
 * Both inflate overloads inflate the layout and pass its root to bind. bind finds cardView,
 * iv_filter, layout_item and tv_filter in that order, throws naming the first one missing, and
 * only then casts the root and calls the private constructor.
 */
package com.jalvetec.design.matting.databinding;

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

import com.jalvetec.design.matting.R;

public final class DItemFilterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvFilter;

  private DItemFilterListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivFilter, @NonNull LinearLayout layoutItem, @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivFilter = ivFilter;
    this.layoutItem = layoutItem;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not the parent; attaching happens
    // on the next lines when requested.
    View root = inflater.inflate(R.layout.d_item_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemFilterListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so the exception after a break names this view; if
      // cardView and tv_filter are both absent, cardView is reported.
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
      // A view found with this id but not a LinearLayout throws ClassCastException at the
      // assignment rather than breaking out.
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException only here, after every
      // child has been found.
      return new DItemFilterListBinding((ConstraintLayout) rootView, cardView, ivFilter, layoutItem,
          tvFilter);
    }
    // getResourceName turns the failing int id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
