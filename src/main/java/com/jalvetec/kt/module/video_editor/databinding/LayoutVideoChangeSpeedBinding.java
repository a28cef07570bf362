package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.SpeedSlideView;

/**
 * Class which associates your Java code to the layout_video_change_speed XML file
 * via ViewBinding.
 *
 * <p>
 * This widget has a {@link #inflate(LayoutInflater,ViewGroup,boolean)} and a
 * {@link #bind(View)} method to use a view tree that corresponds to it,
 * respectively inflating it or binding to an existing tree.
 *
 * <p>
 * If you only have a view and need an instance of this, you can use the static
 * {@link #bind(View)} method. Otherwise, you will most likely need to use
 * {@link #inflate(LayoutInflater,ViewGroup,boolean)}.
 */
public final class LayoutVideoChangeSpeedBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view tagged "speedSlideView" in this layout.
   */
  @NonNull
  public final SpeedSlideView speedSlideView;

  private LayoutVideoChangeSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpeedSlideView speedSlideView) {
    this.rootView = rootView;
    this.speedSlideView = speedSlideView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}
   * without a parent.
   */
  @NonNull
  public static LayoutVideoChangeSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to create the new view tree.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     {@code parent} view. If {@code false}, {@code parent} is only used to create
   *     the correct subclass of LayoutParams for the root view in the XML.
   * @return A new instance of this class.
   */
  @NonNull
  public static LayoutVideoChangeSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is not attached by the inflater; attaching, if requested, happens below so that
    // bind always gets the root.
    View root = inflater.inflate(R.layout.layout_video_change_speed, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the layout resources to this ViewBinding from an existing root
   * view.
   *
   * @param rootView does not have to be the root view from the
   *     {@link #getRoot()} method, but it must be a view tree that has the
   *     same root view.
   * @return A new instance of this class.
   */
  @NonNull
  public static LayoutVideoChangeSpeedBinding bind(@NonNull View rootView) {
    // With only one required view, a direct null check replaces the labeled block used where
    // several views are bound.
    int id = R.id.speedSlideView;
    SpeedSlideView speedSlideView = ViewBindings.findChildViewById(rootView, id);
    if (speedSlideView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be the layout's ConstraintLayout root, or this cast throws ClassCastException.
    return new LayoutVideoChangeSpeedBinding((ConstraintLayout) rootView, speedSlideView);
  }
}
