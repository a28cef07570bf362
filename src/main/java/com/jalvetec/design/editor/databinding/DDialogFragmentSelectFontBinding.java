/*
 * Wraps the font-selection dialog layout so callers reach its ten child views through typed final
 * fields instead of repeated lookups. Control runs from inflate to bind: inflate builds the tree
 * from d_dialog_fragment_select_font, optionally attaches it, then hands the root to bind. bind
 * finds every required child and either constructs the binding or throws. The binding keeps no
 * state beyond these references, which are fixed at construction, and getRoot returns the same
 * root that bind received.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.TextTypeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DDialogFragmentSelectFontBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class; a layout whose root is another class fails with ClassCastException at
   * that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final ConstraintLayout groupFont;

  @NonNull
  public final ImageView ivNowUsedSelect;

  @NonNull
  public final TextView pickUp;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final SmartRefreshLayout srFontRefresh;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvCanUse;

  @NonNull
  public final TextTypeView tvNowUsedFont;

  @NonNull
  public final TextView tvNowUsedTitle;

  private DDialogFragmentSelectFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divide, @NonNull ConstraintLayout groupFont, @NonNull ImageView ivNowUsedSelect,
      @NonNull TextView pickUp, @NonNull RecyclerView rvFont,
      @NonNull SmartRefreshLayout srFontRefresh, @NonNull View topShadow,
      @NonNull TextView tvCanUse, @NonNull TextTypeView tvNowUsedFont,
      @NonNull TextView tvNowUsedTitle) {
    this.rootView = rootView;
    this.divide = divide;
    this.groupFont = groupFont;
    this.ivNowUsedSelect = ivNowUsedSelect;
    this.pickUp = pickUp;
    this.rvFont = rvFont;
    this.srFontRefresh = srFontRefresh;
    this.topShadow = topShadow;
    this.tvCanUse = tvCanUse;
    this.tvNowUsedFont = tvNowUsedFont;
    this.tvNowUsedTitle = tvNowUsedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentSelectFontBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater creates the root without layout params from any parent, and
    // the tree is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentSelectFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachment is requested, so the parent only
    // supplies layout params and the view is added explicitly below; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.d_dialog_fragment_select_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentSelectFontBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Because id is assigned before each lookup, a break leaves it holding exactly the id that
    // failed; lookups run in this fixed order, so if several views are missing only the earliest
    // one is reported.
    missingId: {
      id = R.id.divide;
      // findChildViewById searches the root's descendants and returns null when none carries the
      // id; the typed assignment casts the result, so a view with the right id but the wrong class
      // throws ClassCastException instead of breaking out.
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.group_font;
      ConstraintLayout groupFont = ViewBindings.findChildViewById(rootView, id);
      if (groupFont == null) {
        break missingId;
      }

      id = R.id.iv_now_used_select;
      ImageView ivNowUsedSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNowUsedSelect == null) {
        break missingId;
      }

      id = R.id.pick_up;
      TextView pickUp = ViewBindings.findChildViewById(rootView, id);
      if (pickUp == null) {
        break missingId;
      }

      id = R.id.rv_font;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.sr_font_refresh;
      SmartRefreshLayout srFontRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srFontRefresh == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_can_use;
      TextView tvCanUse = ViewBindings.findChildViewById(rootView, id);
      if (tvCanUse == null) {
        break missingId;
      }

      id = R.id.tv_now_used_font;
      TextTypeView tvNowUsedFont = ViewBindings.findChildViewById(rootView, id);
      if (tvNowUsedFont == null) {
        break missingId;
      }

      id = R.id.tv_now_used_title;
      TextView tvNowUsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNowUsedTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so no public field is ever null; the root
      // itself is cast, not looked up.
      return new DDialogFragmentSelectFontBinding((ConstraintLayout) rootView, divide, groupFont,
          ivNowUsedSelect, pickUp, rvFont, srFontRefresh, topShadow, tvCanUse, tvNowUsedFont,
          tvNowUsedTitle);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing rv_font is
    // reported with a name ending in id/rv_font.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
