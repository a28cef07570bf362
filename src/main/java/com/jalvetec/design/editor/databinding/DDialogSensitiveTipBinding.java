/*
 * Binds the sensitive-content tip dialog: a ConstraintLayout root holding an inner
 * ConstraintLayout cl and five text views for title, description, the flagged content, and back
 * and next actions. Instances are created only through bind, reached directly or via the two
 * inflate methods. bind looks up all six children by ID in a fixed order and builds the binding
 * only once every one is found. Because the fields are final and set once, a binding keeps
 * pointing at the same views for its whole life.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DDialogSensitiveTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Inner ConstraintLayout found by the cl ID. It is a separate view from the root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSensitiveContent;

  @NonNull
  public final TextView tvTitle;

  private DDialogSensitiveTipBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull TextView tvBack, @NonNull TextView tvDesc, @NonNull TextView tvNext,
      @NonNull TextView tvSensitiveContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cl = cl;
    this.tvBack = tvBack;
    this.tvDesc = tvDesc;
    this.tvNext = tvNext;
    this.tvSensitiveContent = tvSensitiveContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogSensitiveTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogSensitiveTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_dialog_sensitive_tip, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent would throw here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogSensitiveTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cl, tv_back, tv_desc, tv_next, tvSensitiveContent, tv_title. If both tv_desc
    // and tv_title were absent, the error would name only tv_desc, because the block stops at the
    // first failure.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSensitiveContent;
      TextView tvSensitiveContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitiveContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DDialogSensitiveTipBinding((ConstraintLayout) rootView, cl, tvBack, tvDesc, tvNext,
          tvSensitiveContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
