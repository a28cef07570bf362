/*
 * Binds the d_layout_line_style layout: two ConstraintLayout groups, three ImageViews, two
 * SeekBars and five TextViews, all reached through public final fields. Instances come from
 * inflate, which inflates and then delegates to bind, or from bind on an existing tree. bind
 * resolves the twelve children by id in a fixed order before the constructor runs. If any lookup
 * fails it throws instead of returning, so every field of a returned instance is non-null.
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

public final class DLayoutLineStyleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout groupLineTransparency;

  @NonNull
  public final ConstraintLayout groupLineType;

  @NonNull
  public final ImageView ivDottedLine;

  @NonNull
  public final ImageView ivPointLine;

  @NonNull
  public final ImageView ivSolidLine;

  @NonNull
  public final TextView lineBoxType;

  @NonNull
  public final SeekBar seekbarFontSize;

  @NonNull
  public final SeekBar seekbarTransparency;

  @NonNull
  public final TextView tvFontNum;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvTransparency;

  @NonNull
  public final TextView tvTransparencyNum;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DLayoutLineStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupLineTransparency, @NonNull ConstraintLayout groupLineType,
      @NonNull ImageView ivDottedLine, @NonNull ImageView ivPointLine,
      @NonNull ImageView ivSolidLine, @NonNull TextView lineBoxType,
      @NonNull SeekBar seekbarFontSize, @NonNull SeekBar seekbarTransparency,
      @NonNull TextView tvFontNum, @NonNull TextView tvFontSize, @NonNull TextView tvTransparency,
      @NonNull TextView tvTransparencyNum) {
    this.rootView = rootView;
    this.groupLineTransparency = groupLineTransparency;
    this.groupLineType = groupLineType;
    this.ivDottedLine = ivDottedLine;
    this.ivPointLine = ivPointLine;
    this.ivSolidLine = ivSolidLine;
    this.lineBoxType = lineBoxType;
    this.seekbarFontSize = seekbarFontSize;
    this.seekbarTransparency = seekbarTransparency;
    this.tvFontNum = tvFontNum;
    this.tvFontSize = tvFontSize;
    this.tvTransparency = tvTransparency;
    this.tvTransparencyNum = tvTransparencyNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutLineStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutLineStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added manually, so the view passed to bind is the layout
    // root whether or not it was attached.
    View root = inflater.inflate(R.layout.d_layout_line_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutLineStyleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit, and every break leaves id set to the lookup
    // that failed.
    missingId: {
      id = R.id.group_line_transparency;
      ConstraintLayout groupLineTransparency = ViewBindings.findChildViewById(rootView, id);
      if (groupLineTransparency == null) {
        break missingId;
      }

      id = R.id.group_line_type;
      ConstraintLayout groupLineType = ViewBindings.findChildViewById(rootView, id);
      if (groupLineType == null) {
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

      id = R.id.line_box_type;
      TextView lineBoxType = ViewBindings.findChildViewById(rootView, id);
      if (lineBoxType == null) {
        break missingId;
      }

      // A SeekBar found under this id must really be a SeekBar; a view of another type with this
      // id throws ClassCastException on assignment.
      id = R.id.seekbar_font_size;
      SeekBar seekbarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_transparency;
      SeekBar seekbarTransparency = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTransparency == null) {
        break missingId;
      }

      id = R.id.tv_font_num;
      TextView tvFontNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFontNum == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tv_transparency;
      TextView tvTransparency = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparency == null) {
        break missingId;
      }

      id = R.id.tv_transparency_num;
      TextView tvTransparencyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparencyNum == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root cast requires a
      // ConstraintLayout root.
      return new DLayoutLineStyleBinding((ConstraintLayout) rootView, groupLineTransparency,
          groupLineType, ivDottedLine, ivPointLine, ivSolidLine, lineBoxType, seekbarFontSize,
          seekbarTransparency, tvFontNum, tvFontSize, tvTransparency, tvTransparencyNum);
    }
    // Reached only through a break. For example, if only seekbar_transparency is missing, the
    // seven earlier lookups succeed, id holds R.id.seekbar_transparency, and that resource name
    // ends up in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
