/*
 * Binds the dialog_illustrate_record_finish_step2 layout: close and share icons plus three text
 * views. inflate creates the view tree and passes it to bind, which finds each child by id and
 * returns the binding only when none is missing. If a child is missing, bind throws, naming the
 * first id it could not find.
 */
package com.jalvetec.video.module.creative.editor.databinding;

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

import com.jalvetec.video.module.creative.editor.R;

/**
 * Built only by bind through the private constructor, so every field refers to a view found in the
 * tree.
 */
public final class DialogIllustrateRecordFinishStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvSynCloud;

  @NonNull
  public final TextView tvVoiceXSubtitle;

  private DialogIllustrateRecordFinishStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivShare, @NonNull TextView tv,
      @NonNull TextView tvSynCloud, @NonNull TextView tvVoiceXSubtitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.tv = tv;
    this.tvSynCloud = tvSynCloud;
    this.tvVoiceXSubtitle = tvVoiceXSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIllustrateRecordFinishStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches through addView, not through the inflater, and only when attachToParent is true; a
   * null parent is acceptable only when it is false.
   */
  @NonNull
  public static DialogIllustrateRecordFinishStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_illustrate_record_finish_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches ivClose, ivShare, tv, tvSynCloud and tvVoiceXSubtitle in that order. If tvSynCloud is
   * absent, the first three lookups succeed, id holds R.id.tvSynCloud at the break, and the
   * exception names it.
   */
  @NonNull
  public static DialogIllustrateRecordFinishStep2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvSynCloud;
      TextView tvSynCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvSynCloud == null) {
        break missingId;
      }

      id = R.id.tvVoiceXSubtitle;
      TextView tvVoiceXSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceXSubtitle == null) {
        break missingId;
      }

      // Reached only if all five required lookups succeeded; the root must be a ConstraintLayout
      // for this cast.
      return new DialogIllustrateRecordFinishStep2Binding((ConstraintLayout) rootView, ivClose,
          ivShare, tv, tvSynCloud, tvVoiceXSubtitle);
    }
    // The id saved before the failed lookup is resolved to its resource name, so the message
    // points at the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
