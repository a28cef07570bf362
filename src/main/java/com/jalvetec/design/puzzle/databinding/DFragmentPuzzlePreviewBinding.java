/*
 * Gives typed access to the preview screen's ViewPager2 once its layout is inflated. Both inflate
 * overloads read the layout and hand the root to bind, which looks the pager up once and keeps it
 * with the root in final fields. bind can also wrap a view inflated elsewhere, if that view is a
 * FrameLayout holding a child with the pager's ID.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.design.puzzle.R;

public final class DFragmentPuzzlePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 vpPuzzlePreview;

  private DFragmentPuzzlePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 vpPuzzlePreview) {
    this.rootView = rootView;
    this.vpPuzzlePreview = vpPuzzlePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentPuzzlePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentPuzzlePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.d_fragment_puzzle_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentPuzzlePreviewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.vp_puzzle_preview;
      // findChildViewById searches beneath the root at any depth but never matches the root
      // itself.
      ViewPager2 vpPuzzlePreview = ViewBindings.findChildViewById(rootView, id);
      if (vpPuzzlePreview == null) {
        break missingId;
      }

      return new DFragmentPuzzlePreviewBinding((FrameLayout) rootView, vpPuzzlePreview);
    }
    // The numeric ID is turned into its full resource name so the message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
