/*
 * Binds the paint-function layout to typed view fields, so callers need no repeated id lookups.
 * The inflate overloads build the view tree from R.layout.layout_paint_function and pass it to
 * bind. bind looks up each view by id beneath the root in a fixed order. It either builds an
 * instance holding all of them or throws, naming the first required id that is absent. Only
 * alpheProgress may be null, every other field is non-null once construction succeeds, and the
 * root is cast to ConstraintLayout, so the layout's top element must be one.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.laihuabase.widget.IndicatorProgressView;
import com.jalvetec.laihuabase.widget.canvas.AiCanvasView;
import com.jalvetec.video.module.creative.editor.R;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind
 * or the inflate overloads.
 */
public final class LayoutPaintFunctionBinding implements ViewBinding {
  /**
   * The inflated top-level view, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only nullable field: bind stores whatever the lookup returns without checking it, so
   * callers must null-check before use.
   */
  @Nullable
  public final TextView alpheProgress;

  @NonNull
  public final AiCanvasView canvasView;

  @NonNull
  public final RecyclerView colorRecyclerview;

  @NonNull
  public final Flow flow;

  @NonNull
  public final Flow flowThickness;

  @NonNull
  public final ImageView ivClose;

  /**
   * The five width options are separate fields, not a collection, so code that treats them as a
   * set must name each one.
   */
  @NonNull
  public final ShapeableImageView ivPaintWidth1;

  @NonNull
  public final ShapeableImageView ivPaintWidth2;

  @NonNull
  public final ShapeableImageView ivPaintWidth3;

  @NonNull
  public final ShapeableImageView ivPaintWidth4;

  @NonNull
  public final ShapeableImageView ivPaintWidth5;

  @NonNull
  public final IndicatorProgressView pg;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final AppCompatTextView tvCanvasClear;

  @NonNull
  public final AppCompatTextView tvCanvasEraser;

  @NonNull
  public final AppCompatTextView tvCanvasPaint;

  @NonNull
  public final View tvColor;

  @NonNull
  public final AppCompatTextView tvRedo;

  @NonNull
  public final View tvThickness;

  @NonNull
  public final AppCompatTextView tvUndo;

  @NonNull
  public final View vPaintWidthSelected;

