/*
 * Wraps the d_dialog_fragment_color_picker layout, giving typed references to eleven children: a
 * CardView, three FrameLayouts, a SeekBar, two plain Views and four TextViews. Callers build it
 * through inflate, which inflates the layout and delegates to bind, or by calling bind on an
 * existing root. bind requires all eleven children and fails on the first absent one. Once it
 * succeeds, the returned object only hands out these references and never changes them.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

@SuppressWarnings("all")
public final class DDialogFragmentColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPickedColor;

  @NonNull
  public final FrameLayout flColorAlpha;

  @NonNull
  public final FrameLayout flPickedColor;

  @NonNull
  public final FrameLayout flPickedColorPreview;

  @NonNull
  public final SeekBar pbColorAlpha;

  /**
   * Typed as plain View, so callers get only View methods on selectColorDiv and topShadow unless
   * they cast.
   */
  @NonNull
  public final View selectColorDiv;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPickedColor;

  @NonNull
  public final TextView tvTitle;

  private DDialogFragmentColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPickedColor, @NonNull FrameLayout flColorAlpha,
      @NonNull FrameLayout flPickedColor, @NonNull FrameLayout flPickedColorPreview,
      @NonNull SeekBar pbColorAlpha, @NonNull View selectColorDiv, @NonNull View topShadow,
      @NonNull TextView tvCollapse, @NonNull TextView tvMessage, @NonNull TextView tvPickedColor,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvPickedColor = cvPickedColor;
    this.flColorAlpha = flColorAlpha;
    this.flPickedColor = flPickedColor;
    this.flPickedColorPreview = flPickedColorPreview;
    this.pbColorAlpha = pbColorAlpha;
    this.selectColorDiv = selectColorDiv;
    this.topShadow = topShadow;
    this.tvCollapse = tvCollapse;
    this.tvMessage = tvMessage;
    this.tvPickedColor = tvPickedColor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false yields params suited to that parent
    // while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.d_dialog_fragment_color_picker, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentColorPickerBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    // The eleven lookups run in field order; if, for example, fl_picked_color is absent, the block
    // breaks after two successful lookups with id set to R.id.fl_picked_color.
    missingId: {
      id = R.id.cv_picked_color;
      // The local variable's declared type fixes the result type, so a view with this ID but
      // another class throws ClassCastException on this line.
      CardView cvPickedColor = ViewBindings.findChildViewById(rootView, id);
      if (cvPickedColor == null) {
        break missingId;
      }

      id = R.id.fl_color_alpha;
      FrameLayout flColorAlpha = ViewBindings.findChildViewById(rootView, id);
      if (flColorAlpha == null) {
        break missingId;
      }

      id = R.id.fl_picked_color;
      FrameLayout flPickedColor = ViewBindings.findChildViewById(rootView, id);
      if (flPickedColor == null) {
        break missingId;
      }

      id = R.id.fl_picked_color_preview;
      FrameLayout flPickedColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPickedColorPreview == null) {
        break missingId;
      }

      id = R.id.pb_color_alpha;
      SeekBar pbColorAlpha = ViewBindings.findChildViewById(rootView, id);
      if (pbColorAlpha == null) {
        break missingId;
      }

      id = R.id.select_color_div;
      View selectColorDiv = ViewBindings.findChildViewById(rootView, id);
      if (selectColorDiv == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_collapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_picked_color;
      TextView tvPickedColor = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedColor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null, so every field of the binding is
      // set.
      return new DDialogFragmentColorPickerBinding((ConstraintLayout) rootView, cvPickedColor,
          flColorAlpha, flPickedColor, flPickedColorPreview, pbColorAlpha, selectColorDiv, topShadow,
          tvCollapse, tvMessage, tvPickedColor, tvTitle);
    }
    // Converts the failing ID into its resource name so the exception identifies the absent view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
