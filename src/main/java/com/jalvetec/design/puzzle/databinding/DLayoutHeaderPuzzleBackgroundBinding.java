/*
 * Binds the d_layout_header_puzzle_background layout, exposing an add-image view and a color text
 * view under a LinearLayout root. The two inflate overloads differ only in whether a parent is
 * given, and both hand the new root to bind. bind resolves iv_add, then tv_color, and fails fast
 * with the resource name of the first one not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DLayoutHeaderPuzzleBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvColor;

  private DLayoutHeaderPuzzleBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdd, @NonNull TextView tvColor) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.tvColor = tvColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutHeaderPuzzleBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutHeaderPuzzleBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_layout_header_puzzle_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutHeaderPuzzleBackgroundBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its id.
    int id;
    missingId: {
      // id is reassigned before each search so that, after a break, it still holds the id of the
      // view that was not found. For example, if iv_add exists but tv_color does not, the message
      // names tv_color.
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      return new DLayoutHeaderPuzzleBackgroundBinding((LinearLayout) rootView, ivAdd, tvColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
