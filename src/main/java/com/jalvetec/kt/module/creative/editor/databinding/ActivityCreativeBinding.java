/*
 * Binds the activity_creative layout: a ConstraintLayout root with a FrameLayout, two plain Views
 * and a ViewStub. inflate builds the tree and passes it to bind. bind resolves the four children
 * by id in order and creates the instance only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;

public final class ActivityCreativeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout stepFragmentContainer;

  @NonNull
  public final View v;

  /**
   * Holds the stub itself, not the layout it would inflate. ViewStub.inflate replaces the stub in
   * the hierarchy, so a later bind on the same root no longer finds R.id.vGuideLayout.
   */
  @NonNull
  public final ViewStub vGuideLayout;

  @NonNull
  public final View vStatusBarBg;

  private ActivityCreativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout stepFragmentContainer, @NonNull View v,
      @NonNull ViewStub vGuideLayout, @NonNull View vStatusBarBg) {
    this.rootView = rootView;
    this.stepFragmentContainer = stepFragmentContainer;
    this.v = v;
    this.vGuideLayout = vGuideLayout;
    this.vStatusBarBg = vStatusBarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes are not resolved during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with attachment done by addView below. Passing attachToParent = true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_creative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreativeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    missingId: {
      id = R.id.step_fragment_container;
      FrameLayout stepFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepFragmentContainer == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.vGuideLayout;
      // The stub is only found while it is still un-inflated in the tree; once inflated, this
      // lookup returns null and binding fails.
      ViewStub vGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (vGuideLayout == null) {
        break missingId;
      }

      id = R.id.vStatusBarBg;
      View vStatusBarBg = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarBg == null) {
        break missingId;
      }

      return new ActivityCreativeBinding((ConstraintLayout) rootView, stepFragmentContainer, v,
          vGuideLayout, vStatusBarBg);
    }
    // id holds the first lookup that returned null, so if step_fragment_container is absent, none
    // of the later ids are checked and the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
