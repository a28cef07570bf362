/*
 * Binds the template panel layout, which holds two RecyclerViews under a FrameLayout root. The
 * inflate overloads produce the root and pass it to bind; bind finds both lists, joint first and
 * then layout, and stores them in final fields. If either is missing, bind throws a
 * NullPointerException naming that ID instead of returning a partial binding.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DFragmentPuzzleTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvJoint;

  @NonNull
  public final RecyclerView rvLayout;

  private DFragmentPuzzleTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvJoint, @NonNull RecyclerView rvLayout) {
    this.rootView = rootView;
    this.rvJoint = rvJoint;
    this.rvLayout = rvLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; when attachToParent is true the view is added
    // afterward, which requires a non-null parent.
    View root = inflater.inflate(R.layout.d_fragment_puzzle_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentPuzzleTemplateBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.rv_joint;
      RecyclerView rvJoint = ViewBindings.findChildViewById(rootView, id);
      if (rvJoint == null) {
        break missingId;
      }

      // Reached only once rv_joint was found, so a failure here leaves id set to R.id.rv_layout
      // and the message names that list.
      id = R.id.rv_layout;
      RecyclerView rvLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvLayout == null) {
        break missingId;
      }

      // The root is cast unchecked to FrameLayout, so another root type throws ClassCastException.
      return new DFragmentPuzzleTemplateBinding((FrameLayout) rootView, rvJoint, rvLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
