/*
 * Binds the export overlay layout: a cover image, a hint text, a progress bar and its title text
 * inside a ConstraintLayout root. Either inflate overload inflates the layout and hands the root
 * to bind. bind finds the four children in a fixed order and builds the binding, or throws naming
 * the first one that is absent.
 */
package com.jalvetec.recordedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.recordedit.R;

public final class RecordeditModuleExportLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exportCover;

  @NonNull
  public final TextView exportHint;

  /**
   * Typed as ProgressBar, so callers can update progress on it without a cast.
   */
  @NonNull
  public final ProgressBar exportProgress;

  @NonNull
  public final TextView exportProgressTitle;

  /**
   * Only bind calls this, once all four children were found, so no field is ever null.
   */
  private RecordeditModuleExportLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exportCover, @NonNull TextView exportHint,
      @NonNull ProgressBar exportProgress, @NonNull TextView exportProgressTitle) {
    this.rootView = rootView;
    this.exportCover = exportCover;
    this.exportHint = exportHint;
    this.exportProgress = exportProgress;
    this.exportProgressTitle = exportProgressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordeditModuleExportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordeditModuleExportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root rather than parent.
    // bind depends on receiving that root.
    View root = inflater.inflate(R.layout.recordedit_module_export_layout, parent, false);
    // Asking to attach while passing a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordeditModuleExportLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.export_cover;
      ImageView exportCover = ViewBindings.findChildViewById(rootView, id);
      if (exportCover == null) {
        break missingId;
      }

      id = R.id.export_hint;
      TextView exportHint = ViewBindings.findChildViewById(rootView, id);
      if (exportHint == null) {
        break missingId;
      }

      id = R.id.export_progress;
      ProgressBar exportProgress = ViewBindings.findChildViewById(rootView, id);
      if (exportProgress == null) {
        break missingId;
      }

      id = R.id.export_progress_title;
      TextView exportProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportProgressTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new RecordeditModuleExportLayoutBinding((ConstraintLayout) rootView, exportCover,
          exportHint, exportProgress, exportProgressTitle);
    }
    // Only reached through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
