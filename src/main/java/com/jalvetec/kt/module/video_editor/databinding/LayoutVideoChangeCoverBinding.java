package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;

/**
 * Class which associates your Java code to the layout_video_change_cover XML file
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
public final class LayoutVideoChangeCoverBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view tagged "clCoverReview" in this layout.
   */
  @NonNull
  public final ConstraintLayout clCoverReview;

  /**
   * The view tagged "ivCover" in this layout.
   */
  @NonNull
  public final ImageView ivCover;

  /**
   * The view tagged "tvCoverReview" in this layout.
   */
  @NonNull
  public final TextView tvCoverReview;

  /**
   * The view tagged "tvCurrentCover" in this layout.
   */
  @NonNull
  public final TextView tvCurrentCover;

  /**
   * The view tagged "tvLocalImg" in this layout.
   */
  @NonNull
  public final TextView tvLocalImg;

  /**
   * The view tagged "tvVideoCutCover" in this layout.
   */
  @NonNull
  public final TextView tvVideoCutCover;

  private LayoutVideoChangeCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoverReview, @NonNull ImageView ivCover,
      @NonNull TextView tvCoverReview, @NonNull TextView tvCurrentCover,
      @NonNull TextView tvLocalImg, @NonNull TextView tvVideoCutCover) {
    this.rootView = rootView;
    this.clCoverReview = clCoverReview;
    this.ivCover = ivCover;
    this.tvCoverReview = tvCoverReview;
    this.tvCurrentCover = tvCurrentCover;
    this.tvLocalImg = tvLocalImg;
    this.tvVideoCutCover = tvVideoCutCover;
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
  public static LayoutVideoChangeCoverBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static LayoutVideoChangeCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false supplies correct LayoutParams without attaching; attaching happens
    // below only when requested.
    View root = inflater.inflate(R.layout.layout_video_change_cover, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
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
  public static LayoutVideoChangeCoverBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // names the view that failed.
    missingId: {
      id = R.id.clCoverReview;
      // clCoverReview is itself a ConstraintLayout inside the root, so the search covers nested
      // children, not only direct ones.
      ConstraintLayout clCoverReview = ViewBindings.findChildViewById(rootView, id);
      if (clCoverReview == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvCoverReview;
      TextView tvCoverReview = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverReview == null) {
        break missingId;
      }

      id = R.id.tvCurrentCover;
      TextView tvCurrentCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCover == null) {
        break missingId;
      }

      id = R.id.tvLocalImg;
      TextView tvLocalImg = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalImg == null) {
        break missingId;
      }

      id = R.id.tvVideoCutCover;
      TextView tvVideoCutCover = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCutCover == null) {
        break missingId;
      }

      // The cast requires the passed view to be the ConstraintLayout root of this layout; a child
      // view would throw ClassCastException.
      return new LayoutVideoChangeCoverBinding((ConstraintLayout) rootView, clCoverReview, ivCover,
          tvCoverReview, tvCurrentCover, tvLocalImg, tvVideoCutCover);
    }
    // Only reached after a break; the message names the missing view's resource, for example the
    // entry for tvLocalImg if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
