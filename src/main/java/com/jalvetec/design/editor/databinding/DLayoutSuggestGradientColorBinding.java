/*
 * Holds typed references into the suggested gradient color layout: a ConstraintLayout root
 * containing a ColorListBar, a FrameLayout, a nested ConstraintLayout, a DragProgressBar, two
 * RecyclerViews and three TextViews. Both inflate overloads end in bind, which resolves nine
 * children by id in a fixed order. It constructs the holder only when all nine are found. A
 * missing id stops the lookups at that point and is thrown as a NullPointerException carrying its
 * resource name.
 */
package com.jalvetec.design.editor.databinding;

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

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.ColorListBar;
import com.jalvetec.laihuapublic.view.DragProgressBar;

public final class DLayoutSuggestGradientColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view declared as color_list_bar must be a ColorListBar or a subclass, or the typed lookup
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final ColorListBar colorListBar;

  @NonNull
  public final FrameLayout flDirect;

  @NonNull
  public final ConstraintLayout groupColorSeekbar;

  /**
   * The same rule applies to progress_direct, which must be a DragProgressBar.
   */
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

  private DLayoutSuggestGradientColorBinding(@NonNull ConstraintLayout rootView,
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
  public static DLayoutSuggestGradientColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutSuggestGradientColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.d_layout_suggest_gradient_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutSuggestGradientColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup assigns id first, so after a break id names the failed view. For example,
      // with color_list_bar and fl_direct present but group_color_seekbar absent, the exception
      // names group_color_seekbar and the remaining six ids are never searched.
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

      // Lookups search the whole subtree under rootView, not only its direct children.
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

      // Reached only after all nine views were found; the root cast throws ClassCastException if
      // bind was given a view that is not a ConstraintLayout.
      return new DLayoutSuggestGradientColorBinding((ConstraintLayout) rootView, colorListBar,
          flDirect, groupColorSeekbar, progressDirect, rvSuggestGradientColor,
          rvSuggestGradientPureColor, tvColor, tvDirection, tvDirectionValue);
    }
    // The message is built from the resource name, so it shows the declared id rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