  /**
   * Only bind calls this, after it has checked every required view; the constructor itself
   * performs no checks.
   */
  private LayoutPaintFunctionBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView alpheProgress, @NonNull AiCanvasView canvasView,
      @NonNull RecyclerView colorRecyclerview, @NonNull Flow flow, @NonNull Flow flowThickness,
      @NonNull ImageView ivClose, @NonNull ShapeableImageView ivPaintWidth1,
      @NonNull ShapeableImageView ivPaintWidth2, @NonNull ShapeableImageView ivPaintWidth3,
      @NonNull ShapeableImageView ivPaintWidth4, @NonNull ShapeableImageView ivPaintWidth5,
      @NonNull IndicatorProgressView pg, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvAlpha, @NonNull AppCompatTextView tvCanvasClear,
      @NonNull AppCompatTextView tvCanvasEraser, @NonNull AppCompatTextView tvCanvasPaint,
      @NonNull View tvColor, @NonNull AppCompatTextView tvRedo, @NonNull View tvThickness,
      @NonNull AppCompatTextView tvUndo, @NonNull View vPaintWidthSelected) {
    this.rootView = rootView;
    this.alpheProgress = alpheProgress;
    this.canvasView = canvasView;
    this.colorRecyclerview = colorRecyclerview;
    this.flow = flow;
    this.flowThickness = flowThickness;
    this.ivClose = ivClose;
    this.ivPaintWidth1 = ivPaintWidth1;
    this.ivPaintWidth2 = ivPaintWidth2;
    this.ivPaintWidth3 = ivPaintWidth3;
    this.ivPaintWidth4 = ivPaintWidth4;
    this.ivPaintWidth5 = ivPaintWidth5;
    this.pg = pg;
    this.scrollView = scrollView;
    this.tvAlpha = tvAlpha;
    this.tvCanvasClear = tvCanvasClear;
    this.tvCanvasEraser = tvCanvasEraser;
    this.tvCanvasPaint = tvCanvasPaint;
    this.tvColor = tvColor;
    this.tvRedo = tvRedo;
    this.tvThickness = tvThickness;
    this.tvUndo = tvUndo;
    this.vPaintWidthSelected = vPaintWidthSelected;
  }

  /**
   * Returns the same ConstraintLayout on every call; this is the view to add to a parent or set as
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout params are not resolved against a container,
   * and the result is not attached anywhere.
   */
  @NonNull
  public static LayoutPaintFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build the root's layout params from that parent, while
   * attaching is handled separately below.
   */
  @NonNull
  public static LayoutPaintFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because with true the inflater
    // would return the parent instead of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.layout_paint_function, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as one from inflate; the lookups search beneath
   * rootView, so the ids must belong to its descendants.
   */
  @NonNull
  public static LayoutPaintFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Success returns from inside the block, so the statements after it run only when a break
    // fires, which always means a required view is absent.
    missingId: {
      // Optional view: may be absent from the layout.
      TextView alpheProgress = ViewBindings.findChildViewById(rootView, R.id.alphe_progress);

      // id is set before each lookup so that a failed lookup's break leaves that exact id for the
      // message. Lookups follow field order, so if canvasView and tvUndo are both absent, only
      // canvasView is reported.
      id = R.id.canvasView;
      AiCanvasView canvasView = ViewBindings.findChildViewById(rootView, id);
      if (canvasView == null) {
        break missingId;
      }

      id = R.id.color_recyclerview;
      RecyclerView colorRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (colorRecyclerview == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.flowThickness;
      Flow flowThickness = ViewBindings.findChildViewById(rootView, id);
      if (flowThickness == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPaintWidth1;
      ShapeableImageView ivPaintWidth1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaintWidth1 == null) {
        break missingId;
      }

      id = R.id.ivPaintWidth2;
      ShapeableImageView ivPaintWidth2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaintWidth2 == null) {
        break missingId;
      }

      id = R.id.ivPaintWidth3;
      ShapeableImageView ivPaintWidth3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaintWidth3 == null) {
        break missingId;
      }

      id = R.id.ivPaintWidth4;
      ShapeableImageView ivPaintWidth4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaintWidth4 == null) {
        break missingId;
      }

      id = R.id.ivPaintWidth5;
      ShapeableImageView ivPaintWidth5 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaintWidth5 == null) {
        break missingId;
      }

      id = R.id.pg;
      IndicatorProgressView pg = ViewBindings.findChildViewById(rootView, id);
      if (pg == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAlpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.tvCanvasClear;
      AppCompatTextView tvCanvasClear = ViewBindings.findChildViewById(rootView, id);
      if (tvCanvasClear == null) {
        break missingId;
      }

      id = R.id.tvCanvasEraser;
      AppCompatTextView tvCanvasEraser = ViewBindings.findChildViewById(rootView, id);
      if (tvCanvasEraser == null) {
        break missingId;
      }

      id = R.id.tvCanvasPaint;
      AppCompatTextView tvCanvasPaint = ViewBindings.findChildViewById(rootView, id);
      if (tvCanvasPaint == null) {
        break missingId;
      }

      id = R.id.tvColor;
      View tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvRedo;
      AppCompatTextView tvRedo = ViewBindings.findChildViewById(rootView, id);
      if (tvRedo == null) {
        break missingId;
      }

      id = R.id.tvThickness;
      View tvThickness = ViewBindings.findChildViewById(rootView, id);
      if (tvThickness == null) {
        break missingId;
      }

      id = R.id.tvUndo;
      AppCompatTextView tvUndo = ViewBindings.findChildViewById(rootView, id);
      if (tvUndo == null) {
        break missingId;
      }

      id = R.id.vPaintWidthSelected;
      View vPaintWidthSelected = ViewBindings.findChildViewById(rootView, id);
      if (vPaintWidthSelected == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout;
      // the null checks above do not cover that case.
      return new LayoutPaintFunctionBinding((ConstraintLayout) rootView, alpheProgress, canvasView,
          colorRecyclerview, flow, flowThickness, ivClose, ivPaintWidth1, ivPaintWidth2,
          ivPaintWidth3, ivPaintWidth4, ivPaintWidth5, pg, scrollView, tvAlpha, tvCanvasClear,
          tvCanvasEraser, tvCanvasPaint, tvColor, tvRedo, tvThickness, tvUndo, vPaintWidthSelected);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a layout
    // id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a custom type, is what callers see when the layout and this
    // class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
