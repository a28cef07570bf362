/*
 * Gives typed access to the dialog_get_score layout: a ConstraintLayout root that contains a
 * LinearLayout content area and three text views (tvGetScoreFeedbak, tvGetScoreLater,
 * tvGetScoreOk). inflate builds the tree and hands its root to bind. bind finds each child by id
 * and returns a holder only when all are present, else throws with the missing id's resource name.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;

public final class DialogGetScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGetScoreFeedbak;

  @NonNull
  public final TextView tvGetScoreLater;

  @NonNull
  public final TextView tvGetScoreOk;

  /**
   * Same object as the root returned by getRoot; bind fills it from rootView itself rather than by
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout viewBottomDialog;

  @NonNull
  public final LinearLayout viewBottomDialogContent;

  private DialogGetScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGetScoreFeedbak, @NonNull TextView tvGetScoreLater,
      @NonNull TextView tvGetScoreOk, @NonNull ConstraintLayout viewBottomDialog,
      @NonNull LinearLayout viewBottomDialogContent) {
    this.rootView = rootView;
    this.tvGetScoreFeedbak = tvGetScoreFeedbak;
    this.tvGetScoreLater = tvGetScoreLater;
    this.tvGetScoreOk = tvGetScoreOk;
    this.viewBottomDialog = viewBottomDialog;
    this.viewBottomDialogContent = viewBottomDialogContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true, addView attaches the
    // root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_get_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetScoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run feedbak, later, ok, then content, and the first missing one breaks out with id
    // set to it; if only the content layout is absent, the message names
    // R.id.view_bottom_dialog_content.
    missingId: {
      id = R.id.tv_get_score_feedbak;
      TextView tvGetScoreFeedbak = ViewBindings.findChildViewById(rootView, id);
      if (tvGetScoreFeedbak == null) {
        break missingId;
      }

      id = R.id.tv_get_score_later;
      TextView tvGetScoreLater = ViewBindings.findChildViewById(rootView, id);
      if (tvGetScoreLater == null) {
        break missingId;
      }

      id = R.id.tv_get_score_ok;
      TextView tvGetScoreOk = ViewBindings.findChildViewById(rootView, id);
      if (tvGetScoreOk == null) {
        break missingId;
      }

      // No lookup is done for this view, so it can never trigger the missing-id error; a root that
      // is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout viewBottomDialog = (ConstraintLayout) rootView;

      id = R.id.view_bottom_dialog_content;
      LinearLayout viewBottomDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDialogContent == null) {
        break missingId;
      }

      return new DialogGetScoreBinding((ConstraintLayout) rootView, tvGetScoreFeedbak,
          tvGetScoreLater, tvGetScoreOk, viewBottomDialog, viewBottomDialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
