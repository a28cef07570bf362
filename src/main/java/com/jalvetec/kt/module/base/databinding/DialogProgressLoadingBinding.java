/*
 * Gives typed access to the dialog_progress_loading layout: a FrameLayout root with a close
 * ImageView, a DonutProgress ring and a tips TextView. inflate builds the tree and hands its root
 * to bind, which fetches the three children by id in order. bind returns a holder only when all
 * exist; the first missing one ends the search with a NullPointerException naming its resource.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;
import com.jalvetec.laihuabase.widget.progressbar.DonutProgress;

public final class DialogProgressLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final DonutProgress loadingProgressbar;

  @NonNull
  public final TextView tvLoadingTips;

  /**
   * Private so instances come only through bind, which has checked each view for null.
   */
  private DialogProgressLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull DonutProgress loadingProgressbar, @NonNull TextView tvLoadingTips) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.loadingProgressbar = loadingProgressbar;
    this.tvLoadingTips = tvLoadingTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView does any attaching and then needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_progress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // If the view under loading_progressbar is not a DonutProgress, the assignment throws
      // ClassCastException instead of reaching the null check.
      id = R.id.loading_progressbar;
      DonutProgress loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips;
      TextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      return new DialogProgressLoadingBinding((FrameLayout) rootView, btnClose, loadingProgressbar,
          tvLoadingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
