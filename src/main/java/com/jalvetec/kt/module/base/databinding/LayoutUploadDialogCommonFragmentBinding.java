/*
 * Binds the upload dialog layout: its root ConstraintLayout plus the background, progress image,
 * progress bar and title views. Either inflate overload creates the view tree and passes its root
 * to bind. bind resolves the four children by id and returns a binding only if every one is found;
 * otherwise it throws with the missing id's name.
 */
package com.jalvetec.kt.module.base.databinding;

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
import com.jalvetec.kt.module.base.R;

/** Views of layout layout_upload_dialog_common_fragment (written as the build writes binding classes from layouts). */
public final class LayoutUploadDialogCommonFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ivDialogBg;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found all four views.
   */
  private LayoutUploadDialogCommonFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ivDialogBg, @NonNull ImageView ivProgress, @NonNull ProgressBar progressBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDialogBg = ivDialogBg;
    this.ivProgress = ivProgress;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadDialogCommonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadDialogCommonFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params, while attaching afterward keeps root, not
    // the parent, as what bind receives; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_upload_dialog_common_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadDialogCommonFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's id, so the checks run in field
    // order and only the first missing view is reported.
    missingId: {
      id = R.id.iv_dialog_bg;
      ConstraintLayout ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout.
      return new LayoutUploadDialogCommonFragmentBinding((ConstraintLayout) rootView, ivDialogBg, ivProgress, progressBar, tvTitle);
    }
    // For example, with the progress bar absent the message ends in the resource name for
    // progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
