/*
 * Binds the shape box style panel, a ConstraintLayout root with two grouping layouts, three
 * images, a SeekBar and three TextViews. inflate builds the root and passes it to bind, which
 * searches for all nine children by id in a fixed order. The holder is constructed only once every
 * lookup succeeds. The first id that is not found ends the search and is reported by name in a
 * NullPointerException, so later ids are never looked up. The private constructor sets each public
 * field once.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutShapeBoxStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout groupShapeTransparency;

  @NonNull
  public final ConstraintLayout groupShapeType;

  @NonNull
  public final ImageView ivDottedLine;

  @NonNull
  public final ImageView ivPointLine;

  @NonNull
  public final ImageView ivSolidLine;

  /**
   * The view with this id must be a SeekBar or a subclass, or the assignment from the typed lookup
   * in bind throws ClassCastException.
   */
  @NonNull
  public final SeekBar seekbarThickness;

  @NonNull
  public final TextView shapeBoxType;

  @NonNull
  public final TextView tvThickness;

  @NonNull
  public final TextView tvThicknessNum;

  private DLayoutShapeBoxStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupShapeTransparency, @NonNull ConstraintLayout groupShapeType,
      @NonNull ImageView ivDottedLine, @NonNull ImageView ivPointLine,
      @NonNull ImageView ivSolidLine, @NonNull SeekBar seekbarThickness,
      @NonNull TextView shapeBoxType, @NonNull TextView tvThickness,
      @NonNull TextView tvThicknessNum) {
    this.rootView = rootView;
    this.groupShapeTransparency = groupShapeTransparency;
    this.groupShapeType = groupShapeType;
    this.ivDottedLine = ivDottedLine;
    this.ivPointLine = ivPointLine;
    this.ivSolidLine = ivSolidLine;
    this.seekbarThickness = seekbarThickness;
    this.shapeBoxType = shapeBoxType;
    this.tvThickness = tvThickness;
    this.tvThicknessNum = tvThicknessNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutShapeBoxStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutShapeBoxStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.d_layout_shape_box_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutShapeBoxStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order. If group_shape_transparency and group_shape_type exist but
      // iv_dotted_line does not, id is left at iv_dotted_line when the block is exited.
      id = R.id.group_shape_transparency;
      ConstraintLayout groupShapeTransparency = ViewBindings.findChildViewById(rootView, id);
      if (groupShapeTransparency == null) {
        break missingId;
      }

      id = R.id.group_shape_type;
      ConstraintLayout groupShapeType = ViewBindings.findChildViewById(rootView, id);
      if (groupShapeType == null) {
        break missingId;
      }

      id = R.id.iv_dotted_line;
      ImageView ivDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedLine == null) {
        break missingId;
      }

      id = R.id.iv_point_line;
      ImageView ivPointLine = ViewBindings.findChildViewById(rootView, id);
      if (ivPointLine == null) {
        break missingId;
      }

      id = R.id.iv_solid_line;
      ImageView ivSolidLine = ViewBindings.findChildViewById(rootView, id);
      if (ivSolidLine == null) {
        break missingId;
      }

      // findChildViewById searches the subtrees below rootView, so these views may sit inside the
      // grouping layouts as well as directly under the root.
      id = R.id.seekbar_thickness;
      SeekBar seekbarThickness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarThickness == null) {
        break missingId;
      }

      id = R.id.shape_box_type;
      TextView shapeBoxType = ViewBindings.findChildViewById(rootView, id);
      if (shapeBoxType == null) {
        break missingId;
      }

      id = R.id.tv_thickness;
      TextView tvThickness = ViewBindings.findChildViewById(rootView, id);
      if (tvThickness == null) {
        break missingId;
      }

      id = R.id.tv_thickness_num;
      TextView tvThicknessNum = ViewBindings.findChildViewById(rootView, id);
      if (tvThicknessNum == null) {
        break missingId;
      }

      return new DLayoutShapeBoxStyleBinding((ConstraintLayout) rootView, groupShapeTransparency,
          groupShapeType, ivDottedLine, ivPointLine, ivSolidLine, seekbarThickness, shapeBoxType,
          tvThickness, tvThicknessNum);
    }
    // Resolves the numeric id to its resource name, so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
