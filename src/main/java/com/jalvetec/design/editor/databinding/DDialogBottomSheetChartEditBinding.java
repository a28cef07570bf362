/*
 * Binds the required child views of the d_dialog_bottom_sheet_chart_edit layout, whose root is a
 * ConstraintLayout. The bound views include a nested binding over an included table-editing
 * subtree. inflate builds the view tree and passes its root to bind. bind looks up eleven children
 * by id in a fixed order, wrapping the layout_edit_table subtree in its own binding between the
 * lay_top and layout_material_list lookups. The first lookup that finds nothing stops the sequence
 * with a NullPointerException that names the missing id.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogBottomSheetChartEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEditLayout;

  @NonNull
  public final EditText etTableData;

  @NonNull
  public final ImageView ivChartType;

  @NonNull
  public final ImageView ivMaterialOk;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ConstraintLayout layTop;

  /**
   * A binding rather than a view. It is built in bind from the view under R.id.layout_edit_table,
   * so that subtree's child views are reached through this object.
   */
  @NonNull
  public final DLayoutEditTableBinding layoutEditTable;

  @NonNull
  public final FrameLayout layoutMaterialList;

  @NonNull
  public final FrameLayout layoutTitle;

  /**
   * Typed as plain View, so any kind of view under top_shadow in the layout satisfies the lookup.
   */
  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvChartType;

  @NonNull
  public final TextView tvSendText;

  private DDialogBottomSheetChartEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditLayout, @NonNull EditText etTableData,
      @NonNull ImageView ivChartType, @NonNull ImageView ivMaterialOk, @NonNull ImageView ivMore,
      @NonNull ConstraintLayout layTop, @NonNull DLayoutEditTableBinding layoutEditTable,
      @NonNull FrameLayout layoutMaterialList, @NonNull FrameLayout layoutTitle,
      @NonNull View topShadow, @NonNull TextView tvChartType, @NonNull TextView tvSendText) {
    this.rootView = rootView;
    this.clEditLayout = clEditLayout;
    this.etTableData = etTableData;
    this.ivChartType = ivChartType;
    this.ivMaterialOk = ivMaterialOk;
    this.ivMore = ivMore;
    this.layTop = layTop;
    this.layoutEditTable = layoutEditTable;
    this.layoutMaterialList = layoutMaterialList;
    this.layoutTitle = layoutTitle;
    this.topShadow = topShadow;
    this.tvChartType = tvChartType;
    this.tvSendText = tvSendText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogBottomSheetChartEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogBottomSheetChartEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets params that fit parent. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.d_dialog_bottom_sheet_chart_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogBottomSheetChartEditBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failed lookup's id is still available after a break.
    int id;
    // Every lookup below breaks out of this block on a null result, skipping the rest of the
    // lookups and the constructor call.
    missingId: {
      id = R.id.cl_edit_layout;
      ConstraintLayout clEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEditLayout == null) {
        break missingId;
      }

      id = R.id.et_table_data;
      EditText etTableData = ViewBindings.findChildViewById(rootView, id);
      if (etTableData == null) {
        break missingId;
      }

      id = R.id.iv_chart_type;
      ImageView ivChartType = ViewBindings.findChildViewById(rootView, id);
      if (ivChartType == null) {
        break missingId;
      }

      id = R.id.iv_material_ok;
      ImageView ivMaterialOk = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialOk == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.lay_top;
      ConstraintLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.layout_edit_table;
      // Taken as a plain View because it serves only as the root handed to the nested bind below.
      View layoutEditTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditTable == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind leaves the method before layout_material_list,
      // layout_title, top_shadow, tv_chart_type and tv_send_text are looked up.
      DLayoutEditTableBinding binding_layoutEditTable = DLayoutEditTableBinding.bind(layoutEditTable);

      id = R.id.layout_material_list;
      FrameLayout layoutMaterialList = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterialList == null) {
        break missingId;
      }

      id = R.id.layout_title;
      FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tv_chart_type;
      TextView tvChartType = ViewBindings.findChildViewById(rootView, id);
      if (tvChartType == null) {
        break missingId;
      }

      id = R.id.tv_send_text;
      TextView tvSendText = ViewBindings.findChildViewById(rootView, id);
      if (tvSendText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups and the nested bind succeeded. The cast requires the
      // root to be a ConstraintLayout.
      return new DDialogBottomSheetChartEditBinding((ConstraintLayout) rootView, clEditLayout,
          etTableData, ivChartType, ivMaterialOk, ivMore, layTop, binding_layoutEditTable,
          layoutMaterialList, layoutTitle, topShadow, tvChartType, tvSendText);
    }
    // For example, if every view through layout_title is found but top_shadow is missing, id is
    // R.id.top_shadow. The message then ends with that resource's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
