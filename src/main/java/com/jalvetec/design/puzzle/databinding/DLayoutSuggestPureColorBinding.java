/*
 * Binds the d_layout_suggest_pure_color layout, a ConstraintLayout holding one RecyclerView with
 * id rv_suggest_pure_color. The inflate overloads produce the view tree and defer to bind. bind
 * requires that RecyclerView to be present and otherwise throws with its resource name.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DLayoutSuggestPureColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSuggestPureColor;

  private DLayoutSuggestPureColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSuggestPureColor) {
    this.rootView = rootView;
    this.rvSuggestPureColor = rvSuggestPureColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutSuggestPureColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutSuggestPureColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_layout_suggest_pure_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutSuggestPureColorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.rv_suggest_pure_color;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so the RecyclerView must sit below the root.
      RecyclerView rvSuggestPureColor = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestPureColor == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, and getRoot later returns this same instance.
      return new DLayoutSuggestPureColorBinding((ConstraintLayout) rootView, rvSuggestPureColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
