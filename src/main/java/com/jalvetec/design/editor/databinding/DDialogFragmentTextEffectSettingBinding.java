/*
 * Binds the text-effect settings dialog layout to fifteen typed child references: a fold frame,
 * four linear rows, four seek bars with four like-named text labels, a pick-up label and a top
 * shadow view. Control flows from inflate, which builds d_dialog_fragment_text_effect_setting and
 * optionally attaches it, to bind, which looks up each child in a fixed order. The binding is
 * built only when every child is present; the first absent one stops the lookup and raises an
 * exception naming it. Fields are final and set once in the private constructor, so a binding
 * never changes which views it refers to.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogFragmentTextEffectSettingBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to it; the root is never searched for, only its
   * descendants.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFold;

  @NonNull
  public final LinearLayout llBorderSize;

  @NonNull
  public final LinearLayout llOffsetAngle;

  @NonNull
  public final LinearLayout llOffsetDegree;

  @NonNull
  public final LinearLayout llOffsetDistance;

  @NonNull
  public final TextView pickUp;

  /**
   * sbBlurDegree and tvBlurDegree share a name stem, but nothing here links them; keeping a label
   * in step with its slider is up to the code that uses this binding.
   */
  @NonNull
  public final SeekBar sbBlurDegree;

  @NonNull
  public final SeekBar sbBorderSize;

  @NonNull
  public final SeekBar sbOffsetAngle;

  @NonNull
  public final SeekBar sbOffsetDistance;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvBlurDegree;

  @NonNull
  public final TextView tvBorderSize;

  @NonNull
  public final TextView tvOffsetAngle;

  @NonNull
  public final TextView tvOffsetDistance;

  private DDialogFragmentTextEffectSettingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFold, @NonNull LinearLayout llBorderSize,
      @NonNull LinearLayout llOffsetAngle, @NonNull LinearLayout llOffsetDegree,
      @NonNull LinearLayout llOffsetDistance, @NonNull TextView pickUp,
      @NonNull SeekBar sbBlurDegree, @NonNull SeekBar sbBorderSize, @NonNull SeekBar sbOffsetAngle,
      @NonNull SeekBar sbOffsetDistance, @NonNull View topShadow, @NonNull TextView tvBlurDegree,
      @NonNull TextView tvBorderSize, @NonNull TextView tvOffsetAngle,
      @NonNull TextView tvOffsetDistance) {
    this.rootView = rootView;
    this.flFold = flFold;
    this.llBorderSize = llBorderSize;
    this.llOffsetAngle = llOffsetAngle;
    this.llOffsetDegree = llOffsetDegree;
    this.llOffsetDistance = llOffsetDistance;
    this.pickUp = pickUp;
    this.sbBlurDegree = sbBlurDegree;
    this.sbBorderSize = sbBorderSize;
    this.sbOffsetAngle = sbOffsetAngle;
    this.sbOffsetDistance = sbOffsetDistance;
    this.topShadow = topShadow;
    this.tvBlurDegree = tvBlurDegree;
    this.tvBorderSize = tvBorderSize;
    this.tvOffsetAngle = tvOffsetAngle;
    this.tvOffsetDistance = tvOffsetDistance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentTextEffectSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against one and
    // the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentTextEffectSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; with attachToParent true, addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.d_dialog_fragment_text_effect_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentTextEffectSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is set before each lookup so a break leaves it naming the failed view; with several
    // missing, the first in this order (fl_fold before tv_offset_distance) is reported.
    missingId: {
      id = R.id.fl_fold;
      // findChildViewById returns null when no descendant has the id; the typed assignment casts
      // the result, so a view of the wrong class throws ClassCastException instead of breaking
      // out.
      FrameLayout flFold = ViewBindings.findChildViewById(rootView, id);
      if (flFold == null) {
        break missingId;
      }

      id = R.id.ll_border_size;
      LinearLayout llBorderSize = ViewBindings.findChildViewById(rootView, id);
      if (llBorderSize == null) {
        break missingId;
      }

      id = R.id.ll_offset_angle;
      LinearLayout llOffsetAngle = ViewBindings.findChildViewById(rootView, id);
      if (llOffsetAngle == null) {
        break missingId;
      }

      id = R.id.ll_offset_degree;
      LinearLayout llOffsetDegree = ViewBindings.findChildViewById(rootView, id);
      if (llOffsetDegree == null) {
        break missingId;
      }

      id = R.id.ll_offset_distance;
      LinearLayout llOffsetDistance = ViewBindings.findChildViewById(rootView, id);
      if (llOffsetDistance == null) {
        break missingId;
      }

      // pick_up and top_shadow are also looked up by other dialog bindings; each search covers
      // only this root's descendants, so the shared ids do not clash.
      id = R.id.pick_up;
      TextView pickUp = ViewBindings.findChildViewById(rootView, id);
      if (pickUp == null) {
        break missingId;
      }

      id = R.id.sb_blur_degree;
      SeekBar sbBlurDegree = ViewBindings.findChildViewById(rootView, id);
      if (sbBlurDegree == null) {
        break missingId;
      }

      id = R.id.sb_border_size;
      SeekBar sbBorderSize = ViewBindings.findChildViewById(rootView, id);
      if (sbBorderSize == null) {
        break missingId;
      }

      id = R.id.sb_offset_angle;
      SeekBar sbOffsetAngle = ViewBindings.findChildViewById(rootView, id);
      if (sbOffsetAngle == null) {
        break missingId;
      }

      id = R.id.sb_offset_distance;
      SeekBar sbOffsetDistance = ViewBindings.findChildViewById(rootView, id);
      if (sbOffsetDistance == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_blur_degree;
      TextView tvBlurDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvBlurDegree == null) {
        break missingId;
      }

      id = R.id.tv_border_size;
      TextView tvBorderSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderSize == null) {
        break missingId;
      }

      id = R.id.tv_offset_angle;
      TextView tvOffsetAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetAngle == null) {
        break missingId;
      }

      id = R.id.tv_offset_distance;
      TextView tvOffsetDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetDistance == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. Arguments must follow the constructor's
      // parameter order; several share a type, so swapping two SeekBars or TextViews would still
      // compile but bind the wrong views.
      return new DDialogFragmentTextEffectSettingBinding((FrameLayout) rootView, flFold,
          llBorderSize, llOffsetAngle, llOffsetDegree, llOffsetDistance, pickUp, sbBlurDegree,
          sbBorderSize, sbOffsetAngle, sbOffsetDistance, topShadow, tvBlurDegree, tvBorderSize,
          tvOffsetAngle, tvOffsetDistance);
    }
    // Runs only after a break; getResourceName yields the full package:id/entry name, for example
    // one ending in id/sb_offset_angle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
