/*
 * Wraps the chart setting dialog's layout in typed fields: three checkboxes with their three
 * labels, a finish image, a position radio group, a row container, three Space views and a title
 * text. Both inflate overloads produce a root and pass it to bind. bind finds all thirteen
 * children in a fixed order and then builds the object. Any one missing child stops the process
 * with a NullPointerException naming it. Callers read and write the widgets through these fields;
 * the class keeps no other state.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DDialogFragmentChartSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The checkboxes and the tvShow labels are separate fields. Tapping a label does not toggle its
   * box unless the caller wires that up.
   */
  @NonNull
  public final CheckBox cbShowChart;

  @NonNull
  public final CheckBox cbShowDetail;

  @NonNull
  public final CheckBox cbShowTag;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayoutCompat llRow1;

  /**
   * Only the group is bound, not its individual radio buttons. Callers read the choice through the
   * group's checked id.
   */
  @NonNull
  public final RadioGroup rgPosition;

  /**
   * The Space views are bound only because they carry ids in the layout. Each must still be
   * present, or bind throws even though a Space draws nothing.
   */
  @NonNull
  public final Space spRow1Column1;

  @NonNull
  public final Space spStartMargin;

  @NonNull
  public final Space spTopMargin;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvShowChart;

  @NonNull
  public final TextView tvShowDetail;

  @NonNull
  public final TextView tvShowTag;

  /**
   * Private, so the only way in is bind, which guarantees that every argument is non-null.
   */
  private DDialogFragmentChartSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbShowChart, @NonNull CheckBox cbShowDetail, @NonNull CheckBox cbShowTag,
      @NonNull ImageView ivFinish, @NonNull LinearLayoutCompat llRow1,
      @NonNull RadioGroup rgPosition, @NonNull Space spRow1Column1, @NonNull Space spStartMargin,
      @NonNull Space spTopMargin, @NonNull TextView textView, @NonNull TextView tvShowChart,
      @NonNull TextView tvShowDetail, @NonNull TextView tvShowTag) {
    this.rootView = rootView;
    this.cbShowChart = cbShowChart;
    this.cbShowDetail = cbShowDetail;
    this.cbShowTag = cbShowTag;
    this.ivFinish = ivFinish;
    this.llRow1 = llRow1;
    this.rgPosition = rgPosition;
    this.spRow1Column1 = spRow1Column1;
    this.spStartMargin = spStartMargin;
    this.spTopMargin = spTopMargin;
    this.textView = textView;
    this.tvShowChart = tvShowChart;
    this.tvShowDetail = tvShowDetail;
    this.tvShowTag = tvShowTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentChartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentChartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only determines the root's layout params here. The root is added to the parent
    // below, and only when attachToParent is true, in which case a null parent would fail on
    // addView.
    View root = inflater.inflate(R.layout.d_dialog_fragment_chart_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentChartSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The id variable is set before each lookup. When a lookup returns null and breaks out, it
    // still holds the failing id for the message below.
    missingId: {
      id = R.id.cb_show_chart;
      CheckBox cbShowChart = ViewBindings.findChildViewById(rootView, id);
      if (cbShowChart == null) {
        break missingId;
      }

      id = R.id.cb_show_detail;
      CheckBox cbShowDetail = ViewBindings.findChildViewById(rootView, id);
      if (cbShowDetail == null) {
        break missingId;
      }

      id = R.id.cb_show_tag;
      CheckBox cbShowTag = ViewBindings.findChildViewById(rootView, id);
      if (cbShowTag == null) {
        break missingId;
      }

      // The iv_finish id also appears in the other dialog layouts. This causes no conflict,
      // because each lookup searches only beneath the rootView it was given.
      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ll_row1;
      LinearLayoutCompat llRow1 = ViewBindings.findChildViewById(rootView, id);
      if (llRow1 == null) {
        break missingId;
      }

      id = R.id.rg_position;
      RadioGroup rgPosition = ViewBindings.findChildViewById(rootView, id);
      if (rgPosition == null) {
        break missingId;
      }

      id = R.id.sp_row1_column1;
      Space spRow1Column1 = ViewBindings.findChildViewById(rootView, id);
      if (spRow1Column1 == null) {
        break missingId;
      }

      id = R.id.sp_start_margin;
      Space spStartMargin = ViewBindings.findChildViewById(rootView, id);
      if (spStartMargin == null) {
        break missingId;
      }

      id = R.id.sp_top_margin;
      Space spTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (spTopMargin == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_show_chart;
      TextView tvShowChart = ViewBindings.findChildViewById(rootView, id);
      if (tvShowChart == null) {
        break missingId;
      }

      id = R.id.tv_show_detail;
      TextView tvShowDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDetail == null) {
        break missingId;
      }

      id = R.id.tv_show_tag;
      TextView tvShowTag = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTag == null) {
        break missingId;
      }

      // The constructor arguments follow the field order. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new DDialogFragmentChartSettingBinding((LinearLayout) rootView, cbShowChart,
          cbShowDetail, cbShowTag, ivFinish, llRow1, rgPosition, spRow1Column1, spStartMargin,
          spTopMargin, textView, tvShowChart, tvShowDetail, tvShowTag);
    }
    // The message carries the full resource name of the first absent view. Any views after it in
    // the order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
