/*
 * Binds the d_layout_suggest_pure_color layout: a ConstraintLayout root wrapping a single
 * RecyclerView, rvSuggestPureColor. The inflate overloads create the tree and pass it to bind.
 * bind requires that one RecyclerView and throws, naming its id, if it is absent.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;

public final class DLayoutSuggestPureColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null in any binding that bind returns, since bind throws rather than build one without it.
   */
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
    // The parent only provides layout parameters for the root. Attaching follows separately and
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.d_layout_suggest_pure_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutSuggestPureColorBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_suggest_pure_color;
      // A view under this id that is not a RecyclerView throws ClassCastException at this
      // assignment rather than breaking out.
      RecyclerView rvSuggestPureColor = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestPureColor == null) {
        break missingId;
      }

      return new DLayoutSuggestPureColorBinding((ConstraintLayout) rootView, rvSuggestPureColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
