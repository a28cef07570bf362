/*
 * Holds typed references to the views of the d_dialog_ai_report_preview layout, which has a
 * ConstraintLayout root. One of these references is a nested binding over an included
 * player-control subtree. inflate builds the view tree and passes its root to bind. bind then
 * finds each required child by id and wraps the playerControl subtree in its own binding, building
 * an instance only if every step succeeds. A missing child ends in a NullPointerException that
 * names its resource.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.AIReportPreviewPlayer;
import com.jalvetec.design.meta.databinding.DLayoutVideoPlayerControlBinding;
import com.jalvetec.laihuapublic.view.TitleBar;

public final class DDialogAiReportPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ConstraintLayout clExportTip;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Not a view but a binding over the included subtree. bind creates it from the view found under
   * R.id.playerControl, so its own child views are reached through it rather than through fields
   * here.
   */
  @NonNull
  public final DLayoutVideoPlayerControlBinding playerControl;

  @NonNull
  public final AIReportPreviewPlayer preview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSuccess;

  private DDialogAiReportPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnExport, @NonNull TextView btnOk, @NonNull ConstraintLayout clExportTip,
      @NonNull ImageView ivPlay, @NonNull LinearLayout llBottom,
      @NonNull DLayoutVideoPlayerControlBinding playerControl,
      @NonNull AIReportPreviewPlayer preview, @NonNull TitleBar titleBar,
      @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExport = btnExport;
    this.btnOk = btnOk;
    this.clExportTip = clExportTip;
    this.ivPlay = ivPlay;
    this.llBottom = llBottom;
    this.playerControl = playerControl;
    this.preview = preview;
    this.titleBar = titleBar;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogAiReportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogAiReportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout params that fit parent.
    // If attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.d_dialog_ai_report_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogAiReportPreviewBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the code after the block can still read the id of the
    // lookup that failed.
    int id;
    // Each lookup breaks out of this block on the first null and leaves id at that lookup's
    // resource id.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cl_export_tip;
      ConstraintLayout clExportTip = ViewBindings.findChildViewById(rootView, id);
      if (clExportTip == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.playerControl;
      // Fetched as a plain View, because its only use is as the root handed to the nested
      // binding's bind on the next line.
      View playerControl = ViewBindings.findChildViewById(rootView, id);
      if (playerControl == null) {
        break missingId;
      }
      // Runs in the middle of the lookup sequence. Any exception thrown by this nested bind leaves
      // this method before preview, title_bar and tv_success are looked up.
      DLayoutVideoPlayerControlBinding binding_playerControl = DLayoutVideoPlayerControlBinding.bind(playerControl);

      id = R.id.preview;
      AIReportPreviewPlayer preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind succeeded. The cast requires the
      // layout's root to be a ConstraintLayout.
      return new DDialogAiReportPreviewBinding((ConstraintLayout) rootView, btnBack, btnExport,
          btnOk, clExportTip, ivPlay, llBottom, binding_playerControl, preview, titleBar,
          tvSuccess);
    }
    // For example, if every view up to preview is found but title_bar is missing, id is
    // R.id.title_bar here. The message then carries its package-qualified "id/title_bar" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
