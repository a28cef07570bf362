/*
 * Binds twenty-six views of the d_dialog_fragment_custom_size_settings layout to typed public
 * fields under a ConstraintLayout root. These include a RecyclerView, a Spinner, two EditText
 * fields, several nested ConstraintLayout and FrameLayout containers, ImageViews, TextViews and
 * plain Views. inflate builds the tree and hands the root to bind. bind looks up each id in a
 * fixed order and constructs the object only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id. Nothing here sets content, adapters or
 * listeners; it only holds references into one inflated tree.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

/**
 * 自定义画布尺寸
 */
public final class DDialogFragmentCustomSizeSettingsBinding implements ViewBinding {
  /**
   * The top view given to bind, held as a ConstraintLayout because bind casts it; callers reach it
   * through getRoot, for example to set it as dialog content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final View divide;

  @NonNull
  public final View divide2;

  @NonNull
  public final View divide3;

  /**
   * Only a reference: the binding neither reads nor validates the entered text, so any parsing of
   * width and height happens in the caller.
   */
  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final ConstraintLayout groupHeight;

  @NonNull
  public final FrameLayout groupSpinner;

  @NonNull
  public final ConstraintLayout groupTitle;

  @NonNull
  public final ConstraintLayout groupWidth;

  @NonNull
  public final ConstraintLayout groupWidthHeight;

  @NonNull
  public final View heightDivide;

  @NonNull
  public final ImageView ivAdjustSelect;

  @NonNull
  public final ImageView ivCancelBtn;

  @NonNull
  public final ImageView ivSelectBox;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llRy;

  @NonNull
  public final LinearLayout llThumbnail;

  /**
   * Bound as found, with no adapter or layout manager attached here; a caller must set both before
   * the list shows any items.
   */
  @NonNull
  public final RecyclerView ryCanvasSize;

  /**
   * No adapter or selection listener is set by the binding; the spinner stays empty until a caller
   * supplies one.
   */
  @NonNull
  public final Spinner spUnit;

  @NonNull
  public final TextView tvHeightPx;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWidthPx;

