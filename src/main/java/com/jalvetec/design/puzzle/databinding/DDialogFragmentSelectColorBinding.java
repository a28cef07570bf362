/*
 * Wraps the d_dialog_fragment_select_color layout, exposing typed references to an EditText, a
 * FrameLayout, a LinearLayoutCompat, the HsvHuePickerView and HsvSvPickerView pickers, a SeekBar,
 * two plain Views and a TextView. Both inflate overloads inflate the layout and hand its root to
 * bind. bind resolves all nine children once or throws NullPointerException naming the first one
 * it cannot find. After that, the binding only holds the references.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;
import com.jalvetec.laihuapublic.view.HsvHuePickerView;
import com.jalvetec.laihuapublic.view.HsvSvPickerView;

@SuppressWarnings("all")
public final class DDialogFragmentSelectColorBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSelectColorValue;

  @NonNull
  public final FrameLayout flColorAlpha;

  @NonNull
  public final LinearLayoutCompat flSelectColorValue;

  @NonNull
  public final HsvHuePickerView hsvHuePicker;

  @NonNull
  public final HsvSvPickerView hsvSvPicker;

  @NonNull
  public final SeekBar pbColorAlpha;

  @NonNull
  public final View selectColorDiv;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvCollapse;

  private DDialogFragmentSelectColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSelectColorValue, @NonNull FrameLayout flColorAlpha,
      @NonNull LinearLayoutCompat flSelectColorValue, @NonNull HsvHuePickerView hsvHuePicker,
      @NonNull HsvSvPickerView hsvSvPicker, @NonNull SeekBar pbColorAlpha,
      @NonNull View selectColorDiv, @NonNull View topShadow, @NonNull TextView tvCollapse) {
    this.rootView = rootView;
    this.etSelectColorValue = etSelectColorValue;
    this.flColorAlpha = flColorAlpha;
    this.flSelectColorValue = flSelectColorValue;
    this.hsvHuePicker = hsvHuePicker;
    this.hsvSvPicker = hsvSvPicker;
    this.pbColorAlpha = pbColorAlpha;
    this.selectColorDiv = selectColorDiv;
    this.topShadow = topShadow;
    this.tvCollapse = tvCollapse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentSelectColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentSelectColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; bind receives the inflated root because
    // attachment is done separately below.
    View root = inflater.inflate(R.layout.d_dialog_fragment_select_color, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentSelectColorBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    // The nine lookups run in field order and stop at the first null; a layout lacking both
    // hsv_hue_picker and tv_collapse reports only hsv_hue_picker.
    missingId: {
      id = R.id.et_select_color_value;
      EditText etSelectColorValue = ViewBindings.findChildViewById(rootView, id);
      if (etSelectColorValue == null) {
        break missingId;
      }

      id = R.id.fl_color_alpha;
      FrameLayout flColorAlpha = ViewBindings.findChildViewById(rootView, id);
      if (flColorAlpha == null) {
        break missingId;
      }

      id = R.id.fl_select_color_value;
      LinearLayoutCompat flSelectColorValue = ViewBindings.findChildViewById(rootView, id);
      if (flSelectColorValue == null) {
        break missingId;
      }

      id = R.id.hsv_hue_picker;
      // Each result is cast to its local variable's type, so a view with this ID but another class
      // throws ClassCastException on this line instead of reaching the missing-ID report.
      HsvHuePickerView hsvHuePicker = ViewBindings.findChildViewById(rootView, id);
      if (hsvHuePicker == null) {
        break missingId;
      }

      id = R.id.hsv_sv_picker;
      HsvSvPickerView hsvSvPicker = ViewBindings.findChildViewById(rootView, id);
      if (hsvSvPicker == null) {
        break missingId;
      }

      id = R.id.pb_color_alpha;
      SeekBar pbColorAlpha = ViewBindings.findChildViewById(rootView, id);
      if (pbColorAlpha == null) {
        break missingId;
      }

      id = R.id.select_color_div;
      View selectColorDiv = ViewBindings.findChildViewById(rootView, id);
      if (selectColorDiv == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_collapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new DDialogFragmentSelectColorBinding((ConstraintLayout) rootView, etSelectColorValue,
          flColorAlpha, flSelectColorValue, hsvHuePicker, hsvSvPicker, pbColorAlpha, selectColorDiv,
          topShadow, tvCollapse);
    }
    // getResourceName maps the failing numeric ID to its resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
