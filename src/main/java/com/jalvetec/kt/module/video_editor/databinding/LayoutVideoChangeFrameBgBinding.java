package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;

/**
 * Class which associates your Java code to the layout_video_change_frame_bg XML file
 * via ViewBinding.
 *
 * <p>
 * This widget has a {@link #inflate(LayoutInflater,ViewGroup,boolean)} and a
 * {@link #bind(View)} method to use a view tree that corresponds to it,
 * respectively inflating it or binding to an existing tree.
 *
 * <p>
 * If you only have a view and need an instance of this, you can use the static
 * {@link #bind(View)} method. Otherwise, you will most likely need to use
 * {@link #inflate(LayoutInflater,ViewGroup,boolean)}.
 */
public final class LayoutVideoChangeFrameBgBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view tagged "clFrameBg" in this layout.
   */
  @NonNull
  public final ConstraintLayout clFrameBg;

  /**
   * The view tagged "rBtnEdgeAlignment" in this layout.
   */
  @NonNull
  public final AppCompatRadioButton rBtnEdgeAlignment;

  /**
   * The view tagged "rBtnFitXY" in this layout.
   */
  @NonNull
  public final AppCompatRadioButton rBtnFitXY;

  /**
   * The view tagged "rGroup" in this layout.
   */
  @NonNull
  public final RadioGroup rGroup;

  /**
   * The view tagged "rcvBg" in this layout.
   */
  @NonNull
  public final RecyclerView rcvBg;

  /**
   * The view tagged "rcvFrameScale" in this layout.
   */
  @NonNull
  public final RecyclerView rcvFrameScale;

  /**
   * The view tagged "tvBg" in this layout.
   */
  @NonNull
  public final TextView tvBg;

  /**
   * The view tagged "tvFrame" in this layout.
   */
  @NonNull
  public final TextView tvFrame;

  /**
   * The view tagged "tvTips" in this layout.
   */
  @NonNull
  public final TextView tvTips;

  private LayoutVideoChangeFrameBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFrameBg, @NonNull AppCompatRadioButton rBtnEdgeAlignment,
      @NonNull AppCompatRadioButton rBtnFitXY, @NonNull RadioGroup rGroup,
      @NonNull RecyclerView rcvBg, @NonNull RecyclerView rcvFrameScale, @NonNull TextView tvBg,
      @NonNull TextView tvFrame, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clFrameBg = clFrameBg;
    this.rBtnEdgeAlignment = rBtnEdgeAlignment;
    this.rBtnFitXY = rBtnFitXY;
    this.rGroup = rGroup;
    this.rcvBg = rcvBg;
    this.rcvFrameScale = rcvFrameScale;
    this.tvBg = tvBg;
    this.tvFrame = tvFrame;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}
   * without a parent.
   */
  @NonNull
  public static LayoutVideoChangeFrameBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this layout from the given {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to create the new view tree.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     {@code parent} view. If {@code false}, {@code parent} is only used to create
   *     the correct subclass of LayoutParams for the root view in the XML.
   * @return A new instance of this class.
   */
  @NonNull
  public static LayoutVideoChangeFrameBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; parent is used only for
    // LayoutParams unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.layout_video_change_frame_bg, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the layout resources to this ViewBinding from an existing root
   * view.
   *
   * @param rootView does not have to be the root view from the
   *     {@link #getRoot()} method, but it must be a view tree that has the
   *     same root view.
   * @return A new instance of this class.
   */
  @NonNull
  public static LayoutVideoChangeFrameBgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view; id keeps that view's resource
    // id for the message.
    missingId: {
      id = R.id.clFrameBg;
      ConstraintLayout clFrameBg = ViewBindings.findChildViewById(rootView, id);
      if (clFrameBg == null) {
        break missingId;
      }

      id = R.id.rBtnEdgeAlignment;
      AppCompatRadioButton rBtnEdgeAlignment = ViewBindings.findChildViewById(rootView, id);
      if (rBtnEdgeAlignment == null) {
        break missingId;
      }

      id = R.id.rBtnFitXY;
      AppCompatRadioButton rBtnFitXY = ViewBindings.findChildViewById(rootView, id);
      if (rBtnFitXY == null) {
        break missingId;
      }

      id = R.id.rGroup;
      // rGroup and both radio buttons are looked up by id from the root separately, so the buttons
      // need not be direct children of rGroup for binding to succeed.
      RadioGroup rGroup = ViewBindings.findChildViewById(rootView, id);
      if (rGroup == null) {
        break missingId;
      }

      id = R.id.rcvBg;
      RecyclerView rcvBg = ViewBindings.findChildViewById(rootView, id);
      if (rcvBg == null) {
        break missingId;
      }

      id = R.id.rcvFrameScale;
      RecyclerView rcvFrameScale = ViewBindings.findChildViewById(rootView, id);
      if (rcvFrameScale == null) {
        break missingId;
      }

      id = R.id.tvBg;
      TextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tvFrame;
      TextView tvFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvFrame == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // All nine children were found before this point; the cast still requires rootView to be a
      // ConstraintLayout.
      return new LayoutVideoChangeFrameBgBinding((ConstraintLayout) rootView, clFrameBg,
          rBtnEdgeAlignment, rBtnFitXY, rGroup, rcvBg, rcvFrameScale, tvBg, tvFrame, tvTips);
    }
    // Reached only on a missing view, after which this method throws instead of returning a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
