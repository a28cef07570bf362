/*
 * Binds the dialog_illustrate_draft_title layout, which holds an EditText with a clear icon, a
 * title, and cancel and confirm texts. The static inflate methods create the view tree and call
 * bind. bind finds the five children, wraps them together with the root, and throws if any one of
 * them is absent.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creative.editor.R;

/**
 * The private constructor is reached only through bind, so an instance never holds a null view
 * reference.
 */
public final class DialogIllustrateDraftTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogIllustrateDraftTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etTitle, @NonNull ImageView ivClear, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.ivClear = ivClear;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIllustrateDraftTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params, then attaches by addView when attachToParent
   * is true, which needs a non-null parent, and finally binds the new tree.
   */
  @NonNull
  public static DialogIllustrateDraftTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_illustrate_draft_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if only tvConfirm is missing, etTitle, ivClear and tvCancel are found, then id is set
   * to R.id.tvConfirm, that lookup returns null, and the throw names tvConfirm; tvTitle is never
   * searched. A root that is not a ConstraintLayout fails the cast instead.
   */
  @NonNull
  public static DialogIllustrateDraftTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogIllustrateDraftTitleBinding((ConstraintLayout) rootView, etTitle, ivClear,
          tvCancel, tvConfirm, tvTitle);
    }
    // Runs only after a break; the resource name comes from the id saved just before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
