/*
 * Gives typed access to the views of the d_mating_layout_suggest_gradient_color layout, so callers
 * do not look up ids themselves. Callers start at either inflate method, or at bind if they
 * already hold the inflated view, and both inflate overloads end in bind. bind looks up nine child
 * views by id in a fixed order. It then either returns a binding that holds all of them plus the
 * root, or throws a NullPointerException that names the first id it could not find. Every field is
 * final and set once in the private constructor, so a binding keeps pointing at the same views.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;
import com.jalvetec.design.matting.view.ColorListBar;
import com.jalvetec.laihuapublic.view.DragProgressBar;

public final class DMatingLayoutSuggestGradientColorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorListBar colorListBar;

  @NonNull
  public final FrameLayout flDirect;

  @NonNull
  public final ConstraintLayout groupColorSeekbar;

  @NonNull
  public final DragProgressBar progressDirect;

  @NonNull
  public final RecyclerView rvSuggestGradientColor;

  @NonNull
  public final RecyclerView rvSuggestGradientPureColor;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvDirectionValue;

  /**
   * Private, so bind is the only way to create an instance; nothing is checked here because bind
   * has already found every view before calling.
   */
  private DMatingLayoutSuggestGradientColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorListBar colorListBar, @NonNull FrameLayout flDirect,
      @NonNull ConstraintLayout groupColorSeekbar, @NonNull DragProgressBar progressDirect,
      @NonNull RecyclerView rvSuggestGradientColor,
      @NonNull RecyclerView rvSuggestGradientPureColor, @NonNull TextView tvColor,
      @NonNull TextView tvDirection, @NonNull TextView tvDirectionValue) {
    this.rootView = rootView;
    this.colorListBar = colorListBar;
    this.flDirect = flDirect;
    this.groupColorSeekbar = groupColorSeekbar;
    this.progressDirect = progressDirect;
    this.rvSuggestGradientColor = rvSuggestGradientColor;
    this.rvSuggestGradientPureColor = rvSuggestGradientPureColor;
    this.tvColor = tvColor;
    this.tvDirection = tvDirection;
    this.tvDirectionValue = tvDirectionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build the root's layout params from
   * until the caller adds the view somewhere.
   */
  @NonNull
  public static DMatingLayoutSuggestGradientColorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout params, while attaching is done
   * here with addView; if attachToParent is true, parent must be non-null because addView is
   * called on it.
   */
  @NonNull
  public static DMatingLayoutSuggestGradientColorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_mating_layout_suggest_gradient_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run under rootView in the order written, so that order decides which id is reported
   * when several views are missing: with both fl_direct and tv_color absent, the exception names
   * fl_direct.
   */
  @NonNull
  public static DMatingLayoutSuggestGradientColorBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.color_list_bar;
      ColorListBar colorListBar = ViewBindings.findChildViewById(rootView, id);
      if (colorListBar == null) {
        break missingId;
      }

      id = R.id.fl_direct;
      FrameLayout flDirect = ViewBindings.findChildViewById(rootView, id);
      if (flDirect == null) {
        break missingId;
      }

      id = R.id.group_color_seekbar;
      ConstraintLayout groupColorSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (groupColorSeekbar == null) {
        break missingId;
      }

      id = R.id.progress_direct;
      DragProgressBar progressDirect = ViewBindings.findChildViewById(rootView, id);
      if (progressDirect == null) {
        break missingId;
      }

      id = R.id.rv_suggest_gradient_color;
      RecyclerView rvSuggestGradientColor = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestGradientColor == null) {
        break missingId;
      }

      id = R.id.rv_suggest_gradient_pure_color;
      RecyclerView rvSuggestGradientPureColor = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestGradientPureColor == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_direction_value;
      TextView tvDirectionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectionValue == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout. That holds for a view from inflate, but
      // bind accepts any View, and another root type fails here with a ClassCastException.
      return new DMatingLayoutSuggestGradientColorBinding((ConstraintLayout) rootView, colorListBar,
          flDirect, groupColorSeekbar, progressDirect, rvSuggestGradientColor,
          rvSuggestGradientPureColor, tvColor, tvDirection, tvDirectionValue);
    }
    // getResourceName turns the int id into its "package:id/name" form, so a missing fl_direct
    // yields "Missing required view with ID: <package>:id/fl_direct".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
