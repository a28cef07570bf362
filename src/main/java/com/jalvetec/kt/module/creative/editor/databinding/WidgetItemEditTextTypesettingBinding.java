/*
 * Holds seventeen view references for the text typesetting panel. These are two guidelines, image
 * views and ConstraintRadioGroups for orientation and alignment, two AdsorbProgressView sliders
 * for spacing with their value labels, and caption text views. inflate adds the layout's contents
 * to the given parent and then binds against that parent, so the parent is the binding's root.
 * bind looks up every id in a fixed order and stops at the first missing one, throwing with its
 * resource name. A returned binding therefore has every field set.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.widget.AdsorbProgressView;
import com.jalvetec.laihuabase.widget.ConstraintRadioGroup;

public final class WidgetItemEditTextTypesettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A Guideline is a ConstraintLayout helper that only positions other views and draws nothing,
   * yet bind still requires it to be present.
   */
  @NonNull
  public final Guideline widgetTextTypesettingGuideLine1;

  @NonNull
  public final Guideline widgetTextTypesettingGuideLine2;

  @NonNull
  public final ImageView widgetTextTypesettingIvHorizontal;

  @NonNull
  public final ImageView widgetTextTypesettingIvVertical;

  /**
   * Slider matched by name with widgetTextTypesettingLineSpaceValue. The binding itself does not
   * link the two; it only holds both references.
   */
  @NonNull
  public final AdsorbProgressView widgetTextTypesettingLineSpace;

  @NonNull
  public final TextView widgetTextTypesettingLineSpaceValue;

  /**
   * A ConstraintRadioGroup from a separate widget package. bind requires the view with this id to
   * be of that type, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintRadioGroup widgetTextTypesettingRadioOrientation;

  @NonNull
  public final AdsorbProgressView widgetTextTypesettingSpace;

  @NonNull
  public final ImageView widgetTextTypesettingStyleAlignCenter;

  /**
   * Held alongside the separate left, center and right alignment image views, so callers can reach
   * both the group and each item directly.
   */
  @NonNull
  public final ConstraintRadioGroup widgetTextTypesettingStyleAlignGroup;

  @NonNull
  public final ImageView widgetTextTypesettingStyleAlignLeft;

  @NonNull
  public final ImageView widgetTextTypesettingStyleAlignRight;

  /**
   * Value label matched by name with the text-spacing slider widgetTextTypesettingSpace.
   */
  @NonNull
  public final TextView widgetTextTypesettingTextSpaceValue;

  /**
   * These four TextView fields are captions, one each for align, line space, orientation and text
   * space.
   */
  @NonNull
  public final TextView widgetTextTypesettingTvAlign;

  @NonNull
  public final TextView widgetTextTypesettingTvLineSpace;

  @NonNull
  public final TextView widgetTextTypesettingTvOrientation;

  @NonNull
  public final TextView widgetTextTypesettingTvTextSpace;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after
   * every view has been found.
   */
  private WidgetItemEditTextTypesettingBinding(@NonNull View rootView,
      @NonNull Guideline widgetTextTypesettingGuideLine1,
      @NonNull Guideline widgetTextTypesettingGuideLine2,
      @NonNull ImageView widgetTextTypesettingIvHorizontal,
      @NonNull ImageView widgetTextTypesettingIvVertical,
      @NonNull AdsorbProgressView widgetTextTypesettingLineSpace,
      @NonNull TextView widgetTextTypesettingLineSpaceValue,
      @NonNull ConstraintRadioGroup widgetTextTypesettingRadioOrientation,
      @NonNull AdsorbProgressView widgetTextTypesettingSpace,
      @NonNull ImageView widgetTextTypesettingStyleAlignCenter,
      @NonNull ConstraintRadioGroup widgetTextTypesettingStyleAlignGroup,
      @NonNull ImageView widgetTextTypesettingStyleAlignLeft,
      @NonNull ImageView widgetTextTypesettingStyleAlignRight,
      @NonNull TextView widgetTextTypesettingTextSpaceValue,
      @NonNull TextView widgetTextTypesettingTvAlign,
      @NonNull TextView widgetTextTypesettingTvLineSpace,
      @NonNull TextView widgetTextTypesettingTvOrientation,
      @NonNull TextView widgetTextTypesettingTvTextSpace) {
    this.rootView = rootView;
    this.widgetTextTypesettingGuideLine1 = widgetTextTypesettingGuideLine1;
    this.widgetTextTypesettingGuideLine2 = widgetTextTypesettingGuideLine2;
    this.widgetTextTypesettingIvHorizontal = widgetTextTypesettingIvHorizontal;
    this.widgetTextTypesettingIvVertical = widgetTextTypesettingIvVertical;
    this.widgetTextTypesettingLineSpace = widgetTextTypesettingLineSpace;
    this.widgetTextTypesettingLineSpaceValue = widgetTextTypesettingLineSpaceValue;
    this.widgetTextTypesettingRadioOrientation = widgetTextTypesettingRadioOrientation;
    this.widgetTextTypesettingSpace = widgetTextTypesettingSpace;
    this.widgetTextTypesettingStyleAlignCenter = widgetTextTypesettingStyleAlignCenter;
    this.widgetTextTypesettingStyleAlignGroup = widgetTextTypesettingStyleAlignGroup;
    this.widgetTextTypesettingStyleAlignLeft = widgetTextTypesettingStyleAlignLeft;
    this.widgetTextTypesettingStyleAlignRight = widgetTextTypesettingStyleAlignRight;
    this.widgetTextTypesettingTextSpaceValue = widgetTextTypesettingTextSpaceValue;
    this.widgetTextTypesettingTvAlign = widgetTextTypesettingTvAlign;
    this.widgetTextTypesettingTvLineSpace = widgetTextTypesettingTvLineSpace;
    this.widgetTextTypesettingTvOrientation = widgetTextTypesettingTvOrientation;
    this.widgetTextTypesettingTvTextSpace = widgetTextTypesettingTvTextSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemEditTextTypesettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, since the non-null annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the layout's contents to parent, and the
    // returned view is not kept.
    inflater.inflate(R.layout.widget_item_edit_text_typesetting, parent);
    // bind runs on parent itself, so the typesetting views must now be reachable below it.
    return bind(parent);
  }

  @NonNull
  public static WidgetItemEditTextTypesettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in the order written here, guidelines first. When several are absent, the
      // message names the earliest one in this order.
      id = R.id.widget_text_typesetting_guide_line_1;
      Guideline widgetTextTypesettingGuideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingGuideLine1 == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_guide_line_2;
      Guideline widgetTextTypesettingGuideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingGuideLine2 == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_iv_horizontal;
      ImageView widgetTextTypesettingIvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingIvHorizontal == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_iv_vertical;
      ImageView widgetTextTypesettingIvVertical = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingIvVertical == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_line_space;
      // The generic lookup is cast to the declared type at this assignment, so a view with this id
      // of another type throws ClassCastException rather than breaking out.
      AdsorbProgressView widgetTextTypesettingLineSpace = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingLineSpace == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_line_space_value;
      TextView widgetTextTypesettingLineSpaceValue = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingLineSpaceValue == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_radio_orientation;
      // Same rule for the orientation group: the id must resolve to a ConstraintRadioGroup.
      ConstraintRadioGroup widgetTextTypesettingRadioOrientation = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingRadioOrientation == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_space;
      AdsorbProgressView widgetTextTypesettingSpace = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingSpace == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_style_align_center;
      ImageView widgetTextTypesettingStyleAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingStyleAlignCenter == null) {
        break missingId;
      }

      // The center item is checked before this group and the left and right items after it. If the
      // group exists but the left item is missing, the error names
      // widget_text_typesetting_style_align_left.
      id = R.id.widget_text_typesetting_style_align_group;
      ConstraintRadioGroup widgetTextTypesettingStyleAlignGroup = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingStyleAlignGroup == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_style_align_left;
      ImageView widgetTextTypesettingStyleAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingStyleAlignLeft == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_style_align_right;
      ImageView widgetTextTypesettingStyleAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingStyleAlignRight == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_text_space_value;
      TextView widgetTextTypesettingTextSpaceValue = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingTextSpaceValue == null) {
        break missingId;
      }

      // The four captions are checked last, so they are reported only when every control above was
      // found.
      id = R.id.widget_text_typesetting_tv_align;
      TextView widgetTextTypesettingTvAlign = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingTvAlign == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_tv_line_space;
      TextView widgetTextTypesettingTvLineSpace = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingTvLineSpace == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_tv_orientation;
      TextView widgetTextTypesettingTvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingTvOrientation == null) {
        break missingId;
      }

      id = R.id.widget_text_typesetting_tv_text_space;
      TextView widgetTextTypesettingTvTextSpace = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextTypesettingTvTextSpace == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many neighbouring
      // parameters share a type, so swapping two would still compile but fill the wrong fields.
      return new WidgetItemEditTextTypesettingBinding(rootView, widgetTextTypesettingGuideLine1,
          widgetTextTypesettingGuideLine2, widgetTextTypesettingIvHorizontal,
          widgetTextTypesettingIvVertical, widgetTextTypesettingLineSpace,
          widgetTextTypesettingLineSpaceValue, widgetTextTypesettingRadioOrientation,
          widgetTextTypesettingSpace, widgetTextTypesettingStyleAlignCenter,
          widgetTextTypesettingStyleAlignGroup, widgetTextTypesettingStyleAlignLeft,
          widgetTextTypesettingStyleAlignRight, widgetTextTypesettingTextSpaceValue,
          widgetTextTypesettingTvAlign, widgetTextTypesettingTvLineSpace,
          widgetTextTypesettingTvOrientation, widgetTextTypesettingTvTextSpace);
    }
    // Reached only through a break. id holds the last id assigned, which is the missing one, and
    // getResourceName expands it to a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
