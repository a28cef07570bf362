/*
 * Binds the views of the d_activity_design_canvas layout to typed final fields. Callers obtain an
 * instance from one of the inflate methods or from bind on an existing root. bind looks up
 * seventeen views in a fixed order, then passes them with the root to the private constructor. A
 * missing view stops the lookup and raises an exception that names its id.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.MaterialTypeRecyclerView;
import com.jalvetec.laihuapublic.view.LoadingProgressView;

public final class DActivityDesignCanvasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout designBottomSheet;

  /**
   * A ConstraintLayout child located by id, separate from rootView, which is also a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout designCanvasContent;

  @NonNull
  public final FrameLayout designMenu;

  @NonNull
  public final FrameLayout flCanvasToolbar;

  @NonNull
  public final FrameLayout flToolCopy;

  @NonNull
  public final FrameLayout flToolDelete;

  @NonNull
  public final FrameLayout flToolLayer;

  @NonNull
  public final ImageView ivCanvasToolBack;

  @NonNull
  public final ImageView ivCanvasToolVipIcon;

  @NonNull
  public final ImageView ivToolDownload;

  @NonNull
  public final ImageView ivToolMore;

  @NonNull
  public final ImageView ivToolRedo;

  @NonNull
  public final ImageView ivToolRevert;

  /**
   * Declared as LinearLayoutCompat, so the view with this id must be a LinearLayoutCompat or a
   * subclass. A plain LinearLayout there would fail the type check in bind.
   */
  @NonNull
  public final LinearLayoutCompat llCanvasFloatTools;

  /**
   * Both this view and loadingProgressBar are required, so the layout must contain each of them
   * for bind to succeed.
   */
  @NonNull
  public final LoadingProgressView loadingCanvasView;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  /**
   * Typed as MaterialTypeRecyclerView, so the view with this id must be that class or a subclass
   * of it.
   */
  @NonNull
  public final MaterialTypeRecyclerView rvMaterialTypes;

  /**
   * Private, so instances exist only through bind, after every view has been found.
   */
  private DActivityDesignCanvasBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout designBottomSheet, @NonNull ConstraintLayout designCanvasContent,
      @NonNull FrameLayout designMenu, @NonNull FrameLayout flCanvasToolbar,
      @NonNull FrameLayout flToolCopy, @NonNull FrameLayout flToolDelete,
      @NonNull FrameLayout flToolLayer, @NonNull ImageView ivCanvasToolBack,
      @NonNull ImageView ivCanvasToolVipIcon, @NonNull ImageView ivToolDownload,
      @NonNull ImageView ivToolMore, @NonNull ImageView ivToolRedo, @NonNull ImageView ivToolRevert,
      @NonNull LinearLayoutCompat llCanvasFloatTools, @NonNull LoadingProgressView loadingCanvasView,
      @NonNull ContentLoadingProgressBar loadingProgressBar,
      @NonNull MaterialTypeRecyclerView rvMaterialTypes) {
    this.rootView = rootView;
    this.designBottomSheet = designBottomSheet;
    this.designCanvasContent = designCanvasContent;
    this.designMenu = designMenu;
    this.flCanvasToolbar = flCanvasToolbar;
    this.flToolCopy = flToolCopy;
    this.flToolDelete = flToolDelete;
    this.flToolLayer = flToolLayer;
    this.ivCanvasToolBack = ivCanvasToolBack;
    this.ivCanvasToolVipIcon = ivCanvasToolVipIcon;
    this.ivToolDownload = ivToolDownload;
    this.ivToolMore = ivToolMore;
    this.ivToolRedo = ivToolRedo;
    this.ivToolRevert = ivToolRevert;
    this.llCanvasFloatTools = llCanvasFloatTools;
    this.loadingCanvasView = loadingCanvasView;
    this.loadingProgressBar = loadingProgressBar;
    this.rvMaterialTypes = rvMaterialTypes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityDesignCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and no attachment, so no parent layout parameters
    // apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityDesignCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; addView below does it, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_activity_design_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already have been added to parent, so a missing view throws
    // with the tree still attached.
    return bind(root);
  }

  @NonNull
  public static DActivityDesignCanvasBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, so execution skips the constructor and
    // reaches the throw with id holding the first id not found.
    missingId: {
      id = R.id.design_bottom_sheet;
      // The found view is checked against the declared type of the local, so a view of an
      // incompatible class with this id raises ClassCastException instead of returning null.
      FrameLayout designBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (designBottomSheet == null) {
        break missingId;
      }

      id = R.id.design_canvas_content;
      ConstraintLayout designCanvasContent = ViewBindings.findChildViewById(rootView, id);
      if (designCanvasContent == null) {
        break missingId;
      }

      id = R.id.design_menu;
      FrameLayout designMenu = ViewBindings.findChildViewById(rootView, id);
      if (designMenu == null) {
        break missingId;
      }

      id = R.id.fl_canvas_toolbar;
      FrameLayout flCanvasToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flCanvasToolbar == null) {
        break missingId;
      }

      id = R.id.fl_tool_copy;
      FrameLayout flToolCopy = ViewBindings.findChildViewById(rootView, id);
      if (flToolCopy == null) {
        break missingId;
      }

      id = R.id.fl_tool_delete;
      FrameLayout flToolDelete = ViewBindings.findChildViewById(rootView, id);
      if (flToolDelete == null) {
        break missingId;
      }

      id = R.id.fl_tool_layer;
      FrameLayout flToolLayer = ViewBindings.findChildViewById(rootView, id);
      if (flToolLayer == null) {
        break missingId;
      }

      id = R.id.iv_canvas_tool_back;
      ImageView ivCanvasToolBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvasToolBack == null) {
        break missingId;
      }

      id = R.id.iv_canvas_tool_vip_icon;
      ImageView ivCanvasToolVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvasToolVipIcon == null) {
        break missingId;
      }

      id = R.id.iv_tool_download;
      ImageView ivToolDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivToolDownload == null) {
        break missingId;
      }

      id = R.id.iv_tool_more;
      ImageView ivToolMore = ViewBindings.findChildViewById(rootView, id);
      if (ivToolMore == null) {
        break missingId;
      }

      id = R.id.iv_tool_redo;
      ImageView ivToolRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivToolRedo == null) {
        break missingId;
      }

      id = R.id.iv_tool_revert;
      ImageView ivToolRevert = ViewBindings.findChildViewById(rootView, id);
      if (ivToolRevert == null) {
        break missingId;
      }

      id = R.id.ll_canvas_float_tools;
      LinearLayoutCompat llCanvasFloatTools = ViewBindings.findChildViewById(rootView, id);
      if (llCanvasFloatTools == null) {
        break missingId;
      }

      id = R.id.loading_canvas_view;
      LoadingProgressView loadingCanvasView = ViewBindings.findChildViewById(rootView, id);
      if (loadingCanvasView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ContentLoadingProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.rv_material_types;
      MaterialTypeRecyclerView rvMaterialTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterialTypes == null) {
        break missingId;
      }

      // The cast of rootView fails with ClassCastException if the layout's root is not a
      // ConstraintLayout, even when all seventeen children were found.
      return new DActivityDesignCanvasBinding((ConstraintLayout) rootView, designBottomSheet,
          designCanvasContent, designMenu, flCanvasToolbar, flToolCopy, flToolDelete, flToolLayer,
          ivCanvasToolBack, ivCanvasToolVipIcon, ivToolDownload, ivToolMore, ivToolRedo, ivToolRevert,
          llCanvasFloatTools, loadingCanvasView, loadingProgressBar, rvMaterialTypes);
    }
    // For example, if ll_canvas_float_tools is absent but all earlier views exist, id still holds
    // that id and the message ends with :id/ll_canvas_float_tools.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind and both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
