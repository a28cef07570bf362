/*
 * Binds the layout layout_adv_home, which holds two AppCompatImageViews, ivAdv and ivClose, under
 * a ConstraintLayout root. inflate builds the views and bind finds both by id, throwing a
 * NullPointerException with the resource name of whichever is missing first.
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

public final class LayoutAdvHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAdv;

  @NonNull
  public final AppCompatImageView ivClose;

  private LayoutAdvHomeBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutAdvHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. addView attaches afterwards, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_adv_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvHomeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // ivAdv is checked before ivClose, so if both are absent the message names ivAdv.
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

      // The root is cast only here, after both lookups. A root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new LayoutAdvHomeBinding((ConstraintLayout) rootView, ivAdv, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
