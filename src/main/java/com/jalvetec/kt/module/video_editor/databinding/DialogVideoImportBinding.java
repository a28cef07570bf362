/*
 * Gives typed access to the dialog_video_import layout: a ProgressBar, three TextViews and an
 * inner ConstraintLayout under a ConstraintLayout root. inflate creates the views and calls bind.
 * bind resolves each id in turn and builds the instance only when all five are present, so none of
 * the fields is ever null.
 */
package com.jalvetec.kt.module.video_editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video_editor.R;

public final class DialogVideoImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as the ProgressBar itself, so callers can set progress on it directly.
   */
  @NonNull
  public final ProgressBar pbImportProgress;

  @NonNull
  public final TextView tvImportCancel;

  @NonNull
  public final TextView tvImportTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Reached only from bind, after every argument has been found non-null.
   */
  private DialogVideoImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbImportProgress, @NonNull TextView tvImportCancel,
      @NonNull TextView tvImportTips, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout viewParent) {
    this.rootView = rootView;
    this.pbImportProgress = pbImportProgress;
    this.tvImportCancel = tvImportCancel;
    this.tvImportTips = tvImportTips;
    this.tvTitle = tvTitle;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of the parent, and that
    // root is what bind needs.
    View root = inflater.inflate(R.layout.dialog_video_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoImportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before it is tested, so after a break, id names the first view that could
    // not be found.
    missingId: {
      id = R.id.pb_import_progress;
      ProgressBar pbImportProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbImportProgress == null) {
        break missingId;
      }

      id = R.id.tv_import_cancel;
      TextView tvImportCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvImportCancel == null) {
        break missingId;
      }

      id = R.id.tv_import_tips;
      TextView tvImportTips = ViewBindings.findChildViewById(rootView, id);
      if (tvImportTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_parent;
      ConstraintLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // Runs only if all five lookups succeeded; a root that is not a ConstraintLayout fails this
      // cast.
      return new DialogVideoImportBinding((ConstraintLayout) rootView, pbImportProgress,
          tvImportCancel, tvImportTips, tvTitle, viewParent);
    }
    // The id is turned into its readable resource name so the exception message says which layout
    // entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
