/*
 * Binds the parameter-adjust dialog layout, whose eight seekbar_* entries are included rows, each
 * exposed as a nested DItemFilterAdjustBinding rather than a bare View. inflate creates
 * d_dialog_fragment_adjust_parameter and passes it to bind. bind walks thirteen ids in a fixed
 * order. For each included row it first finds the row's root, breaking out if absent, then wraps
 * it with DItemFilterAdjustBinding.bind before moving on. The holder is built only when every
 * lookup succeeds; otherwise the first missing id is reported in a NullPointerException.
 */
package com.jalvetec.design.matting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.matting.R;

public final class DDialogFragmentAdjustParameterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Each seekbar field is the binding of one included row, so that row's inner views are reached
   * through it rather than through this class.
   */
  @NonNull
  public final DItemFilterAdjustBinding seekbarBrightness;

  @NonNull
  public final DItemFilterAdjustBinding seekbarContrast;

  @NonNull
  public final DItemFilterAdjustBinding seekbarFuzzy;

  @NonNull
  public final DItemFilterAdjustBinding seekbarGray;

  @NonNull
  public final DItemFilterAdjustBinding seekbarHue;

  @NonNull
  public final DItemFilterAdjustBinding seekbarInvertColor;

  @NonNull
  public final DItemFilterAdjustBinding seekbarSaturation;

  @NonNull
  public final DItemFilterAdjustBinding seekbarSepia;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root plus thirteen children in the order bind looks them up; eight arguments share
   * one type, so the order here must match the call at the end of bind or values land in the wrong
   * fields without a compile error.
   */
  private DDialogFragmentAdjustParameterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divide, @NonNull ImageView ivConfirm, @NonNull LinearLayout llTitle,
      @NonNull DItemFilterAdjustBinding seekbarBrightness,
      @NonNull DItemFilterAdjustBinding seekbarContrast,
      @NonNull DItemFilterAdjustBinding seekbarFuzzy,
      @NonNull DItemFilterAdjustBinding seekbarGray,
      @NonNull DItemFilterAdjustBinding seekbarHue,
      @NonNull DItemFilterAdjustBinding seekbarInvertColor,
      @NonNull DItemFilterAdjustBinding seekbarSaturation,
      @NonNull DItemFilterAdjustBinding seekbarSepia, @NonNull TextView tvCollapse,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divide = divide;
    this.ivConfirm = ivConfirm;
    this.llTitle = llTitle;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarContrast = seekbarContrast;
    this.seekbarFuzzy = seekbarFuzzy;
    this.seekbarGray = seekbarGray;
    this.seekbarHue = seekbarHue;
    this.seekbarInvertColor = seekbarInvertColor;
    this.seekbarSaturation = seekbarSaturation;
    this.seekbarSepia = seekbarSepia;
    this.tvCollapse = tvCollapse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentAdjustParameterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container layout params are applied to the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentAdjustParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to the parent
    // separately below only when it is true.
    View root = inflater.inflate(R.layout.d_dialog_fragment_adjust_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentAdjustParameterBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that, after any break, it names the missing view.
    int id;
    missingId: {
      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      // Found as a plain View because only its presence is checked here; typed access comes from
      // the nested binding built next.
      View seekbarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBrightness == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so a row is wrapped only once its root is
      // known to exist, and the nested bind works from that row's root, not from this layout's
      // root.
      DItemFilterAdjustBinding binding_seekbarBrightness = DItemFilterAdjustBinding.bind(seekbarBrightness);

      id = R.id.seekbar_contrast;
      View seekbarContrast = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContrast == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarContrast = DItemFilterAdjustBinding.bind(seekbarContrast);

      id = R.id.seekbar_fuzzy;
      View seekbarFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFuzzy == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarFuzzy = DItemFilterAdjustBinding.bind(seekbarFuzzy);

      id = R.id.seekbar_gray;
      View seekbarGray = ViewBindings.findChildViewById(rootView, id);
      if (seekbarGray == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarGray = DItemFilterAdjustBinding.bind(seekbarGray);

      id = R.id.seekbar_hue;
      View seekbarHue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarHue == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarHue = DItemFilterAdjustBinding.bind(seekbarHue);

      id = R.id.seekbar_invert_color;
      View seekbarInvertColor = ViewBindings.findChildViewById(rootView, id);
      if (seekbarInvertColor == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarInvertColor = DItemFilterAdjustBinding.bind(seekbarInvertColor);

      id = R.id.seekbar_saturation;
      View seekbarSaturation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSaturation == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarSaturation = DItemFilterAdjustBinding.bind(seekbarSaturation);

      id = R.id.seekbar_sepia;
      View seekbarSepia = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSepia == null) {
        break missingId;
      }
      DItemFilterAdjustBinding binding_seekbarSepia = DItemFilterAdjustBinding.bind(seekbarSepia);

      // Looked up after all eight rows, so when a row is also missing, the row's id is the one
      // reported, not tv_collapse.
      id = R.id.tv_collapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new DDialogFragmentAdjustParameterBinding((ConstraintLayout) rootView, divide,
          ivConfirm, llTitle, binding_seekbarBrightness, binding_seekbarContrast,
          binding_seekbarFuzzy, binding_seekbarGray, binding_seekbarHue,
          binding_seekbarInvertColor, binding_seekbarSaturation, binding_seekbarSepia, tvCollapse,
          tvTitle);
    }
    // Reached only through a break; getResourceName converts the numeric id into its resource name
    // for the message, e.g. the seekbar_hue entry when that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