  /**
   * Parameters are positional and several share a type, such as divide, divide2 and divide3, or
   * the five ImageViews. Swapping two of them in the call from bind would still compile but bind
   * the wrong views, so the order here must match that call exactly.
   */
  private DDialogFragmentCustomSizeSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBtn, @NonNull View divide, @NonNull View divide2,
      @NonNull View divide3, @NonNull EditText etHeight, @NonNull EditText etWidth,
      @NonNull ConstraintLayout groupHeight, @NonNull FrameLayout groupSpinner,
      @NonNull ConstraintLayout groupTitle, @NonNull ConstraintLayout groupWidth,
      @NonNull ConstraintLayout groupWidthHeight, @NonNull View heightDivide,
      @NonNull ImageView ivAdjustSelect, @NonNull ImageView ivCancelBtn,
      @NonNull ImageView ivSelectBox, @NonNull ImageView ivThumbnail, @NonNull ImageView ivVip,
      @NonNull LinearLayout llRy, @NonNull LinearLayout llThumbnail,
      @NonNull RecyclerView ryCanvasSize, @NonNull Spinner spUnit, @NonNull TextView tvHeightPx,
      @NonNull TextView tvOk, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull TextView tvWidthPx) {
    this.rootView = rootView;
    this.clBtn = clBtn;
    this.divide = divide;
    this.divide2 = divide2;
    this.divide3 = divide3;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.groupHeight = groupHeight;
    this.groupSpinner = groupSpinner;
    this.groupTitle = groupTitle;
    this.groupWidth = groupWidth;
    this.groupWidthHeight = groupWidthHeight;
    this.heightDivide = heightDivide;
    this.ivAdjustSelect = ivAdjustSelect;
    this.ivCancelBtn = ivCancelBtn;
    this.ivSelectBox = ivSelectBox;
    this.ivThumbnail = ivThumbnail;
    this.ivVip = ivVip;
    this.llRy = llRy;
    this.llThumbnail = llThumbnail;
    this.ryCanvasSize = ryCanvasSize;
    this.spUnit = spUnit;
    this.tvHeightPx = tvHeightPx;
    this.tvOk = tvOk;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvWidthPx = tvWidthPx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed to bind, not a copy or a lookup.
    return rootView;
  }

  @NonNull
  public static DDialogFragmentCustomSizeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentCustomSizeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused at inflate time so that the inflater returns the new root rather
    // than parent. parent is still used for layout params, and the manual addView below then
    // attaches it; that step throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.d_dialog_fragment_custom_size_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentCustomSizeSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, and any null breaks out of the block, leaving id on
    // the failing view. For example, if sp_unit is missing, the twenty lookups before it succeed,
    // the block is left at sp_unit, and the message names that resource. Only the first missing id
    // is reported, even if later ones are missing too.
    missingId: {
      id = R.id.cl_btn;
      ConstraintLayout clBtn = ViewBindings.findChildViewById(rootView, id);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.divide2;
      View divide2 = ViewBindings.findChildViewById(rootView, id);
      if (divide2 == null) {
        break missingId;
      }

      id = R.id.divide3;
      View divide3 = ViewBindings.findChildViewById(rootView, id);
      if (divide3 == null) {
        break missingId;
      }

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.group_height;
      ConstraintLayout groupHeight = ViewBindings.findChildViewById(rootView, id);
      if (groupHeight == null) {
        break missingId;
      }

      id = R.id.group_spinner;
      FrameLayout groupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (groupSpinner == null) {
        break missingId;
      }

      id = R.id.group_title;
      ConstraintLayout groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.group_width;
      ConstraintLayout groupWidth = ViewBindings.findChildViewById(rootView, id);
      if (groupWidth == null) {
        break missingId;
      }

      id = R.id.group_width_height;
      ConstraintLayout groupWidthHeight = ViewBindings.findChildViewById(rootView, id);
      if (groupWidthHeight == null) {
        break missingId;
      }

      id = R.id.height_divide;
      View heightDivide = ViewBindings.findChildViewById(rootView, id);
      if (heightDivide == null) {
        break missingId;
      }

      id = R.id.iv_adjust_select;
      ImageView ivAdjustSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustSelect == null) {
        break missingId;
      }

      id = R.id.iv_cancel_btn;
      ImageView ivCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelBtn == null) {
        break missingId;
      }

      id = R.id.iv_select_box;
      ImageView ivSelectBox = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBox == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_ry;
      LinearLayout llRy = ViewBindings.findChildViewById(rootView, id);
      if (llRy == null) {
        break missingId;
      }

      id = R.id.ll_thumbnail;
      LinearLayout llThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (llThumbnail == null) {
        break missingId;
      }

      id = R.id.ry_canvas_size;
      RecyclerView ryCanvasSize = ViewBindings.findChildViewById(rootView, id);
      if (ryCanvasSize == null) {
        break missingId;
      }

      id = R.id.sp_unit;
      Spinner spUnit = ViewBindings.findChildViewById(rootView, id);
      if (spUnit == null) {
        break missingId;
      }

      id = R.id.tv_height_px;
      TextView tvHeightPx = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightPx == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_width_px;
      TextView tvWidthPx = ViewBindings.findChildViewById(rootView, id);
      if (tvWidthPx == null) {
        break missingId;
      }

      // Reached only when all twenty-six views were found; the cast still throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new DDialogFragmentCustomSizeSettingsBinding((ConstraintLayout) rootView, clBtn, divide,
          divide2, divide3, etHeight, etWidth, groupHeight, groupSpinner, groupTitle, groupWidth,
          groupWidthHeight, heightDivide, ivAdjustSelect, ivCancelBtn, ivSelectBox, ivThumbnail,
          ivVip, llRy, llThumbnail, ryCanvasSize, spUnit, tvHeightPx, tvOk, tvTips, tvTitle,
          tvWidthPx);
    }
    // getResourceName converts the int id left from the failed step into its resource name, so the
    // error names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
