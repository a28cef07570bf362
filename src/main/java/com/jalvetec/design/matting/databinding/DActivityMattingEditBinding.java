/*
 * Gives typed access to eighteen required views in d_activity_matting_edit under a
 * ConstraintLayout root, among them three CheckBoxes, a Guideline, a RadioGroup, a SeekBar, a
 * MattingLayout, two plain Views and four TextViews. Both inflate overloads create the tree and
 * pass it to bind. bind looks the views up in the order written and calls the private constructor
 * only when all are found. A null lookup ends bind with a NullPointerException naming the first
 * missing view.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;
import com.jalvetec.design.matting.view.matting.MattingLayout;

public final class DActivityMattingEditBinding implements ViewBinding {
  /**
   * Cast from the view given to bind after all children are found, so a root of another class
   * passes every lookup and then throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbErase;

  @NonNull
  public final CheckBox cbRecognition;

  @NonNull
  public final CheckBox cbReverse;

  @NonNull
  public final FrameLayout flCanvas;

  /**
   * Typed as LinearLayout, so the view under fl_paint_size_setting must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout flPaintSizeSetting;

  /**
   * Looked up and required like every other child, so a layout without guideline2 makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final RadioGroup llBottomMenu;

  @NonNull
  public final MattingLayout mattingLayout;

  /**
   * Declared as plain View, so any view class under paint_size_view passes the lookup, and only
   * its absence fails bind. transparentMask below is declared the same way.
   */
  @NonNull
  public final View paintSizeView;

  @NonNull
  public final SeekBar sbPaintSize;

  /**
   * Here title_bar is a ConstraintLayout, not the TitleBar class the other bindings in this
   * package use, so only ConstraintLayout members are reachable through it.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final View transparentMask;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvPaintSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * All eighteen views are passed by position and several share a class, so the argument order
   * here and in the call in bind must stay matched.
   */
  private DActivityMattingEditBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbErase,
      @NonNull CheckBox cbRecognition, @NonNull CheckBox cbReverse, @NonNull FrameLayout flCanvas,
      @NonNull LinearLayout flPaintSizeSetting, @NonNull Guideline guideline2,
      @NonNull ImageView ivRedo, @NonNull ImageView ivUndo, @NonNull RadioGroup llBottomMenu,
      @NonNull MattingLayout mattingLayout, @NonNull View paintSizeView,
      @NonNull SeekBar sbPaintSize, @NonNull ConstraintLayout titleBar,
      @NonNull View transparentMask, @NonNull TextView tvCancel, @NonNull TextView tvFinish,
      @NonNull TextView tvPaintSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbErase = cbErase;
    this.cbRecognition = cbRecognition;
    this.cbReverse = cbReverse;
    this.flCanvas = flCanvas;
    this.flPaintSizeSetting = flPaintSizeSetting;
    this.guideline2 = guideline2;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.llBottomMenu = llBottomMenu;
    this.mattingLayout = mattingLayout;
    this.paintSizeView = paintSizeView;
    this.sbPaintSize = sbPaintSize;
    this.titleBar = titleBar;
    this.transparentMask = transparentMask;
    this.tvCancel = tvCancel;
    this.tvFinish = tvFinish;
    this.tvPaintSize = tvPaintSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityMattingEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityMattingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is left to the flag, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.d_activity_matting_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever this flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityMattingEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves id at the first failing lookup in this order. With cb_reverse and tv_finish
    // both absent, the message names cb_reverse and the later lookups never run.
    missingId: {
      id = R.id.cb_erase;
      CheckBox cbErase = ViewBindings.findChildViewById(rootView, id);
      if (cbErase == null) {
        break missingId;
      }

      id = R.id.cb_recognition;
      CheckBox cbRecognition = ViewBindings.findChildViewById(rootView, id);
      if (cbRecognition == null) {
        break missingId;
      }

      id = R.id.cb_reverse;
      CheckBox cbReverse = ViewBindings.findChildViewById(rootView, id);
      if (cbReverse == null) {
        break missingId;
      }

      id = R.id.fl_canvas;
      FrameLayout flCanvas = ViewBindings.findChildViewById(rootView, id);
      if (flCanvas == null) {
        break missingId;
      }

      id = R.id.fl_paint_size_setting;
      LinearLayout flPaintSizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (flPaintSizeSetting == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      // A view under ll_bottom_menu that is not a RadioGroup throws ClassCastException on this
      // assignment, not the missing-view exception.
      RadioGroup llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.matting_layout;
      MattingLayout mattingLayout = ViewBindings.findChildViewById(rootView, id);
      if (mattingLayout == null) {
        break missingId;
      }

      id = R.id.paint_size_view;
      // Any View subclass satisfies this assignment, so this step can fail only by returning null.
      View paintSizeView = ViewBindings.findChildViewById(rootView, id);
      if (paintSizeView == null) {
        break missingId;
      }

      id = R.id.sb_paint_size;
      SeekBar sbPaintSize = ViewBindings.findChildViewById(rootView, id);
      if (sbPaintSize == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.transparent_mask;
      View transparentMask = ViewBindings.findChildViewById(rootView, id);
      if (transparentMask == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_paint_size;
      TextView tvPaintSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPaintSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, so missing children are reported before a wrong root class is.
      return new DActivityMattingEditBinding((ConstraintLayout) rootView, cbErase, cbRecognition,
          cbReverse, flCanvas, flPaintSizeSetting, guideline2, ivRedo, ivUndo, llBottomMenu,
          mattingLayout, paintSizeView, sbPaintSize, titleBar, transparentMask, tvCancel, tvFinish,
          tvPaintSize, tvTitle);
    }
    // A missing tv_title gives a message ending in ":id/tv_title". This String local is separate
    // from the block label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
