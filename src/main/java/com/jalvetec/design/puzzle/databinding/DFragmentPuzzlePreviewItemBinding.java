/*
 * Binds a single-image item layout used by the preview pager, exposing its ImageView as a final
 * field. The inflate overloads inflate the layout and delegate to bind, which does the one child
 * lookup and builds the instance. A root without that image fails fast with a NullPointerException
 * naming the missing ID, not a null field later.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DFragmentPuzzlePreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreviewItem;

  private DFragmentPuzzlePreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPreviewItem) {
    this.rootView = rootView;
    this.ivPreviewItem = ivPreviewItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentPuzzlePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentPuzzlePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only shapes layout params; when it is true the view is
    // added manually, so a null parent is then not allowed.
    View root = inflater.inflate(R.layout.d_fragment_puzzle_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentPuzzlePreviewItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.iv_preview_item;
      // The lookup covers descendants of the root only, so the image cannot be the root view.
      ImageView ivPreviewItem = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewItem == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a FrameLayout throws
      // ClassCastException here.
      return new DFragmentPuzzlePreviewItemBinding((FrameLayout) rootView, ivPreviewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
