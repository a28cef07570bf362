/*
 * Gives typed access to the dialog_adv_large layout: a ConstraintLayout root with an advert image
 * and a close image, both AppCompatImageView. inflate builds the view tree from the layout, and
 * bind collects the two children by id, returning a holder only when both exist.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;

public final class DialogAdvLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAdv;

  @NonNull
  public final AppCompatImageView ivClose;

  private DialogAdvLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAdv, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.ivAdv = ivAdv;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_adv_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvLargeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order ivAdv then ivClose; the first null breaks out with id naming that view,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.ivAdv;
      AppCompatImageView ivAdv = ViewBindings.findChildViewById(rootView, id);
      if (ivAdv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogAdvLargeBinding((ConstraintLayout) rootView, ivAdv, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
