/*
 * Inflates the d_layout_text_typeset_settings layout and exposes its ConstraintLayout root and
 * seventeen child views: three ConstraintLayouts, two ImageViews, two SeekBars and ten TextViews.
 * inflate builds the tree, bind resolves every id beneath the root in declaration order, and the
 * private constructor just stores the results, so the public final fields are never null once an
 * instance exists. A layout missing any of the ids fails at bind time with the first absent id
 * named, rather than later at a field access.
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

public final class DLayoutTextTypesetSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout groupSort;

  /**
   * Uses the same R.id.group_text_size constant as DLayoutTextStyleSettingsBinding; each binding
   * searches only its own root, so neither picks up the other's view.
   */
  @NonNull
  public final ConstraintLayout groupTextSize;

  @NonNull
  public final ImageView ivSortNumber;

  @NonNull
  public final ImageView ivSortPoint;

  @NonNull
  public final SeekBar seekbarRowSpace;

  @NonNull
  public final SeekBar seekbarWordSpace;

  @NonNull
  public final ConstraintLayout textPosition;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvLeftSide;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvRightSide;

  @NonNull
  public final TextView tvRowSpace;

  @NonNull
  public final TextView tvRowSpaceNum;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final TextView tvWordSpace;

  @NonNull
  public final TextView tvWordSpaceNum;

  /**
   * Private: only bind creates instances, passing the root and the seventeen views in the same
   * order as the fields.
   */
  private DLayoutTextTypesetSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupSort, @NonNull ConstraintLayout groupTextSize,
      @NonNull ImageView ivSortNumber, @NonNull ImageView ivSortPoint,
      @NonNull SeekBar seekbarRowSpace, @NonNull SeekBar seekbarWordSpace,
      @NonNull ConstraintLayout textPosition, @NonNull TextView tvBottom, @NonNull TextView tvCenter,
      @NonNull TextView tvLeftSide, @NonNull TextView tvMiddle, @NonNull TextView tvRightSide,
      @NonNull TextView tvRowSpace, @NonNull TextView tvRowSpaceNum, @NonNull TextView tvTop,
      @NonNull TextView tvWordSpace, @NonNull TextView tvWordSpaceNum) {
    this.rootView = rootView;
    this.groupSort = groupSort;
    this.groupTextSize = groupTextSize;
    this.ivSortNumber = ivSortNumber;
    this.ivSortPoint = ivSortPoint;
    this.seekbarRowSpace = seekbarRowSpace;
    this.seekbarWordSpace = seekbarWordSpace;
    this.textPosition = textPosition;
    this.tvBottom = tvBottom;
    this.tvCenter = tvCenter;
    this.tvLeftSide = tvLeftSide;
    this.tvMiddle = tvMiddle;
    this.tvRightSide = tvRightSide;
    this.tvRowSpace = tvRowSpace;
    this.tvRowSpaceNum = tvRowSpaceNum;
    this.tvTop = tvTop;
    this.tvWordSpace = tvWordSpace;
    this.tvWordSpaceNum = tvWordSpaceNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutTextTypesetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching; the caller must add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutTextTypesetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so inflate returns the layout's own root, which bind
    // needs; a non-null parent still lends its layout params.
    View root = inflater.inflate(R.layout.d_layout_text_typeset_settings, parent, false);
    // attachToParent requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutTextTypesetSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so after a break id still names the view that came back null, and
    // nothing after it is looked up.
    missingId: {
      // findChildViewById looks only beneath rootView; a root that is not a ViewGroup fails here
      // on group_sort.
      id = R.id.group_sort;
      ConstraintLayout groupSort = ViewBindings.findChildViewById(rootView, id);
      if (groupSort == null) {
        break missingId;
      }

      id = R.id.group_text_size;
      ConstraintLayout groupTextSize = ViewBindings.findChildViewById(rootView, id);
      if (groupTextSize == null) {
        break missingId;
      }

      id = R.id.iv_sort_number;
      ImageView ivSortNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivSortNumber == null) {
        break missingId;
      }

      id = R.id.iv_sort_point;
      ImageView ivSortPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivSortPoint == null) {
        break missingId;
      }

      // The type parameter is inferred from the variable, so a view under seekbar_row_space that
      // is not a SeekBar throws ClassCastException instead of taking the missing-view path.
      id = R.id.seekbar_row_space;
      SeekBar seekbarRowSpace = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRowSpace == null) {
        break missingId;
      }

      id = R.id.seekbar_word_space;
      SeekBar seekbarWordSpace = ViewBindings.findChildViewById(rootView, id);
      if (seekbarWordSpace == null) {
        break missingId;
      }

      id = R.id.text_position;
      ConstraintLayout textPosition = ViewBindings.findChildViewById(rootView, id);
      if (textPosition == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_left_side;
      TextView tvLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftSide == null) {
        break missingId;
      }

      id = R.id.tv_middle;
      TextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.tv_right_side;
      TextView tvRightSide = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSide == null) {
        break missingId;
      }

      id = R.id.tv_row_space;
      TextView tvRowSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvRowSpace == null) {
        break missingId;
      }

      id = R.id.tv_row_space_num;
      TextView tvRowSpaceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRowSpaceNum == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_word_space;
      TextView tvWordSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvWordSpace == null) {
        break missingId;
      }

      // Last of the seventeen lookups; reaching the constructor below means every field has a
      // view.
      id = R.id.tv_word_space_num;
      TextView tvWordSpaceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWordSpaceNum == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other root type,
      // even after every child was found.
      return new DLayoutTextTypesetSettingsBinding((ConstraintLayout) rootView, groupSort,
          groupTextSize, ivSortNumber, ivSortPoint, seekbarRowSpace, seekbarWordSpace, textPosition,
          tvBottom, tvCenter, tvLeftSide, tvMiddle, tvRightSide, tvRowSpace, tvRowSpaceNum, tvTop,
          tvWordSpace, tvWordSpaceNum);
    }
    // Reached only through a break; getResourceName yields the full resource name, so the message
    // ends in id/tv_top if tv_top was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
