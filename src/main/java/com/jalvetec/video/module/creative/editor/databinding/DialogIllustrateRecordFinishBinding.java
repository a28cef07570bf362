/*
 * Binds the dialog_illustrate_record_finish layout: an AppCompatCheckBox, a share icon, delete and
 * save texts, and texts for time, title and video size. inflate creates the view tree and passes
 * it to bind. bind checks seven required ids in order and builds the binding only if all of them
 * are present; otherwise it throws with the first missing id's name.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

/**
 * Instances exist only through bind, so all seven public view fields and the root are non-null.
 */
public final class DialogIllustrateRecordFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cb;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoSize;

  private DialogIllustrateRecordFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cb, @NonNull ImageView ivShare, @NonNull TextView tvDelete,
      @NonNull TextView tvSave, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvVideoSize) {
    this.rootView = rootView;
    this.cb = cb;
    this.ivShare = ivShare;
    this.tvDelete = tvDelete;
    this.tvSave = tvSave;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVideoSize = tvVideoSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIllustrateRecordFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent for layout params but without attaching, adds the root by addView when
   * attachToParent is true, which requires parent to be non-null, then binds it.
   */
  @NonNull
  public static DialogIllustrateRecordFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_illustrate_record_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order fixes which view a failure reports: cb is searched first and tvVideoSize
   * last, so a tree missing both throws naming cb. Each id is saved before its lookup so that the
   * break carries it to the throw.
   */
  @NonNull
  public static DialogIllustrateRecordFinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb;
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoSize;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root is cast to
      // ConstraintLayout here and throws ClassCastException if it is some other type.
      return new DialogIllustrateRecordFinishBinding((ConstraintLayout) rootView, cb, ivShare,
          tvDelete, tvSave, tvTime, tvTitle, tvVideoSize);
    }
    // Only runs after a break, turning the saved id into a resource name such as
    // <package>:id/tvTime for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
