/*
 * Binds the team operate dialog layout, a ConstraintLayout root holding four labels, into final
 * fields so callers can reach each label without repeated lookups. Both inflate overloads end in
 * bind. bind checks that every label exists before it constructs the binding; otherwise it throws
 * with the missing view's resource name.
 */
package com.jalvetec.kt.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creation.R;

public final class KtCreationDialogTeamOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEdit;

  /**
   * Filled from the view whose id is tvEdit_dev; the field name drops the underscore, so searching
   * the layout for tvEditDev finds nothing.
   */
  @NonNull
  public final TextView tvEditDev;

  @NonNull
  public final TextView tvLookTeam;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private KtCreationDialogTeamOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvEdit, @NonNull TextView tvEditDev,
      @NonNull TextView tvLookTeam) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvEditDev = tvEditDev;
    this.tvLookTeam = tvLookTeam;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationDialogTeamOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationDialogTeamOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout parameters; attaching is a separate step, so bind receives
    // the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.kt_creation_dialog_team_operate, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationDialogTeamOperateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Checks run in the order tvCancel, tvEdit, tvEdit_dev, tvLookTeam. If tvCancel and tvEdit
    // exist but tvEdit_dev does not, the block exits with id set to R.id.tvEdit_dev, and that view
    // is reported.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvEdit_dev;
      TextView tvEditDev = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDev == null) {
        break missingId;
      }

      id = R.id.tvLookTeam;
      TextView tvLookTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvLookTeam == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all four
      // labels were found.
      return new KtCreationDialogTeamOperateBinding((ConstraintLayout) rootView, tvCancel, tvEdit,
          tvEditDev, tvLookTeam);
    }
    // The resource name is looked up only on failure, so the success path does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
