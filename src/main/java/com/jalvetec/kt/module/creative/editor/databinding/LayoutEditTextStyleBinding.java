/*
 * Gives typed, final references to the views of the layout_edit_text_style layout, whose root is a
 * LinearLayout, so callers reach them as fields instead of repeated id lookups. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor, so every instance
 * holds a non-null reference for each of its twenty-five child views plus the root. bind resolves
 * the ids one at a time in a fixed order and stops at the first that is absent, throwing an
 * exception that carries that view's resource name. The fields are final and set once, during
 * construction.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.ValueControlWidget;
import com.jalvetec.laihuabase.widget.AdsorbProgressView;
import com.jalvetec.laihuabase.widget.ColorSelectorView;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot without knowing this
 * concrete class.
 */
public final class LayoutEditTextStyleBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to LinearLayout, so a root of any
   * other type fails there with a ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so if it is absent the error names scroll_view even when later views
   * are also missing.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Each lookup result is assigned to the field's declared type, so the view at
   * widget_item_edit_text_alpha must be an AdsorbProgressView or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final AdsorbProgressView widgetItemEditTextAlpha;

  @NonNull
  public final TextView widgetItemEditTextAlphaTv;

  /**
   * Space and Guideline views are bound like every other id, so removing any of them from the
   * layout resource makes bind throw unless this field and its lookup are removed too.
   */
  @NonNull
  public final Space widgetItemEditTextBarBottomSpace1;

  @NonNull
  public final Space widgetItemEditTextBarBottomSpace2;

  @NonNull
  public final Space widgetItemEditTextBarLeftSpace;

  @NonNull
  public final ColorSelectorView widgetItemEditTextColorSelector;

  @NonNull
  public final Space widgetItemEditTextColorSelectorLeftSpace;

  @NonNull
  public final Space widgetItemEditTextColorSelectorRightSpace;

  @NonNull
  public final Guideline widgetItemEditTextGuideLine1;

  @NonNull
  public final Guideline widgetItemEditTextGuideLine2;

  @NonNull
  public final Guideline widgetItemEditTextGuideLine3;

  @NonNull
  public final AdsorbProgressView widgetItemEditTextRotate;

  @NonNull
  public final TextView widgetItemEditTextRotateTv;

  /**
   * Typed as this module's ValueControlWidget; the view at widget_item_edit_text_size must be that
   * class for the assignment in bind to succeed.
   */
  @NonNull
  public final ValueControlWidget widgetItemEditTextSize;

  @NonNull
  public final Space widgetItemEditTextSizeMarginLeft;

  @NonNull
  public final ImageView widgetItemEditTextStyleBold;

  @NonNull
  public final ImageView widgetItemEditTextStyleCenterLine;

  @NonNull
  public final ImageView widgetItemEditTextStyleItalic;

  @NonNull
  public final ImageView widgetItemEditTextStyleUnderLine;

  /**
   * These five TextViews are looked up last in bind, so their absence is reported only when every
   * earlier view is present.
   */
  @NonNull
  public final TextView widgetItemEditTextTvAlpha;

  @NonNull
  public final TextView widgetItemEditTextTvColor;

  @NonNull
  public final TextView widgetItemEditTextTvFont;

  @NonNull
  public final TextView widgetItemEditTextTvRotate;

  @NonNull
  public final TextView widgetItemEditTextTvSize;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor stores them without further checks.
   */
  private LayoutEditTextStyleBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull AdsorbProgressView widgetItemEditTextAlpha,
      @NonNull TextView widgetItemEditTextAlphaTv, @NonNull Space widgetItemEditTextBarBottomSpace1,
      @NonNull Space widgetItemEditTextBarBottomSpace2, @NonNull Space widgetItemEditTextBarLeftSpace,
      @NonNull ColorSelectorView widgetItemEditTextColorSelector,
      @NonNull Space widgetItemEditTextColorSelectorLeftSpace,
      @NonNull Space widgetItemEditTextColorSelectorRightSpace,
      @NonNull Guideline widgetItemEditTextGuideLine1, @NonNull Guideline widgetItemEditTextGuideLine2,
      @NonNull Guideline widgetItemEditTextGuideLine3,
      @NonNull AdsorbProgressView widgetItemEditTextRotate, @NonNull TextView widgetItemEditTextRotateTv,
      @NonNull ValueControlWidget widgetItemEditTextSize,
      @NonNull Space widgetItemEditTextSizeMarginLeft, @NonNull ImageView widgetItemEditTextStyleBold,
      @NonNull ImageView widgetItemEditTextStyleCenterLine,
      @NonNull ImageView widgetItemEditTextStyleItalic,
      @NonNull ImageView widgetItemEditTextStyleUnderLine, @NonNull TextView widgetItemEditTextTvAlpha,
      @NonNull TextView widgetItemEditTextTvColor, @NonNull TextView widgetItemEditTextTvFont,
      @NonNull TextView widgetItemEditTextTvRotate, @NonNull TextView widgetItemEditTextTvSize) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.widgetItemEditTextAlpha = widgetItemEditTextAlpha;
    this.widgetItemEditTextAlphaTv = widgetItemEditTextAlphaTv;
    this.widgetItemEditTextBarBottomSpace1 = widgetItemEditTextBarBottomSpace1;
    this.widgetItemEditTextBarBottomSpace2 = widgetItemEditTextBarBottomSpace2;
    this.widgetItemEditTextBarLeftSpace = widgetItemEditTextBarLeftSpace;
    this.widgetItemEditTextColorSelector = widgetItemEditTextColorSelector;
    this.widgetItemEditTextColorSelectorLeftSpace = widgetItemEditTextColorSelectorLeftSpace;
    this.widgetItemEditTextColorSelectorRightSpace = widgetItemEditTextColorSelectorRightSpace;
    this.widgetItemEditTextGuideLine1 = widgetItemEditTextGuideLine1;
    this.widgetItemEditTextGuideLine2 = widgetItemEditTextGuideLine2;
    this.widgetItemEditTextGuideLine3 = widgetItemEditTextGuideLine3;
    this.widgetItemEditTextRotate = widgetItemEditTextRotate;
    this.widgetItemEditTextRotateTv = widgetItemEditTextRotateTv;
    this.widgetItemEditTextSize = widgetItemEditTextSize;
    this.widgetItemEditTextSizeMarginLeft = widgetItemEditTextSizeMarginLeft;
    this.widgetItemEditTextStyleBold = widgetItemEditTextStyleBold;
    this.widgetItemEditTextStyleCenterLine = widgetItemEditTextStyleCenterLine;
    this.widgetItemEditTextStyleItalic = widgetItemEditTextStyleItalic;
    this.widgetItemEditTextStyleUnderLine = widgetItemEditTextStyleUnderLine;
    this.widgetItemEditTextTvAlpha = widgetItemEditTextTvAlpha;
    this.widgetItemEditTextTvColor = widgetItemEditTextTvColor;
    this.widgetItemEditTextTvFont = widgetItemEditTextTvFont;
    this.widgetItemEditTextTvRotate = widgetItemEditTextTvRotate;
    this.widgetItemEditTextTvSize = widgetItemEditTextTvSize;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view inflate produced when
   * inflate was used.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes produce no
   * LayoutParams and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LayoutEditTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root receives LayoutParams built for that
   * parent; attaching is done separately with addView.
   */
  @NonNull
  public static LayoutEditTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, which is the
    // view bind has to inspect.
    View root = inflater.inflate(R.layout.layout_edit_text_style, parent, false);
    if (attachToParent) {
      // addView with no explicit params uses the LayoutParams the inflater set on the root from
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view, as long as it is a LinearLayout whose descendants include
   * all twenty-five ids below.
   */
  @NonNull
  public static LayoutEditTextStyleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // For example, if scroll_view is found but widget_item_edit_text_alpha is not, id still holds
    // R.id.widget_item_edit_text_alpha when the break runs, and the exception message names that
    // resource.
    missingId: {
      // Each id is written before its lookup; assigning it after the null check would make the
      // message report the previous view's id.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_alpha;
      AdsorbProgressView widgetItemEditTextAlpha = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextAlpha == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_alpha_tv;
      TextView widgetItemEditTextAlphaTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextAlphaTv == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_bar_bottom_space_1;
      Space widgetItemEditTextBarBottomSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextBarBottomSpace1 == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_bar_bottom_space_2;
      Space widgetItemEditTextBarBottomSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextBarBottomSpace2 == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_bar_left_space;
      Space widgetItemEditTextBarLeftSpace = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextBarLeftSpace == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_color_selector;
      ColorSelectorView widgetItemEditTextColorSelector = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextColorSelector == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_color_selector_left_space;
      Space widgetItemEditTextColorSelectorLeftSpace = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextColorSelectorLeftSpace == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_color_selector_right_space;
      Space widgetItemEditTextColorSelectorRightSpace = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextColorSelectorRightSpace == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_guide_line_1;
      Guideline widgetItemEditTextGuideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextGuideLine1 == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_guide_line_2;
      Guideline widgetItemEditTextGuideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextGuideLine2 == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_guide_line_3;
      Guideline widgetItemEditTextGuideLine3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextGuideLine3 == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_rotate;
      AdsorbProgressView widgetItemEditTextRotate = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextRotate == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_rotate_tv;
      TextView widgetItemEditTextRotateTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextRotateTv == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_size;
      ValueControlWidget widgetItemEditTextSize = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextSize == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_size_margin_left;
      Space widgetItemEditTextSizeMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextSizeMarginLeft == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_style_bold;
      ImageView widgetItemEditTextStyleBold = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextStyleBold == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_style_center_line;
      ImageView widgetItemEditTextStyleCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextStyleCenterLine == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_style_italic;
      ImageView widgetItemEditTextStyleItalic = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextStyleItalic == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_style_under_line;
      ImageView widgetItemEditTextStyleUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextStyleUnderLine == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_tv_alpha;
      TextView widgetItemEditTextTvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextTvAlpha == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_tv_color;
      TextView widgetItemEditTextTvColor = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextTvColor == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_tv_font;
      TextView widgetItemEditTextTvFont = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextTvFont == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_tv_rotate;
      TextView widgetItemEditTextTvRotate = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextTvRotate == null) {
        break missingId;
      }

      id = R.id.widget_item_edit_text_tv_size;
      TextView widgetItemEditTextTvSize = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemEditTextTvSize == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The argument order must match the constructor's
      // parameter order, because several adjacent parameters share a type (Space, Guideline,
      // ImageView, TextView) and a swap between them would still compile.
      return new LayoutEditTextStyleBinding((LinearLayout) rootView, scrollView,
          widgetItemEditTextAlpha, widgetItemEditTextAlphaTv, widgetItemEditTextBarBottomSpace1,
          widgetItemEditTextBarBottomSpace2, widgetItemEditTextBarLeftSpace,
          widgetItemEditTextColorSelector, widgetItemEditTextColorSelectorLeftSpace,
          widgetItemEditTextColorSelectorRightSpace, widgetItemEditTextGuideLine1,
          widgetItemEditTextGuideLine2, widgetItemEditTextGuideLine3, widgetItemEditTextRotate,
          widgetItemEditTextRotateTv, widgetItemEditTextSize, widgetItemEditTextSizeMarginLeft,
          widgetItemEditTextStyleBold, widgetItemEditTextStyleCenterLine, widgetItemEditTextStyleItalic,
          widgetItemEditTextStyleUnderLine, widgetItemEditTextTvAlpha, widgetItemEditTextTvColor,
          widgetItemEditTextTvFont, widgetItemEditTextTvRotate, widgetItemEditTextTvSize);
    }
    // getResourceName returns the full package:type/entry form, so the message shows which layout
    // id is absent, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what keeps bind's @NonNull result true on every
    // normal return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
