/*
 * Binds the edit-comment popup layout: a ConstraintLayout root holding a single EditText with ID
 * et. inflate creates the tree and delegates to bind. bind finds et and wraps it with the root, or
 * throws a NullPointerException that names the missing ID.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedPopupEditCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText et;

  private KtUnclassedPopupEditCommentBinding(@NonNull ConstraintLayout rootView, @NonNull EditText et) {
    this.rootView = rootView;
    this.et = et;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedPopupEditCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedPopupEditCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only lends layout params; attaching happens below
    // only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.kt_unclassed_popup_edit_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedPopupEditCommentBinding bind(@NonNull View rootView) {
    // With one view there is a single lookup, so the failure is handled inline rather than through
    // a labelled block.
    int id = R.id.et;
    EditText et = ViewBindings.findChildViewById(rootView, id);
    if (et == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new KtUnclassedPopupEditCommentBinding((ConstraintLayout) rootView, et);
  }
}
