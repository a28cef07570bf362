/*
 * Binds the views of the d_activity_meta_report layout to typed fields, including a nested binding
 * for the included control panel. inflate inflates the layout and delegates to bind. bind looks up
 * each required id under the root in a fixed order, binds the panel as soon as it is found, and
 * passes the results to the private constructor. If any id is absent it throws a
 * NullPointerException naming the first missing resource, so a returned binding holds references
 * for all twenty-one fields besides the root.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrerex.studio.editor.ai_report.ui.MultiCanvasEditorPager;
import com.jalvetec.design.editor.R;
import com.jalvetec.laihuapublic.view.LoadingProgressView;
import com.jalvetec.standard.ui.widget.statusbar.StatusBarHeightView;

public final class DActivityMetaReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout clResolution;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout controlBar;

  /**
   * Not a view but a binding over the included panel's root, built in bind from the view found at
   * R.id.controlPanel. The panel's own children are reached through it.
   */
  @NonNull
  public final LayoutLayerControlPanelBinding controlPanel;

  @NonNull
  public final FrameLayout ffBanner;

  @NonNull
  public final ImageView ivBannerClose;

  @NonNull
  public final ImageView ivBannerImg;

  @NonNull
  public final ImageView ivEditTip;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivResolutionArrow;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout llEditTitle;

  /**
   * Held as the project's pager type. bind's generic lookup makes a view of another class at this
   * id fail with ClassCastException.
   */
  @NonNull
  public final MultiCanvasEditorPager manager;

  /**
   * Loading indicator from the shared laihuapublic view package, found under the same root as the
   * other views.
   */
  @NonNull
  public final LoadingProgressView progress;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout viewProgressLoading;

  /**
   * Private, so bind is the only caller, and it passes the panel's binding object rather than its
   * raw view.
   */
  private DActivityMetaReportBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ConstraintLayout clResolution, @NonNull ConstraintLayout clTitleBar,
      @NonNull FrameLayout container, @NonNull FrameLayout controlBar,
      @NonNull LayoutLayerControlPanelBinding controlPanel, @NonNull FrameLayout ffBanner,
      @NonNull ImageView ivBannerClose, @NonNull ImageView ivBannerImg,
      @NonNull ImageView ivEditTip, @NonNull ImageView ivLeft,
      @NonNull ImageView ivResolutionArrow, @NonNull ImageView ivVip,
      @NonNull ConstraintLayout llEditTitle, @NonNull MultiCanvasEditorPager manager,
      @NonNull LoadingProgressView progress, @NonNull StatusBarHeightView statusBar,
      @NonNull TextView tvExport, @NonNull TextView tvResolution, @NonNull TextView tvTitle,
      @NonNull FrameLayout viewProgressLoading) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.clResolution = clResolution;
    this.clTitleBar = clTitleBar;
    this.container = container;
    this.controlBar = controlBar;
    this.controlPanel = controlPanel;
    this.ffBanner = ffBanner;
    this.ivBannerClose = ivBannerClose;
    this.ivBannerImg = ivBannerImg;
    this.ivEditTip = ivEditTip;
    this.ivLeft = ivLeft;
    this.ivResolutionArrow = ivResolutionArrow;
    this.ivVip = ivVip;
    this.llEditTitle = llEditTitle;
    this.manager = manager;
    this.progress = progress;
    this.statusBar = statusBar;
    this.tvExport = tvExport;
    this.tvResolution = tvResolution;
    this.tvTitle = tvTitle;
    this.viewProgressLoading = viewProgressLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, cast once to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DActivityMetaReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes wait until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityMetaReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. Passing parent only supplies layout params for the
    // root, and the attach happens below if requested.
    View root = inflater.inflate(R.layout.d_activity_meta_report, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every id below and whose root is a ConstraintLayout.
   */
  @NonNull
  public static DActivityMetaReportBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Same scheme as the other bindings: id is set before each search and a break leaves it on the
    // missing view. Example: if ff_banner is absent, control leaves with id equal to
    // R.id.ff_banner after controlPanel has already been found and bound.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cl_resolution;
      ConstraintLayout clResolution = ViewBindings.findChildViewById(rootView, id);
      if (clResolution == null) {
        break missingId;
      }

      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.controlBar;
      FrameLayout controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.controlPanel;
      // Found as a plain View because the include is typed through its own binding class rather
      // than by its root widget.
      View controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }
      // Bound right away, between the controlPanel and ff_banner lookups, so any failure raised by
      // LayoutLayerControlPanelBinding.bind surfaces before the later ids in this layout are
      // checked.
      LayoutLayerControlPanelBinding binding_controlPanel = LayoutLayerControlPanelBinding.bind(controlPanel);

      id = R.id.ff_banner;
      FrameLayout ffBanner = ViewBindings.findChildViewById(rootView, id);
      if (ffBanner == null) {
        break missingId;
      }

      id = R.id.iv_banner_close;
      ImageView ivBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerClose == null) {
        break missingId;
      }

      id = R.id.iv_banner_img;
      ImageView ivBannerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImg == null) {
        break missingId;
      }

      id = R.id.iv_edit_tip;
      ImageView ivEditTip = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTip == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_resolution_arrow;
      ImageView ivResolutionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionArrow == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_edit_title;
      ConstraintLayout llEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (llEditTitle == null) {
        break missingId;
      }

      id = R.id.manager;
      MultiCanvasEditorPager manager = ViewBindings.findChildViewById(rootView, id);
      if (manager == null) {
        break missingId;
      }

      id = R.id.progress;
      LoadingProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // StatusBarHeightView is required like the rest; a missing one stops the binding here.
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Final lookup. Getting past it means all twenty-one fields can be filled.
      id = R.id.view_progress_loading;
      FrameLayout viewProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressLoading == null) {
        break missingId;
      }

      // Passes binding_controlPanel instead of the controlPanel view, and casts rootView only
      // here, so a non-ConstraintLayout root fails with ClassCastException after every lookup has
      // passed.
      return new DActivityMetaReportBinding((ConstraintLayout) rootView, bottomLine, clResolution,
          clTitleBar, container, controlBar, binding_controlPanel, ffBanner, ivBannerClose,
          ivBannerImg, ivEditTip, ivLeft, ivResolutionArrow, ivVip, llEditTitle, manager, progress,
          statusBar, tvExport, tvResolution, tvTitle, viewProgressLoading);
    }
    // Resolves the id left by the break into its resource name for the message. getResourceName
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
