/*
 * Wraps the suggested pure color layout, a ConstraintLayout root holding one RecyclerView. inflate
 * passes the new root to bind, which looks up that single child by id and throws, naming it, if it
 * is absent.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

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
    @NonNull
    View root = inflater.inflate(R.layout.d_layout_suggest_pure_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutSuggestPureColorBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only id that can appear in the exception message is
    // rv_suggest_pure_color.
    missingId: {
      id = R.id.rv_suggest_pure_color;
      RecyclerView rvSuggestPureColor = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestPureColor == null) {
        break missingId;
      }

      // The view passed to bind must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new DLayoutSuggestPureColorBinding((ConstraintLayout) rootView, rvSuggestPureColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
