/*
 * Gives typed access to the dialog_full_screen_loading layout: a ConstraintLayout root holding a
 * ProgressBar and two text views, one for progress and one for tips. inflate creates the tree from
 * the layout and passes its root to bind, which fetches the three children by id in a fixed order.
 * A holder is built only when all three are found; otherwise bind throws a NullPointerException
 * naming the first missing id.
 */
package com.jalvetec.kt.module.base.databinding;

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

import com.jalvetec.kt.module.base.R;

public final class DialogFullScreenLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pgDialogFullScreenProgress;

  @NonNull
  public final TextView tvDialogFullScreenProgress;

  @NonNull
  public final TextView tvDialogFullScreenTips;

  private DialogFullScreenLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pgDialogFullScreenProgress,
      @NonNull TextView tvDialogFullScreenProgress, @NonNull TextView tvDialogFullScreenTips) {
    this.rootView = rootView;
    this.pgDialogFullScreenProgress = pgDialogFullScreenProgress;
    this.tvDialogFullScreenProgress = tvDialogFullScreenProgress;
    this.tvDialogFullScreenTips = tvDialogFullScreenTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from the container
    // without attaching it; attachment, if asked for, happens through addView, which needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.dialog_full_screen_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before testing for null, so on a break id names the failing view;
    // for example, a missing tips view yields the name of R.id.tv_dialog_full_screen_tips.
    missingId: {
      id = R.id.pg_dialog_full_screen_progress;
      ProgressBar pgDialogFullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgDialogFullScreenProgress == null) {
        break missingId;
      }

      id = R.id.tv_dialog_full_screen_progress;
      TextView tvDialogFullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFullScreenProgress == null) {
        break missingId;
      }

      id = R.id.tv_dialog_full_screen_tips;
      TextView tvDialogFullScreenTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFullScreenTips == null) {
        break missingId;
      }

      return new DialogFullScreenLoadingBinding((ConstraintLayout) rootView,
          pgDialogFullScreenProgress, tvDialogFullScreenProgress, tvDialogFullScreenTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
