/*
 * Binds the views of the export-card dialog layout to typed fields, so callers can reach them
 * without repeated lookups. Callers either call inflate, which builds
 * R.layout.d_dialog_fragment_export_card and hands the root to bind, or call bind on a root they
 * already inflated. bind looks up each required child in a fixed order and stops at the first one
 * that is absent. Only when every lookup succeeds does it pass the references to the private
 * constructor, so a returned instance holds no null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DDialogFragmentExportCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the ConstraintLayout that bind casts
   * the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flCard;

  /**
   * A nested binding rather than a View; bind wraps the included child view with
   * DLayoutBusinessCardShareBinding.bind.
   */
  @NonNull
  public final DLayoutBusinessCardShareBinding includeShare;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final LinearLayout llExportProgress;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvExportProgress;

  @NonNull
  public final TextView tvShareHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found every view; the arguments are stored
   * as given.
   */
  private DDialogFragmentExportCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull FrameLayout flBottom, @NonNull FrameLayout flCard,
      @NonNull DLayoutBusinessCardShareBinding includeShare, @NonNull ImageView ivCard,
      @NonNull ImageView ivDismiss, @NonNull LinearLayout llExportProgress,
      @NonNull LinearLayout llShare, @NonNull TextView tvExportProgress,
      @NonNull TextView tvShareHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flBottom = flBottom;
    this.flCard = flCard;
    this.includeShare = includeShare;
    this.ivCard = ivCard;
    this.ivDismiss = ivDismiss;
    this.llExportProgress = llExportProgress;
    this.llShare = llShare;
    this.tvExportProgress = tvExportProgress;
    this.tvShareHint = tvShareHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentExportCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the layout's root element are not applied
    // to the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentExportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params; addView below
    // does the attaching, and a true attachToParent with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.d_dialog_fragment_export_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentExportCardBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each found view falls through to the next lookup; a null result breaks out of this labeled
    // block with id still naming the view not found, which skips the constructor call.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.fl_card;
      FrameLayout flCard = ViewBindings.findChildViewById(rootView, id);
      if (flCard == null) {
        break missingId;
      }

      id = R.id.include_share;
      // Fetched as a plain View because the nested binding's own bind checks the children inside
      // the include.
      View includeShare = ViewBindings.findChildViewById(rootView, id);
      if (includeShare == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method unchanged, before the remaining
      // lookups run.
      DLayoutBusinessCardShareBinding binding_includeShare = DLayoutBusinessCardShareBinding.bind(includeShare);

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.ll_export_progress;
      LinearLayout llExportProgress = ViewBindings.findChildViewById(rootView, id);
      if (llExportProgress == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_export_progress;
      TextView tvExportProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvExportProgress == null) {
        break missingId;
      }

      id = R.id.tv_share_hint;
      TextView tvShareHint = ViewBindings.findChildViewById(rootView, id);
      if (tvShareHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new DDialogFragmentExportCardBinding((ConstraintLayout) rootView, btnConfirm, flBottom,
          flCard, binding_includeShare, ivCard, ivDismiss, llExportProgress, llShare,
          tvExportProgress, tvShareHint, tvTitle);
    }
    // getResourceName gives the full package:type/entry name; for example, if btn_confirm is found
    // but fl_bottom is absent, id is R.id.fl_bottom and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
