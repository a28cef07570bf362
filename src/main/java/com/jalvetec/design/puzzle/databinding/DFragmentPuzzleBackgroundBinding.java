/*
 * Wraps the d_fragment_puzzle_background layout, exposing a RecyclerView, a SeekBar and a TextView
 * by type. inflate builds the layout and passes its root to bind, which finds all three children
 * once or throws on the first one missing.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

@SuppressWarnings("all")
public final class DFragmentPuzzleBackgroundBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must use one as its root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar sbTransparent;

  @NonNull
  public final TextView tvTransparent;

  private DFragmentPuzzleBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar sbTransparent,
      @NonNull TextView tvTransparent) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sbTransparent = sbTransparent;
    this.tvTransparent = tvTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentPuzzleBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentPuzzleBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching below keeps the returned root as the
    // layout's own root for bind.
    View root = inflater.inflate(R.layout.d_fragment_puzzle_background, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentPuzzleBackgroundBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    // The three lookups run in field order; if recycler_view is found but sb_transparent is not,
    // id is R.id.sb_transparent and tv_transparent is never checked.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sb_transparent;
      SeekBar sbTransparent = ViewBindings.findChildViewById(rootView, id);
      if (sbTransparent == null) {
        break missingId;
      }

      id = R.id.tv_transparent;
      TextView tvTransparent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparent == null) {
        break missingId;
      }

      return new DFragmentPuzzleBackgroundBinding((LinearLayout) rootView, recyclerView,
          sbTransparent, tvTransparent);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
