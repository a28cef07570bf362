/*
 * Binds a publish-progress dialog whose ConstraintLayout root holds a progress bar, progress and
 * status texts, three step labels, a tips label, confirm, give-up and retry texts, a background
 * container and two included chat rows. inflate optionally attaches the root to a parent before
 * binding. bind resolves fourteen ids in sequence and stops at the first one missing, throwing an
 * exception that names it. The two included rows are not stored as views. Each is wrapped in its
 * own binding object, so callers reach the row's children through itemChatLeft and itemChatRight.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;

public final class LayoutPublishProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProgressStatus;

  /**
   * Holds a binding object built from the view with id item_chat_left, not that view itself.
   */
  @NonNull
  public final ItemChatLeftBinding itemChatLeft;

  /**
   * Built the same way from the view with id item_chat_right.
   */
  @NonNull
  public final ItemChatRightBinding itemChatRight;

  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGiveUp;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressStatus;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ConstraintLayout vBackground;

  private LayoutPublishProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProgressStatus, @NonNull ItemChatLeftBinding itemChatLeft,
      @NonNull ItemChatRightBinding itemChatRight, @NonNull ProgressBar pgProgress,
      @NonNull TextView tvConfirm, @NonNull TextView tvGiveUp, @NonNull TextView tvProgress,
      @NonNull TextView tvProgressStatus, @NonNull TextView tvRetry, @NonNull TextView tvStep1,
      @NonNull TextView tvStep2, @NonNull TextView tvStep3, @NonNull TextView tvTips,
      @NonNull ConstraintLayout vBackground) {
    this.rootView = rootView;
    this.clProgressStatus = clProgressStatus;
    this.itemChatLeft = itemChatLeft;
    this.itemChatRight = itemChatRight;
    this.pgProgress = pgProgress;
    this.tvConfirm = tvConfirm;
    this.tvGiveUp = tvGiveUp;
    this.tvProgress = tvProgress;
    this.tvProgressStatus = tvProgressStatus;
    this.tvRetry = tvRetry;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvTips = tvTips;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublishProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout parameters suited to
    // parent before the optional addView.
    View root = inflater.inflate(R.layout.layout_publish_progress_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPublishProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids mix camel case such as clProgressStatus with snake case such as tv_progress, and
      // each constant must match the layout's id exactly while the field names stay camel case.
      id = R.id.clProgressStatus;
      ConstraintLayout clProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (clProgressStatus == null) {
        break missingId;
      }

      id = R.id.item_chat_left;
      // Typed as plain View because only the included row's root is located here; its children are
      // resolved by the nested bind below.
      View itemChatLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemChatLeft == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises surfaces
      // ahead of a view that is missing later in this sequence.
      ItemChatLeftBinding binditemChatLeft = ItemChatLeftBinding.bind(itemChatLeft);

      id = R.id.item_chat_right;
      View itemChatRight = ViewBindings.findChildViewById(rootView, id);
      if (itemChatRight == null) {
        break missingId;
      }
      // Same wrapping for the right row; if item_chat_right is missing, the break happens before
      // any nested bind is attempted for it.
      ItemChatRightBinding binditemChatRight = ItemChatRightBinding.bind(itemChatRight);

      id = R.id.pg_progress;
      ProgressBar pgProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgProgress == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvGiveUp;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressStatus;
      TextView tvProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressStatus == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep3;
      TextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.v_background;
      // v_background is the last id checked, so the error message names it only when all thirteen
      // earlier lookups succeeded.
      ConstraintLayout vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed, so a wrong
      // root type is reported only for an otherwise complete layout.
      return new LayoutPublishProgressDialogBinding((ConstraintLayout) rootView, clProgressStatus,
          binditemChatLeft, binditemChatRight, pgProgress, tvConfirm, tvGiveUp, tvProgress,
          tvProgressStatus, tvRetry, tvStep1, tvStep2, tvStep3, tvTips, vBackground);
    }
    // getResourceName expands the int id into a full resource name, so a missing retry text yields
    // a message ending in "id/tvRetry".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
