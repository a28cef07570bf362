/*
 * Gives typed access to the views of the all-file permission tip dialog layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind resolves the seven required
 * children by resource ID in a fixed order and creates an instance only when every one is found. A
 * missing child ends the lookup at the first gap and raises an exception that names that ID, so a
 * constructed binding never holds a null field.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.unclassed.R;

public final class DialogAllFilePermissionTipBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind casts the root it receives to
   * ConstraintLayout, so binding a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnJump;

  @NonNull
  public final TextView permissionDialogDot;

  @NonNull
  public final ConstraintLayout permissionDialogIv;

  @NonNull
  public final RoundRectImageView permissionDialogLogo;

  @NonNull
  public final ImageView permissionDialogToggle;

  /**
   * Kept as a plain View because bind only requires that a view with this ID exists, not that it
   * has a particular subclass.
   */
  @NonNull
  public final android.view.View widthGuide1;

  /**
   * Private, so instances come only from bind, after every reference has been checked as non-null.
   */
  private DialogAllFilePermissionTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnJump, @NonNull TextView permissionDialogDot,
      @NonNull ConstraintLayout permissionDialogIv,
      @NonNull RoundRectImageView permissionDialogLogo, @NonNull ImageView permissionDialogToggle,
      @NonNull android.view.View widthGuide1) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnJump = btnJump;
    this.permissionDialogDot = permissionDialogDot;
    this.permissionDialogIv = permissionDialogIv;
    this.permissionDialogLogo = permissionDialogLogo;
    this.permissionDialogToggle = permissionDialogToggle;
    this.widthGuide1 = widthGuide1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllFilePermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllFilePermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately below, so the inflater returns the layout root
    // itself rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.dialog_all_file_permission_tip, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllFilePermissionTipBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the labelled block is left early it still holds
    // the ID that was not found.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnJump;
      TextView btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.permissionDialogDot;
      TextView permissionDialogDot = ViewBindings.findChildViewById(rootView, id);
      if (permissionDialogDot == null) {
        break missingId;
      }

      id = R.id.permissionDialogIv;
      ConstraintLayout permissionDialogIv = ViewBindings.findChildViewById(rootView, id);
      if (permissionDialogIv == null) {
        break missingId;
      }

      id = R.id.permissionDialogLogo;
      RoundRectImageView permissionDialogLogo = ViewBindings.findChildViewById(rootView, id);
      if (permissionDialogLogo == null) {
        break missingId;
      }

      id = R.id.permissionDialogToggle;
      ImageView permissionDialogToggle = ViewBindings.findChildViewById(rootView, id);
      if (permissionDialogToggle == null) {
        break missingId;
      }

      id = R.id.widthGuide1;
      View widthGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (widthGuide1 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new DialogAllFilePermissionTipBinding((ConstraintLayout) rootView, btnCancel, btnJump,
          permissionDialogDot, permissionDialogIv, permissionDialogLogo, permissionDialogToggle,
          widthGuide1);
    }
    // Turns the numeric ID into its readable resource name for the message. Because btnCancel is
    // checked first and widthGuide1 last, only the earliest missing view in that order is reported
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
