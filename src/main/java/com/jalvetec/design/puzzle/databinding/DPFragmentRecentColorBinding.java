/*
 * Binds the d_p_fragment_recent_color layout, whose NestedScrollView root holds title sections, a
 * RecyclerView for recent colors, and views and texts named for pure color, gradient and image.
 * bind looks up thirteen child views one after another, in the same order the constructor takes
 * them, and builds the binding only when every one is found. The inflate overloads create the view
 * tree and end in bind, so inflating and binding an existing view go through the same checks.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DPFragmentRecentColorBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot gives callers scroll methods without a cast. bind casts
   * to this type last, after every child check.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout groupColorTitle;

  @NonNull
  public final FrameLayout layoutColorTitle;

  @NonNull
  public final LinearLayout llRecentColor;

  @NonNull
  public final LinearLayout llSuggestColor;

  @NonNull
  public final RecyclerView rvRecentColor;

  @NonNull
  public final TextView tvGradientColor;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvPureColor;

  @NonNull
  public final TextView tvRecentColorTitle;

  @NonNull
  public final TextView tvSuggestTitle;

  @NonNull
  public final View viewGradientColor;

  @NonNull
  public final View viewImage;

  @NonNull
  public final View viewPureColor;

  private DPFragmentRecentColorBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout groupColorTitle, @NonNull FrameLayout layoutColorTitle,
      @NonNull LinearLayout llRecentColor, @NonNull LinearLayout llSuggestColor,
      @NonNull RecyclerView rvRecentColor, @NonNull TextView tvGradientColor,
      @NonNull TextView tvImage, @NonNull TextView tvPureColor,
      @NonNull TextView tvRecentColorTitle, @NonNull TextView tvSuggestTitle,
      @NonNull View viewGradientColor, @NonNull View viewImage, @NonNull View viewPureColor) {
    this.rootView = rootView;
    this.groupColorTitle = groupColorTitle;
    this.layoutColorTitle = layoutColorTitle;
    this.llRecentColor = llRecentColor;
    this.llSuggestColor = llSuggestColor;
    this.rvRecentColor = rvRecentColor;
    this.tvGradientColor = tvGradientColor;
    this.tvImage = tvImage;
    this.tvPureColor = tvPureColor;
    this.tvRecentColorTitle = tvRecentColorTitle;
    this.tvSuggestTitle = tvSuggestTitle;
    this.viewGradientColor = viewGradientColor;
    this.viewImage = viewImage;
    this.viewPureColor = viewPureColor;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DPFragmentRecentColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPFragmentRecentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true. parent then only supplies
    // layout parameters, and the explicit addView attaches the root, throwing NullPointerException
    // if parent is null.
    View root = inflater.inflate(R.layout.d_p_fragment_recent_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPFragmentRecentColorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its id.
    int id;
    missingId: {
      // Lookups run alphabetically by id and stop at the first null. For example, if tv_image and
      // view_image are both absent, id last held R.id.tv_image and that name is reported.
      id = R.id.group_color_title;
      // findChildViewById returns the view already typed as the declared local. A view with this
      // id but of another class therefore throws ClassCastException at this assignment rather than
      // yielding null.
      ConstraintLayout groupColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupColorTitle == null) {
        break missingId;
      }

      id = R.id.layout_color_title;
      FrameLayout layoutColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorTitle == null) {
        break missingId;
      }

      id = R.id.ll_recent_color;
      LinearLayout llRecentColor = ViewBindings.findChildViewById(rootView, id);
      if (llRecentColor == null) {
        break missingId;
      }

      id = R.id.ll_suggest_color;
      LinearLayout llSuggestColor = ViewBindings.findChildViewById(rootView, id);
      if (llSuggestColor == null) {
        break missingId;
      }

      id = R.id.rv_recent_color;
      RecyclerView rvRecentColor = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentColor == null) {
        break missingId;
      }

      id = R.id.tv_gradient_color;
      TextView tvGradientColor = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientColor == null) {
        break missingId;
      }

      id = R.id.tv_image;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_pure_color;
      TextView tvPureColor = ViewBindings.findChildViewById(rootView, id);
      if (tvPureColor == null) {
        break missingId;
      }

      id = R.id.tv_recent_color_title;
      TextView tvRecentColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentColorTitle == null) {
        break missingId;
      }

      id = R.id.tv_suggest_title;
      TextView tvSuggestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestTitle == null) {
        break missingId;
      }

      id = R.id.view_gradient_color;
      View viewGradientColor = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientColor == null) {
        break missingId;
      }

      id = R.id.view_image;
      View viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_pure_color;
      View viewPureColor = ViewBindings.findChildViewById(rootView, id);
      if (viewPureColor == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root cast is the last step, so a root
      // of another type throws ClassCastException only once every child has been found.
      return new DPFragmentRecentColorBinding((NestedScrollView) rootView, groupColorTitle,
          layoutColorTitle, llRecentColor, llSuggestColor, rvRecentColor, tvGradientColor, tvImage,
          tvPureColor, tvRecentColorTitle, tvSuggestTitle, viewGradientColor, viewImage,
          viewPureColor);
    }
    // Resolving the id to a name needs the root's Resources, so the message names the resource,
    // such as package:id/view_pure_color, rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
