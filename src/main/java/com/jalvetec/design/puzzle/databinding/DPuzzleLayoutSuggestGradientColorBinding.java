/*
 * Holds typed, final references to the nine child views of one inflated layout whose root is a
 * ConstraintLayout. These include two RecyclerViews, a ColorListBar, a DragProgressBar, a
 * FrameLayout, a nested ConstraintLayout and three TextViews. Both inflate overloads end in bind,
 * which finds each child by id in a fixed order and stops at the first one that is absent. The
 * private constructor is reached only after every lookup succeeds, so each public field is
 * non-null for the life of the binding and is never reassigned.
 */
package com.jalvetec.design.puzzle.databinding;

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

import com.jalvetec.design.puzzle.R;
import com.jalvetec.design.puzzle.colorpicker.view.ColorListBar;
import com.jalvetec.laihuapublic.view.DragProgressBar;

public final class DPuzzleLayoutSuggestGradientColorBinding implements ViewBinding {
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

  private DPuzzleLayoutSuggestGradientColorBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static DPuzzleLayoutSuggestGradientColorBinding inflate(@NonNull LayoutInflater inflater) {
    // This creates a detached tree; the returned root has no parent until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPuzzleLayoutSuggestGradientColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters, with attaching left to the
    // addView call below; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.d_puzzle_layout_suggest_gradient_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPuzzleLayoutSuggestGradientColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on a break, it names the view that was not
      // found. For example, if color_list_bar and fl_direct exist but group_color_seekbar does
      // not, id ends as R.id.group_color_seekbar and the remaining six lookups are skipped.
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
      // This child has the same type as the root, but it is found by its own id under the root,
      // not taken from the root itself.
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

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws a
      // ClassCastException even when all nine children exist.
      return new DPuzzleLayoutSuggestGradientColorBinding((ConstraintLayout) rootView, colorListBar,
          flDirect, groupColorSeekbar, progressDirect, rvSuggestGradientColor,
          rvSuggestGradientPureColor, tvColor, tvDirection, tvDirectionValue);
    }
    // Only reached through a break, so id holds the single missing id whose resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
