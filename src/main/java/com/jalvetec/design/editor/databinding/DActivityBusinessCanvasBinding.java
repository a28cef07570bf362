/*
 * Binds the views of the d_activity_business_canvas layout to typed final fields, so callers reach
 * them without repeated id lookups. Both inflate methods end in bind, and a caller that already
 * holds an inflated root can call bind directly. bind looks up seventeen child views in a fixed
 * order. It builds the object through the private constructor only when every one is found, and
 * otherwise throws an exception naming the first id that was missing.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.canvas.CanvasSurface;
import com.jalvetec.laihuapublic.view.LoadingProgressView;

public final class DActivityBusinessCanvasBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and is set once by the constructor, so a binding's view references
   * never change after bind returns.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final Button btnCardExport;

  @NonNull
  public final CanvasSurface canvasSurface;

  @NonNull
  public final FrameLayout designBottomSheet;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivUserRole;

  @NonNull
  public final LinearLayout layoutBottomAction;

  @NonNull
  public final FrameLayout layoutChangeBg;

  @NonNull
  public final LinearLayout layoutChangeRole;

  @NonNull
  public final FrameLayout layoutEditMore;

  @NonNull
  public final FrameLayout layoutMenuLayout;

  @NonNull
  public final LoadingProgressView loadingCanvasView;

  @NonNull
  public final RecyclerView rvActionList;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vShadow;

  /**
   * Private, so bind is the only way to create a binding. It stores each argument unchanged and
   * does no null checks of its own, because bind has already rejected any missing view.
   */
  private DActivityBusinessCanvasBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull Button btnCardExport, @NonNull CanvasSurface canvasSurface,
      @NonNull FrameLayout designBottomSheet, @NonNull ImageView ivLeft, @NonNull ImageView ivUserRole,
      @NonNull LinearLayout layoutBottomAction, @NonNull FrameLayout layoutChangeBg,
      @NonNull LinearLayout layoutChangeRole, @NonNull FrameLayout layoutEditMore,
      @NonNull FrameLayout layoutMenuLayout, @NonNull LoadingProgressView loadingCanvasView,
      @NonNull RecyclerView rvActionList, @NonNull ConstraintLayout toolbar, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull View vShadow) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnCardExport = btnCardExport;
    this.canvasSurface = canvasSurface;
    this.designBottomSheet = designBottomSheet;
    this.ivLeft = ivLeft;
    this.ivUserRole = ivUserRole;
    this.layoutBottomAction = layoutBottomAction;
    this.layoutChangeBg = layoutChangeBg;
    this.layoutChangeRole = layoutChangeRole;
    this.layoutEditMore = layoutEditMore;
    this.layoutMenuLayout = layoutMenuLayout;
    this.loadingCanvasView = loadingCanvasView;
    this.rvActionList = rvActionList;
    this.toolbar = toolbar;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityBusinessCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityBusinessCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters for
    // the root. Attaching happens explicitly below and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.d_activity_business_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DActivityBusinessCanvasBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor call. Control
    // then reaches the throw below with id still holding the id that failed, and later lookups are
    // never tried.
    missingId: {
      id = R.id.bottom_line;
      // Each result is checked against the declared type of its local, so a view with the right id
      // but an incompatible class fails with ClassCastException instead of reaching the null
      // check.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_card_export;
      Button btnCardExport = ViewBindings.findChildViewById(rootView, id);
      if (btnCardExport == null) {
        break missingId;
      }

      id = R.id.canvas_surface;
      CanvasSurface canvasSurface = ViewBindings.findChildViewById(rootView, id);
      if (canvasSurface == null) {
        break missingId;
      }

      id = R.id.design_bottom_sheet;
      FrameLayout designBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (designBottomSheet == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_user_role;
      ImageView ivUserRole = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRole == null) {
        break missingId;
      }

      id = R.id.layout_bottom_action;
      LinearLayout layoutBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomAction == null) {
        break missingId;
      }

      id = R.id.layout_change_bg;
      FrameLayout layoutChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeBg == null) {
        break missingId;
      }

      id = R.id.layout_change_role;
      LinearLayout layoutChangeRole = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeRole == null) {
        break missingId;
      }

      id = R.id.layout_edit_more;
      FrameLayout layoutEditMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditMore == null) {
        break missingId;
      }

      id = R.id.layout_menu_layout;
      FrameLayout layoutMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuLayout == null) {
        break missingId;
      }

      id = R.id.loading_canvas_view;
      LoadingProgressView loadingCanvasView = ViewBindings.findChildViewById(rootView, id);
      if (loadingCanvasView == null) {
        break missingId;
      }

      id = R.id.rv_action_list;
      RecyclerView rvActionList = ViewBindings.findChildViewById(rootView, id);
      if (rvActionList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so bind also fails with ClassCastException
      // when given a root of another type, even after all seventeen lookups succeed.
      return new DActivityBusinessCanvasBinding((ConstraintLayout) rootView, bottomLine,
          btnCardExport, canvasSurface, designBottomSheet, ivLeft, ivUserRole, layoutBottomAction,
          layoutChangeBg, layoutChangeRole, layoutEditMore, layoutMenuLayout, loadingCanvasView,
          rvActionList, toolbar, tvRight, tvTitle, vShadow);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if tv_right
    // is the first absent view, the message ends with the resource package followed by
    // :id/tv_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
